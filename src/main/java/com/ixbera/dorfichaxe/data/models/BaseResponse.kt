/*
 * Generic success flag with optional message and error text, both null by default.
 */
package com.ixbera.dorfichaxe.data.models

data class BaseResponse(
    val success: Boolean,
    val message: String? = null,
    val error: String? = null
)
