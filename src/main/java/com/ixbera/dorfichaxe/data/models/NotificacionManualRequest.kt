/*
 * Manual notification request with title and message; tipo defaults to "unico", uid to null, datos
 * to empty.
 */
package com.ixbera.dorfichaxe.data.models

data class NotificacionManualRequest(
    val tipo: String = "unico",
    val uid: Int? = null,
    val titulo: String,
    val mensaje: String,
    val datos: Map<String, String> = emptyMap()  // Datos adicionales opcionales
)
