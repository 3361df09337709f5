/*
 * Describes an absence with a causa for one employee within a single mes and ano, spanning days
 * dia_desde through dia_hasta.
 */
package com.ixbera.dorfichaxe.data.models

data class CrearAusenciaRequest(
    val empleado_id: Int,
    val mes: Int,
    val ano: Int,
    val causa: String,
    val dia_desde: Int,
    val dia_hasta: Int
)
