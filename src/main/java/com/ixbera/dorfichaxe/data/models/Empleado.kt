/*
 * Employee record with nullable schedule strings and horas_semana defaulting to null;
 * Serializable, so new fields must serialize.
 */
package com.ixbera.dorfichaxe.data.models

import java.io.Serializable

data class Empleado(
    val uid: Int,
    val nombre: String,
    val nif: String,
    val horae1: String?,
    val horas1: String?,
    val horae2: String?,
    val horas2: String?,
    val horas_semana: Double? = null
) : Serializable
