/*
 * Holds the result of a state change: a success flag plus optional message and error text, both
 * null unless supplied.
 */
package com.ixbera.dorfichaxe.data.models

data class CambiarEstadoResponse(
    val success: Boolean,
    val message: String? = null,
    val error: String? = null
)
