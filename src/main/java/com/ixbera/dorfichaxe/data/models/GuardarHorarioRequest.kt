/*
 * Holds a user id, four time strings and optional weekly hours.
 */
package com.ixbera.dorfichaxe.data.models

data class GuardarHorarioRequest(
    val uid: Int,
    val horae1: String,
    val horas1: String,
    val horae2: String,
    val horas2: String,
    val horas_semana: Double? = null
)
