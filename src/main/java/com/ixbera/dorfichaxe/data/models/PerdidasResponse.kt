/*
 * Success flag plus an optional Perdida list and error, both null by default.
 */
package com.ixbera.dorfichaxe.data.models

data class PerdidasResponse(
    val success: Boolean,
    val perdidas: List<Perdida>? = null,
    val error: String? = null
)
