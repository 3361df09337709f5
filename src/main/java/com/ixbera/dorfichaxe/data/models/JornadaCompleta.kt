/*
 * Record of times and hour totals with an embedded EmpleadoSimple; unlike Jornada, it has no
 * @SerializedName keys.
 */
package com.ixbera.dorfichaxe.data.models

data class JornadaCompleta(
    val id: Int,
    val fecha: String,
    val inicio: String?,
    val fin: String?,
    val horas: Double,
    val pausas: Double,
    val extras: Double,
    val empleado: EmpleadoSimple
)
