/*
 * Success flag with an optional list of JornadaHistorial entries or error text.
 */
package com.ixbera.dorfichaxe.data.models

data class HistorialJornadasResponse(
    val success: Boolean,
    val jornadas: List<JornadaHistorial>? = null,
    val error: String? = null
)
