/*
 * Coordinates with tipo and fecha strings; toUbicacion keeps only latitud and longitud.
 */
package com.ixbera.dorfichaxe.data.models

import com.ixbera.dorfichaxe.location.models.Ubicacion

data class UbicacionData(
    val latitud: Double,
    val longitud: Double,
    val tipo: String,
    val fecha: String
) {
    /**
     * tipo and fecha are not passed on to Ubicacion.
     */
    fun toUbicacion() = Ubicacion(
        latitud,
        longitud,
        null,
        null,
        0L // sin timestamp
    )
}
