/*
 * Fields sent to change one item's cause, month, year and day range.
 */
package com.ixbera.dorfichaxe.data.models

data class ActualizarAusenciaRequest(
    val item: Int,
    val mes: Int,
    val ano: Int,
    val causa: String,
    val dia_desde: Int,
    val dia_hasta: Int
)
