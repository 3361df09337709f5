/*
 * Keeps a single OkHttp WebSocket to the session's URL, authenticated with the session's bearer
 * token, and republishes its state and incoming text frames as flows. The listener sets
 * connectionState on open and on loss and emits each text frame into messages. On close or failure
 * caida drops the socket and, unless disconnect cleared the reconnect flag, calls connect again
 * after 3 s on an IO coroutine. webSocket and reconectar are read from OkHttp's callback threads
 * and the caller's, hence @Volatile.
 */
package com.ixbera.dorfichaxe.network

import android.content.Context
import com.google.gson.Gson
import com.ixbera.dorfichaxe.utils.SessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class WebSocketManager(context: Context, private val sessionManager: SessionManager) {

    private val client = OkHttpClient()
    private val gson = Gson()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    @Volatile private var webSocket: WebSocket? = null
    @Volatile private var reconectar = false

    // StateFlow: quen colle tarde recibe o último estado (non se perde un true)
    private val _connectionState = MutableStateFlow(false)
    val connectionState: SharedFlow<Boolean> = _connectionState

    /**
     * No replay: frames arriving with no collector are lost; up to 64 wait for slow collectors,
     * beyond that tryEmit returns false and the frame is dropped.
     */
    private val _messages = MutableSharedFlow<String>(extraBufferCapacity = 64)
    val messages: SharedFlow<String> = _messages

    fun connect() {
        reconectar = true
        if (webSocket != null) return
        val request = Request.Builder()
            .url(sessionManager.getWsUrl())
            .addHeader("Authorization", "Bearer ${sessionManager.getToken()}")
            .build()
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) { _connectionState.value = true }
            override fun onMessage(webSocket: WebSocket, text: String) { _messages.tryEmit(text) }
            // Answers the server's close with a normal 1000 close so that onClosed follows and
            // caida runs.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(1000, null) }
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = caida(webSocket)
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = caida(webSocket)
        })
    }

    // Conexión perdida: reconecta tras uns segundos salvo que se chamase a disconnect()
    private fun caida(ws: WebSocket) {
        // Callbacks from a socket that is no longer current, one dropped by disconnect or
        // superseded by a reconnect, return here so they cannot clear or restart the live one.
        if (webSocket !== ws) return
        webSocket = null
        _connectionState.value = false
        if (reconectar) scope.launch {
            delay(3000)
            // Checked again after the wait, so a disconnect during the 3000 ms delay stops the
            // reconnect.
            if (reconectar) connect()
        }
    }

    fun disconnect() {
        reconectar = false
        webSocket?.close(1000, "Desconexión")
        webSocket = null
        _connectionState.value = false
    }

    fun sendMessage(type: String, data: Map<String, Any>) {
        // Sends {"type": type, "data": data}; e.g. ("x", mapOf("n" to 1)) sends
        // {"type":"x","data":{"n":1}}. When no socket is held nothing is sent.
        webSocket?.send(gson.toJson(mapOf("type" to type, "data" to data)))
    }
}
