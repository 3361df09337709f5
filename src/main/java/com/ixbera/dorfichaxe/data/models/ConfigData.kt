/*
 * Groups configuration values: an integer debug field, base and API URL strings, an ws_url that
 * may be null, and an app string.
 */
package com.ixbera.dorfichaxe.data.models

data class ConfigData(
    val debug: Int,
    val base_url: String,
    val api_base: String,
    val ws_url: String?,
    val app: String
)
