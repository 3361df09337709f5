/*
 * Serializable absence record whose getters turn the coded cause and day span into display text.
 */
package com.ixbera.dorfichaxe.data.models

import java.io.Serializable

data class Ausencia(
    val item: Int,
    val uid: Int,
    val nombre: String,
    val nif: String,
    val causa: String,
    val dia_desde: Int,
    val dia_hasta: Int,
    val mes: Int,
    val ano: Int,
    val fecha: String
) : Serializable {
    
    /**
     * Maps cause codes "1" to "9" to Galician labels; any other value gives "Sen especificar".
     */
    val causaTexto: String get() {
        return when (causa) {
            "1" -> "Sen Xustificar"
            "2" -> "Folga"
            "3" -> "Vacacions"
            "4" -> "Asuntos Propios"
            "5" -> "Matrimonio"
            "6" -> "Nacemento"
            "7" -> "Falecimento"
            "8" -> "Traslado"
            "9" -> "Sanción"
            else -> "Sen especificar"
        }
    }
    
    /**
     * Equal bounds give one day, e.g. 5 and 5 yield "Día 5 /mes/ano"; 5 and 7 yield "Días 5 - 7
     * /mes/ano".
     */
    val rangoDias: String get() {
        return if (dia_desde == dia_hasta) {
            "Día $dia_desde /$mes/$ano"
        } else {
            "Días $dia_desde - $dia_hasta /$mes/$ano"
        }
    }
    
    val fechaRegistroFormatted: String get() {
        return fecha
    }
}
