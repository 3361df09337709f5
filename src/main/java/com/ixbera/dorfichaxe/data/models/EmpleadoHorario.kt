package com.ixbera.dorfichaxe.data.models

/**
 * MODELOS PARA HORARIOS DE EMPLEADOS
 */

// Empleado con horarios
data class EmpleadoHorario(
    val uid: Int,
    val nombre: String,
    val nif: String,
    val horae1: String?,
    val horas1: String?,
    val horae2: String?,
    val horas2: String?,
    val horas_semana: Double? = null
)
