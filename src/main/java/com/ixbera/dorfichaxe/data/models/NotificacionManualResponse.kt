/*
 * Outcome of a manual notification request: success flag plus optional message or error.
 */
package com.ixbera.dorfichaxe.data.models

data class NotificacionManualResponse(
    val success: Boolean,
    val message: String? = null,
    val error: String? = null
)
