/*
 * Employee row with four Double figures and an Int dias count, none nullable.
 */
package com.ixbera.dorfichaxe.data.models

data class RankingEmpleado(
    val uid: Int,
    val nombre: String,
    val nif: String,
    val horas: Double,
    val media: Double,
    val pausas: Double,
    val extras: Double,
    val dias: Int
)
