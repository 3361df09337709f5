/*
 * Immutable per-day record with a tipo string and three Double amounts.
 */
package com.ixbera.dorfichaxe.data.models

data class DiaDetalle(
    val tipo: String,
    val horas: Double,
    val extras: Double,
    val pausas: Double
)
