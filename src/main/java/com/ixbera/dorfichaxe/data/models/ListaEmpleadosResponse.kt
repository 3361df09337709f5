package com.ixbera.dorfichaxe.data.models

/**
 * Respuesta de listaEmpleados
 */
data class ListaEmpleadosResponse(
    val success: Boolean,
    val empleados: List<EmpleadoHorario>? = null,
    val error: String? = null
)
