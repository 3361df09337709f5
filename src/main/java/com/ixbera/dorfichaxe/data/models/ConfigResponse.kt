/*
 * Wraps a ConfigData payload with a success flag; data is non-null and has no default, so it must
 * always be supplied.
 */
package com.ixbera.dorfichaxe.data.models

data class ConfigResponse(
    val success: Boolean,
    val data: ConfigData
)
