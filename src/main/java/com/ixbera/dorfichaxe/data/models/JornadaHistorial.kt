package com.ixbera.dorfichaxe.data.models

import java.io.Serializable

/**
 * Data class que representa una jornada del historial específico de un empleado
 * Usada para mostrar el registro de días que trabajó con horarios y estados
 */
data class JornadaHistorial(
    val id: Int,
    val fecha: String,              // Formato: YYYY-MM-DD
    val estado: Int,
    val inicio: String?,            // Formato: YYYY-MM-DD HH:mm:ss (null si no inició)
    val fin: String?,               // Formato: YYYY-MM-DD HH:mm:ss (null si no finalizó)
    val horas: Double,              // Horas trabajadas
    val tiene_incidencia: Boolean
) : Serializable {

    /**
     * Formatea la fecha de YYYY-MM-DD a DD/MM/YYYY
     */
    val fechaFormateada: String get() {
        return try {
            val partes = fecha.split("-")
            // Any value that does not split into exactly three dash-separated parts is returned
            // unchanged.
            if (partes.size == 3) {
                "${partes[2]}/${partes[1]}/${partes[0]}"
            } else {
                fecha
            }
        } catch (e: Exception) {
            fecha
        }
    }

    /**
     * Formatea las horas a string legible: "8.5 h"
     */
    val horasFormateadas: String get() {
        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.1f h", horas)
    }

    /**
     * Obtiene el rango horario "08:30 - 17:00" o indicador de estado
     */
    fun getRangoHorario(): String {
        return when {
            // The else branch is reached only when fin is set but inicio is null.
            inicio == null && fin == null -> "⚪ Non iniciada"
            inicio != null && fin == null -> "🔴 En curso"
            inicio != null && fin != null -> {
                // Indices 11 to 15 hold HH:mm; a timestamp shorter than 16 characters throws here.
                val horaInicio = inicio.substring(11, 16)    // Extrae HH:mm
                val horaFin = fin.substring(11, 16)          // Extrae HH:mm
                "$horaInicio - $horaFin"
            }
            else -> "⚠️ Incompleta"
        }
    }
}
