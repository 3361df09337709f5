/*
 * Sits between callers and the WebSocket manager for workday actions. Outgoing actions are built
 * as maps under a type constant and handed to the manager's sendMessage. Incoming JSON strings are
 * parsed into WsMessage objects, and connection state is passed through unchanged.
 */
package com.ixbera.dorfichaxe.data.repository

import com.google.gson.Gson
import com.ixbera.dorfichaxe.data.models.WsMessage
import com.ixbera.dorfichaxe.network.WebSocketManager
import com.ixbera.dorfichaxe.utils.Constantes
import com.ixbera.dorfichaxe.utils.SessionManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.map

class FichajeRepository(
    private val sessionManager: SessionManager,
    private val webSocketManager: WebSocketManager
) {
    /**
     * One Gson instance is reused to parse every incoming message.
     */
    private val gson = Gson()

    // Estado de conexión expuesto directamente por webSocketManager.
    val connectionState: SharedFlow<Boolean> = webSocketManager.connectionState

    // mapeo de mensajes de String a WsMessage
    val messages: Flow<WsMessage> = webSocketManager.messages.map { jsonString ->
        try {
            // Because data is declared as Any?, Gson turns nested JSON objects into generic maps
            // and JSON numbers into Double.
            gson.fromJson(jsonString, WsMessage::class.java)
        } catch (e: Exception) {
            // A parse exception becomes an error-typed message instead of failing the flow, so one
            // malformed frame does not end collection.
            WsMessage(type = Constantes.MSG_ERROR, data = mapOf("message" to "Error de formato"))
        }
    }

    fun connect() {
        webSocketManager.connect()
    }

    fun disconnect() {
        webSocketManager.disconnect()
    }

    fun sendMessage(type: String, data: Map<String, Any> = emptyMap()) {
        webSocketManager.sendMessage(type, data)
    }

    fun iniciarJornada(lat: Double? = null, lng: Double? = null) {
        val data = mutableMapOf<String, Any>()
        // Coordinates are sent only as a pair: with lat=40.4 and lng=null, neither key is added
        // and an empty map goes out.
        if (lat != null && lng != null) {
            data["lat"] = lat
            data["lng"] = lng
        }
        webSocketManager.sendMessage(Constantes.ACCION_INICIAR, data)
    }

    fun pausarJornada(tipoPausa: String, lat: Double? = null, lng: Double? = null) {
        // tipo_pausa is always sent; the coordinates follow the same both-or-none rule.
        val data = mutableMapOf<String, Any>("tipo_pausa" to tipoPausa)
        if (lat != null && lng != null) {
            data["lat"] = lat
            data["lng"] = lng
        }
        webSocketManager.sendMessage(Constantes.ACCION_PAUSAR, data)
    }

    fun reanudarJornada(lat: Double? = null, lng: Double? = null) {
        val data = mutableMapOf<String, Any>()
        if (lat != null && lng != null) {
            data["lat"] = lat
            data["lng"] = lng
        }
        webSocketManager.sendMessage(Constantes.ACCION_REANUDAR, data)
    }

    fun terminarJornada(lat: Double? = null, lng: Double? = null) {
        val data = mutableMapOf<String, Any>()
        if (lat != null && lng != null) {
            data["lat"] = lat
            data["lng"] = lng
        }
        webSocketManager.sendMessage(Constantes.ACCION_TERMINAR, data)
    }

    fun solicitarEstado() {
        // A status request carries no payload.
        sendMessage(Constantes.ACCION_ESTADO, emptyMap())
    }
}
