/*
 * Success flag and year with an optional string-keyed map of day details.
 */
package com.ixbera.dorfichaxe.data.models

data class CalendarioResponse(
    val success: Boolean,
    val ano: Int,
    val data: Map<String, DiaDetalle>? = null
)
