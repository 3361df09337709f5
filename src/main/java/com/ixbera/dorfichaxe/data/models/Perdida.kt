/*
 * One Perdida entry tied to a jornada and user, with nullable inicio and fin strings.
 */
package com.ixbera.dorfichaxe.data.models

data class Perdida(
    val jornada_id: Int,
    val fecha: String,
    val usuario_id: Int,
    val nombre: String,
    val nif: String,
    val inicio: String?,
    val fin: String?,
    val tipo: String
)
