/*
 * Value holder: item, empleado_id, mes, ano, causa and dia_desde/dia_hasta bounds.
 */
package com.ixbera.dorfichaxe.data.models

data class EliminarAusenciaRequest(
    val item: Int,
    val empleado_id: Int,
    val mes: Int,
    val ano: Int,
    val causa: String,
    val dia_desde: Int,
    val dia_hasta: Int
)
