/*
 * Holds one calendar month: year, month number, display name and its day entries.
 */
package com.ixbera.dorfichaxe.data.models

data class MesCalendario(
    val ano: Int,
    val mes: Int,
    val nombreMes: String,
    val dias: List<DiaCalendario>
)
