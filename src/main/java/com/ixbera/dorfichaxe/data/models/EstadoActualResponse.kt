package com.ixbera.dorfichaxe.data.models

import com.google.gson.annotations.SerializedName

// Estado actual de la jornada
data class EstadoActualResponse(
    val jornada: Jornada?,
    @SerializedName("pausas_totales")
    val pausasTotales: Double,
    @SerializedName("pausa_activa")
    val pausaActiva: Any?, // El tipo depende de la respuesta
    val timestamp: Long
)
