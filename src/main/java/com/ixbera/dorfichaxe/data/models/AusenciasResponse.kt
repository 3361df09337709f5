/*
 * Result wrapper whose absence list and error are both optional, null by default.
 */
package com.ixbera.dorfichaxe.data.models

data class AusenciasResponse(
    val success: Boolean,
    val ausencias: List<Ausencia>? = null,
    val error: String? = null
)
