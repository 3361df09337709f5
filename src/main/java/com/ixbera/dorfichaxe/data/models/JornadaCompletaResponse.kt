/*
 * Holds a workday lookup result: success flag, optional workday with its events, or error text.
 */
package com.ixbera.dorfichaxe.data.models

data class JornadaCompletaResponse(
    val success: Boolean,
    val jornada: JornadaCompleta? = null,
    val eventos: List<EventoJornada>? = null,
    val error: String? = null
)
