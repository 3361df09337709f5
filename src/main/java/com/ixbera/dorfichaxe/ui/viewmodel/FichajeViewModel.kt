/*
 * Drives a work-day clock-in screen from a message-based repository. On construction it connects,
 * mirrors the connection flag into state, asks for the current status on every reconnect, and
 * sends each incoming message through procesarMensaje. Message handling rewrites the shared
 * FichajeUiState (estado, jornada, error) and starts or stops a one-second timer coroutine that
 * recomputes worked time locally. tiempoTrabajado is written both by that timer and by
 * MSG_TIEMPO_ACTUALIZADO messages, so whichever writes last is shown. User actions go straight to
 * the repository without touching local state, and onCleared stops the timer before disconnecting.
 */
package com.ixbera.dorfichaxe.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.ixbera.dorfichaxe.data.models.DatoSemanal
import com.ixbera.dorfichaxe.data.models.EstadoActualResponse
import com.ixbera.dorfichaxe.data.models.Jornada
import com.ixbera.dorfichaxe.data.models.WsMessage
import com.ixbera.dorfichaxe.data.repository.FichajeRepository
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.utils.Constantes

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FichajeViewModel(
    private val repository: FichajeRepository
) : ViewModel() {

    /**
     * Used for a JSON round trip of message.data, turning whatever object the message carries into
     * a typed model.
     */
    private val gson = Gson()

    private val _uiState = MutableStateFlow(FichajeUiState())
    val uiState: StateFlow<FichajeUiState> = _uiState.asStateFlow()

    /**
     * Elapsed worked time as HH:MM:SS, shared by the local timer and by server time messages.
     */
    private val _tiempoTrabajado = MutableStateFlow<String>("00:00:00")
    val tiempoTrabajado: StateFlow<String> = _tiempoTrabajado.asStateFlow()

    private val _estadisticas = MutableStateFlow<List<DatoSemanal>>(emptyList())
    val estadisticas: StateFlow<List<DatoSemanal>> = _estadisticas.asStateFlow()

    /**
     * Same underlying flow as uiState under a second name, so both always show identical values.
     */
    val estadoActual: StateFlow<FichajeUiState> = _uiState

    /**
     * Set by the same collector as uiState.conectado, so the two flags change together.
     */
    private val _conexionReal = MutableStateFlow<Boolean>(false)
    val conexionReal: StateFlow<Boolean> = _conexionReal.asStateFlow()

    /**
     * At most one timer job exists, because iniciarTimer cancels the previous one before storing a
     * new one.
     */
    private var timerJob: Job? = null

    /**
     * Both collectors live in viewModelScope and end when the ViewModel is cleared.
     */
    init {
        repository.connect()
        viewModelScope.launch {
            repository.connectionState.collect { connected ->
                _uiState.update { it.copy(conectado = connected) }
                _conexionReal.value = connected
                // Asking again after each reconnect lets the MSG_ESTADO_ACTUAL reply restore
                // jornada and the timer after a dropped connection.
                if (connected) {
                    repository.solicitarEstado()
                }
            }
        }

        viewModelScope.launch {
            repository.messages.collect { message ->
                procesarMensaje(message)
            }
        }
    }

    /**
     * Statistics are replaced only when the response succeeds and its body reports success. Any
     * other response keeps the previous list, and an exception sets a generic error instead.
     */
    fun cargarEstadisticas(apiBase: String, token: String) {
        viewModelScope.launch {
            try {
                val response = RetrofitClient.apiService.obtenerResumenSemanal("Bearer $token")
                if (response.isSuccessful && response.body()?.success == true) {
                    _estadisticas.value = response.body()?.data ?: emptyList()
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(error = "Error de conexión") }
            }
        }
    }

    private fun procesarMensaje(message: WsMessage) {
        when (message.type) {
            Constantes.MSG_ESTADO_ACTUAL -> {
                try {
                    val data = gson.fromJson(gson.toJson(message.data), EstadoActualResponse::class.java)
                    // With no jornada, a finished or closed state is kept so a status reply
                    // doesn't push the screen back to not-started. Any other state falls back to
                    // JORNADA_NO_INICIADA.
                    val estado = if (data.jornada != null) data.jornada.estado else if (_uiState.value.estado == Constantes.JORNADA_TERMINADA || _uiState.value.estado == Constantes.JORNADA_CERRADA) _uiState.value.estado else Constantes.JORNADA_NO_INICIADA

                    _uiState.update {
                        it.copy(
                            jornada = data.jornada,
                            estado = estado
                        )
                    }

                    // Only active or resumed jornadas run the timer. Paused or missing ones stop
                    // it, and parse failures are swallowed, leaving state as it was.
                    if (data.jornada?.estado == Constantes.JORNADA_ACTIVA || data.jornada?.estado == Constantes.JORNADA_REANUDADA) {
                        iniciarTimer(data.jornada)
                    } else {
                        detenerTimer()
                    }
                } catch (e: Exception) {}
            }
            Constantes.MSG_JORNADA_INICIADA -> {
                val nuevaJornada = gson.fromJson(gson.toJson(message.data), Jornada::class.java)
                _uiState.update { it.copy(estado = Constantes.JORNADA_ACTIVA, jornada = nuevaJornada) }
                // Reads the jornada back from the state that was just updated.
                iniciarTimer(_uiState.value.jornada)
            }
            Constantes.MSG_JORNADA_PAUSADA -> {
                _uiState.update { it.copy(estado = Constantes.JORNADA_PAUSA) }
                detenerTimer()
            }
            Constantes.MSG_JORNADA_REANUDADA -> {
                // The server's jornada counts the pause just ended, so the timer leaves it out.
                val jornada = gson.fromJson(gson.toJson(message.data), Jornada::class.java)
                // If the payload parses to null, the previous jornada is kept.
                _uiState.update { it.copy(estado = Constantes.JORNADA_ACTIVA, jornada = jornada ?: it.jornada) }
                iniciarTimer(_uiState.value.jornada)
            }
            Constantes.MSG_JORNADA_TERMINADA -> {
                // Clearing jornada here means a later status reply without a jornada keeps
                // JORNADA_TERMINADA (see the estado choice above).
                _uiState.update { it.copy(estado = Constantes.JORNADA_TERMINADA, jornada = null) }
                detenerTimer()
            }
            Constantes.MSG_TIEMPO_ACTUALIZADO -> {
                try {
                    val data = gson.fromJson(gson.toJson(message.data), Map::class.java)
                    // A missing or non-string "formateado" resets the display to 00:00:00. A
                    // running timer may overwrite it within a second.
                    _tiempoTrabajado.value = data["formateado"] as? String ?: "00:00:00"
                } catch (e: Exception) {}
            }
            Constantes.MSG_ERROR -> {
                _uiState.update { it.copy(error = (message.data as? Map<*, *>)?.get("message") as? String ?: "Error desconocido") }
            }
        }
    }

    /**
     * The jornada is captured once for the job's lifetime, so a changed jornada needs a new call.
     */
    private fun iniciarTimer(jornada: Jornada?) {
        detenerTimer()
        timerJob = viewModelScope.launch {
            // The loop ends only by cancellation, which delay honours, from detenerTimer or when
            // the scope is cleared.
            while (true) {
                actualizarTiempoLocal(jornada)
                delay(1000)
            }
        }
    }

    private fun detenerTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    private fun actualizarTiempoLocal(jornada: Jornada?) {
        jornada?.let {
            try {
                // inicio must match this pattern and is read in the device's default time zone. A
                // mismatch throws and is caught below, so the display simply isn't updated.
                val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val inicioDate = formatter.parse(it.inicio)
                val startMillis = inicioDate?.time ?: return
                val nowMillis = System.currentTimeMillis()

                // Example: started 3,600,000 ms ago with pausas 0.25 gives 3600 − 900 = 2700 s,
                // shown as "00:45:00".
                val diffSeconds = ((nowMillis - startMillis) / 1000).toInt()
                // Restamos el tiempo de pausas (en horas).
                val pausasSeconds = (it.pausas * 3600).toInt()
                // Clamped so that clock skew or pauses longer than the elapsed time show 00:00:00
                // rather than a negative value.
                val totalSeconds = (diffSeconds - pausasSeconds).coerceAtLeast(0)

                _tiempoTrabajado.value = formatTiempo(totalSeconds)
            } catch (e: Exception) {
                // Ignore parse errors
            }
        }
    }

    /**
     * Hours don't wrap at 24, so 90000 s formats as "25:00:00".
     */
    private fun formatTiempo(segundos: Int): String {
        val horas = segundos / 3600
        val minutos = (segundos % 3600) / 60
        val segs = segundos % 60
        return String.format("%02d:%02d:%02d", horas, minutos, segs)
    }

    // Acciones del usuario
    fun iniciarJornada(lat: Double? = null, lng: Double? = null) = repository.iniciarJornada(lat, lng)
    /**
     * Pause type defaults to "C" when the caller gives none.
     */
    fun pausarJornada(tipoPausa: String = "C", lat: Double? = null, lng: Double? = null) = repository.pausarJornada(tipoPausa, lat, lng)
    fun reanudarJornada(lat: Double? = null, lng: Double? = null) = repository.reanudarJornada(lat, lng)
    fun terminarJornada(lat: Double? = null, lng: Double? = null) = repository.terminarJornada(lat, lng)
    fun solicitarEstado() = repository.solicitarEstado()
    fun limpiarError() = _uiState.update { it.copy(error = null) }

    /**
     * The timer is stopped before disconnecting so no tick runs against a closed repository.
     */
    override fun onCleared() {
        super.onCleared()
        detenerTimer()
        repository.disconnect()
    }
}
