/*
 * Request pairing a uid with the active flag to set for it.
 */
package com.ixbera.dorfichaxe.data.models

data class CambiarEstadoRequest(
    val uid: Int,
    val activo: Boolean
)
