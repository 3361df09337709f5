/*
 * Success flag plus an optional UbicacionData list and error, both null by default.
 */
package com.ixbera.dorfichaxe.data.models

data class UbicacionesResponse(
    val success: Boolean,
    val ubicaciones: List<UbicacionData>? = null,
    val error: String? = null
)
