/*
 * Receives a location lookup's result: either a position or an error text.
 */
package com.ixbera.dorfichaxe.location

import com.ixbera.dorfichaxe.location.models.Ubicacion

interface LocationCallback {
    fun onUbicacionObtenida(ubicacion: Ubicacion?)
    fun onError(error: String)
}
