/*
 * Serializable record pairing a uid, name and nif with a company name and id.
 */
package com.ixbera.dorfichaxe.data.models

import java.io.Serializable

data class Administrador(
    val uid: Int,
    val nombre: String,
    val nif: String,
    val empresa: String,
    val empresa_id: Int
) : Serializable
