/*
 * Carries a jornada id and tipo for closing it; when no closing time is given, hora_cierre
 * defaults to "18:00:00".
 */
package com.ixbera.dorfichaxe.data.models

data class CerrarJornadaRequest(
    val jornada_id: Int,
    val tipo: String,
    val hora_cierre: String = "18:00:00"
)
