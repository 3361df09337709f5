package com.ixbera.dorfichaxe.data.models

/**
 * MODELOS DE RESPUESTA - QR
 */
data class GenerarQRResponse(
    val success: Boolean,
    val url: String? = null,
    val error: String? = null
)
