/*
 * Carries numero, tipo and fecha_baja, plus nullable fecha_alta and causa_alta.
 */
package com.ixbera.dorfichaxe.data.models

data class EditarParteITRequest(
    val numero: Int,
    val tipo: String,
    val fecha_baja: String,
    val fecha_alta: String?,
    val causa_alta: String?
)
