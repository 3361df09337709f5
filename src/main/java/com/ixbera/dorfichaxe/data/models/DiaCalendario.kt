/*
 * Immutable calendar cell; esDelMesActual defaults to true when omitted.
 */
package com.ixbera.dorfichaxe.data.models

data class DiaCalendario(
    val fecha: String,
    val diaMes: Int,
    val tipo: String,
    val esDelMesActual: Boolean = true
)
