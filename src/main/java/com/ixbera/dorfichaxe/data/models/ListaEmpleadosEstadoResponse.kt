package com.ixbera.dorfichaxe.data.models

/**
 * Respuesta de listaEmpleadosEstado
 */
data class ListaEmpleadosEstadoResponse(
    val success: Boolean,
    val empleados: List<EmpleadoEstado>? = null,
    val error: String? = null
)
