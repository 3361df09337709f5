/*
 * Serializable uid, nombre and nif plus an activo flag; added fields must serialize too.
 */
package com.ixbera.dorfichaxe.data.models

import java.io.Serializable

data class EmpleadoEstado(
    val uid: Int,
    val nombre: String,
    val nif: String,
    val activo: Boolean // true = Activo, false = Inactivo
) : Serializable
