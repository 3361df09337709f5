/*
 * Holds four required integer counts, activos, trabajando_ahora, partes_it and vacaciones, with no
 * defaults.
 */
package com.ixbera.dorfichaxe.data.models

data class Dashboard(
    val activos: Int,
    val trabajando_ahora: Int,
    val partes_it: Int,
    val vacaciones: Int
)
