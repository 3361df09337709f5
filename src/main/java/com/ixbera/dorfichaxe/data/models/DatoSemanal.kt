/*
 * Pairs a fecha string and a tipo with an hours value stored as Double, so fractional hours such
 * as 7.5 are kept.
 */
package com.ixbera.dorfichaxe.data.models

data class DatoSemanal(
    val fecha: String,
    val horas: Double,
    val tipo: String
)
