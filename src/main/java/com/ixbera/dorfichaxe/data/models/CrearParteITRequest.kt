/*
 * Carries a uid, tipo and fecha_baja; fecha_alta and causa_alta are optional and default to null
 * when omitted.
 */
package com.ixbera.dorfichaxe.data.models

data class CrearParteITRequest(
    val uid: Int,
    val tipo: String,
    val fecha_baja: String,
    val fecha_alta: String? = null,
    val causa_alta: String? = null
)
