/*
 * Holds an administrator list result: success flag, optional administrator list, optional error
 * text.
 */
package com.ixbera.dorfichaxe.data.models

data class ListaAdministradoresResponse(
    val success: Boolean,
    val administradores: List<Administrador>? = null,
    val error: String? = null
)
