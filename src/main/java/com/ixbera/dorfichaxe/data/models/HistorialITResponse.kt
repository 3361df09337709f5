/*
 * Lists ParteIT entries with uid and ano, each nullable when absent.
 */
package com.ixbera.dorfichaxe.data.models

data class HistorialITResponse(
    val success: Boolean,
    val uid: Int? = null,
    val ano: Int? = null,
    val bajas: List<ParteIT>? = null,
    val error: String? = null
)
