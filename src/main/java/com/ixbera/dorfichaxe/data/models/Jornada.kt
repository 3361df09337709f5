/*
 * Gson maps upper-case JSON keys onto these fields through @SerializedName, so the Kotlin names
 * can be renamed but the annotation strings must match the payload keys.
 */
package com.ixbera.dorfichaxe.data.models

import com.google.gson.annotations.SerializedName

/**
 * Only inicio and fin are declared nullable, so they are the fields callers must null-check.
 */
data class Jornada(
    @SerializedName("INTIDJORNADA")
    val id: Int,

    @SerializedName("INTIDUSUARIO")
    val idUsuario: Int,

    @SerializedName("INTEMPRESA")
    val empresa: Int,

    @SerializedName("DATFECHA")
    val fecha: String,

    @SerializedName("DATFINICIO")
    val inicio: String?,        // nullable

    @SerializedName("DATFFIN")
    val fin: String?,           // nullable

    @SerializedName("SMALESTADO")
    val estado: Int,

    @SerializedName("DOBHORAS")
    val horas: Double,

    @SerializedName("DOBPAUSAS")
    val pausas: Double,

    @SerializedName("DOBHORASE")
    val horasExtra: Double,

    @SerializedName("CHRTIPODIA")
    val tipoDia: String
)
