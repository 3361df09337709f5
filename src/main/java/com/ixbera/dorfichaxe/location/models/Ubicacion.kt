/*
 * Holds a geographic position with optional accuracy, provider and time, and lets it pass between
 * Android components as a Parcelable. The Parcel constructor reads fields in the same order
 * writeToParcel writes them, and CREATOR hands that constructor to the framework. A second
 * constructor copies the fields of a platform Location.
 */
package com.ixbera.dorfichaxe.location.models

import android.location.Location
import android.os.Parcel
import android.os.Parcelable

data class Ubicacion(
    val latitud: Double,
    val longitud: Double,
    val precision: Float? = null,
    val proveedor: String? = null,
    val timestamp: Long = System.currentTimeMillis()
) : Parcelable {

    /**
     * Read order must match writeToParcel exactly; reordering either side silently mixes up
     * fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readValue(Float::class.java.classLoader) as? Float,
        parcel.readString(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitud)
        parcel.writeDouble(longitud)
        // writeValue stores a type tag, so a null precision survives the round trip.
        parcel.writeValue(precision)
        parcel.writeString(proveedor)
        parcel.writeLong(timestamp)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Ubicacion> {
        override fun createFromParcel(parcel: Parcel): Ubicacion {
            return Ubicacion(parcel)
        }

        override fun newArray(size: Int): Array<Ubicacion?> {
            return arrayOfNulls(size)
        }
    }

    fun esValida(): Boolean {
        // Exactly 0.0 on either axis fails: for example, (0.0, -3.7) is rejected, while (40.4,
        // -3.7) passes.
        return latitud != 0.0 && longitud != 0.0
    }

    override fun toString(): String {
        return "(${latitud}, ${longitud})"
    }

    // Constructor auxiliar con Location
    constructor(location: Location) : this(
        latitud = location.latitude,
        longitud = location.longitude,
        precision = location.accuracy,
        proveedor = location.provider,
        timestamp = location.time
    )
}
