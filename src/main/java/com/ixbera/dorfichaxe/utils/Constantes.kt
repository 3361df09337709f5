/*
 * Holds app-wide constants: server addresses chosen by the private DEBUG flag, the API path
 * prefix, the session length, action names, WebSocket message types and numeric workday states.
 * BASE_URL and WS_URL are getters that read DEBUG each time they are called, so both always point
 * to the same environment.
 */
package com.ixbera.dorfichaxe.utils

object Constantes {

    // --- Producción ---
    private const val PROD_BASE_URL = "https://www.fichaje.example"
    private const val PROD_WS_URL = "wss://www.fichaje.example/fichaje-ws"

    // --- Desarrollo ---
    private const val DEBUG = false
    private const val DEBUG_BASE_URL = "http://192.168.1.99"
    private const val DEBUG_WS_URL = "ws://192.168.1.99:8082"

    // API base (igual en producción y desarrollo)
    const val API_BASE = "/api/v1"
    const val TIEMPO_SESION_MINUTOS = 15
    /**
     * 15 × 60 × 1000 = 900000 ms; the 1000L literal makes the whole product a Long.
     */
    const val TIEMPO_SESION_MILIS = TIEMPO_SESION_MINUTOS * 60 * 1000L

    val BASE_URL: String get() = if (DEBUG) DEBUG_BASE_URL else PROD_BASE_URL
    val WS_URL: String get() = if (DEBUG) DEBUG_WS_URL else PROD_WS_URL

    // Acciones disponibles
    const val ACCION_INICIAR = "iniciar"
    const val ACCION_PAUSAR = "pausar"
    const val ACCION_REANUDAR = "reanudar"
    const val ACCION_TERMINAR = "terminar"
    const val ACCION_ESTADO = "estado"

    // Mensajes WebSocket
    const val MSG_ESTADO_ACTUAL = "estado_actual"
    const val MSG_ACTUALIZACION = "actualizacion"
    const val MSG_TIEMPO_ACTUALIZADO = "tiempo_actualizado"
    const val MSG_JORNADA_INICIADA = "jornada_iniciada"
    const val MSG_JORNADA_PAUSADA = "jornada_pausada"
    const val MSG_JORNADA_REANUDADA = "jornada_reanudada"
    const val MSG_JORNADA_TERMINADA = "jornada_terminada"
    const val MSG_ERROR = "error"

    // Estados de jornada
    const val JORNADA_NO_INICIADA = 0
    const val JORNADA_ACTIVA = 1
    const val JORNADA_PAUSA = 2
    const val JORNADA_REANUDADA = 3
    const val JORNADA_TERMINADA = 4
    const val JORNADA_CERRADA = 5
}
