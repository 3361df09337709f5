/*
 * Wraps a single non-null Int numero in an immutable data class.
 */
package com.ixbera.dorfichaxe.data.models

data class EliminarParteITRequest(
    val numero: Int
)
