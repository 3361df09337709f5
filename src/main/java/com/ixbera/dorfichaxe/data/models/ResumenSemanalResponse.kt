/*
 * Success flag plus an optional DatoSemanal list and error, both null by default.
 */
package com.ixbera.dorfichaxe.data.models

data class ResumenSemanalResponse(
    val success: Boolean,
    val data: List<DatoSemanal>? = null,
    val error: String? = null
)
