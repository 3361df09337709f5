/*
 * Response carrying ParteIT records or an error; partes and error default to null.
 */
package com.ixbera.dorfichaxe.data.models

data class ParteITResponse(
    val success: Boolean,
    val partes: List<ParteIT>? = null,
    val error: String? = null
)
