/*
 * Save result: a success flag plus optional message and error text.
 */
package com.ixbera.dorfichaxe.data.models

data class GuardarHorarioResponse(
    val success: Boolean,
    val message: String? = null,
    val error: String? = null
)
