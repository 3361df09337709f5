/*
 * Holds the outcome of closing a jornada: a success flag with optional message and error, each
 * null by default.
 */
package com.ixbera.dorfichaxe.data.models

data class CerrarJornadaResponse(
    val success: Boolean,
    val message: String? = null,
    val error: String? = null
)
