/*
 * Reads the device's last known position through Google Play services' fused location client and
 * reports it through a LocationCallback. obtenerUltimaUbicacion first checks fine-location
 * permission with tienePermisos, then asks the client asynchronously. Only a non-null position
 * reaches onUbicacionObtenida; missing permission, an empty cache, a failed task and a
 * SecurityException are all reported through onError as text.
 */
package com.ixbera.dorfichaxe.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.ixbera.dorfichaxe.location.models.Ubicacion

class LocationManager(private val context: Context) {

    /**
     * Created on first use, which only happens after the permission check passes.
     */
    private val fusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    fun tienePermisos(): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun obtenerUltimaUbicacion(callback: LocationCallback) {
        // Only ACCESS_FINE_LOCATION counts, so an app holding only coarse permission gets this
        // error.
        if (!tienePermisos()) {
            callback.onError("Permisos de ubicación no concedidos")
            return
        }

        try {
            fusedLocationClient.lastLocation
                .addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        callback.onUbicacionObtenida(Ubicacion(location))
                    } else {
                        callback.onError("No se pudo obtener la ubicación")
                    }
                }
                .addOnFailureListener { exception: Exception ->
                    callback.onError("Error: ${exception.message}")
                }
        } catch (e: SecurityException) {
            callback.onError("Error de seguridad: ${e.message}")
        }
    }
}
