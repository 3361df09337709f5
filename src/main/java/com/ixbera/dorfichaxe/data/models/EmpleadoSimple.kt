package com.ixbera.dorfichaxe.data.models

// Empleado simple
data class EmpleadoSimple(
    val uid: Int,
    val nombre: String,
    val nif: String
)
