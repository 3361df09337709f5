package com.ixbera.dorfichaxe.data.models

/**
 * MODELOS DE RESPUESTA - NOTIFICACIONES FCM
 */
data class FCMResponse(
    val success: Boolean,
    val message: String
)
