/*
 * One socket message: a type tag plus an optional, untyped payload that defaults to null.
 */
package com.ixbera.dorfichaxe.data.models

data class WsMessage(
    val type: String,
    val data: Any? = null
)
