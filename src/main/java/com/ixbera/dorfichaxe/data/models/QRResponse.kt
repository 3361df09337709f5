/*
 * Success flag plus six nullable fields, each null unless given.
 */
package com.ixbera.dorfichaxe.data.models

data class QRResponse(
    val success: Boolean,
    val tipo: String? = null,
    val uid: Int? = null,
    val empresa: Int? = null,
    val nombre: String? = null,
    val mensaje: String? = null,
    val error: String? = null
)
