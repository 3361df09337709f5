/*
 * Runs the shift-clocking screen: it shows whether the server link is up, the current shift state,
 * elapsed time, daily figures and a weekly hours chart, and it sends start, pause, resume and
 * finish actions. onCreate must build SessionManager first, because WebSocketManager,
 * FichajeRepository and the ViewModel all depend on it, and the observers and listeners are wired
 * only after they exist. State flows from the ViewModel's uiState and tiempoTrabajado streams into
 * the views, while button clicks flow back into ViewModel calls. The "notificaciones" preferences
 * ("fichar_siempre", "geolocalizacion") decide which buttons appear and whether coordinates are
 * fetched before each action. Report buttons build a PDF URL for VisorPDFActivity, and most
 * navigation first re-checks the session token.
 */
package com.ixbera.dorfichaxe.ui.fichaje

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.ixbera.dorfichaxe.MainActivity
import com.ixbera.dorfichaxe.R
import com.ixbera.dorfichaxe.data.models.DatoSemanal
import com.ixbera.dorfichaxe.data.models.Jornada
import com.ixbera.dorfichaxe.data.repository.FichajeRepository
import com.ixbera.dorfichaxe.databinding.ActivityFichajeBinding
import com.ixbera.dorfichaxe.location.LocationCallback
import com.ixbera.dorfichaxe.location.LocationManager
import com.ixbera.dorfichaxe.location.models.Ubicacion
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.network.WebSocketManager
import com.ixbera.dorfichaxe.ui.MapaActivity
import com.ixbera.dorfichaxe.ui.calendario.CalendarioActivity
import com.ixbera.dorfichaxe.ui.configuracion.ConfiguracionActivity
import com.ixbera.dorfichaxe.ui.login.LoginActivity
import com.ixbera.dorfichaxe.ui.pdf.VisorPDFActivity
import com.ixbera.dorfichaxe.ui.viewmodel.FichajeViewModel
import com.ixbera.dorfichaxe.ui.viewmodel.FichajeViewModelFactory
import com.ixbera.dorfichaxe.utils.Constantes
import com.ixbera.dorfichaxe.utils.SessionManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class FichajeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityFichajeBinding
    private lateinit var viewModel: FichajeViewModel
    private lateinit var sessionManager: SessionManager
    private lateinit var webSocketManager: WebSocketManager
    private lateinit var repository: FichajeRepository
    private lateinit var locationManager: LocationManager
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
     * the location permission reply.
     */
    private val REQUEST_CODE_LOCATION = 1001


    // ─── CICLO DE VIDA ───
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFichajeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sessionManager = SessionManager(this)

        // An expired session is cleared at once, but the jump to login is posted 100 ms later, so
        // the rest of onCreate still runs and sets up every lateinit field in the meantime.
        if (sessionManager.isTokenExpired()) {
            sessionManager.clear()
            Handler(Looper.getMainLooper()).postDelayed({
                val intent = Intent(this, LoginActivity::class.java)
                // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back from login
                // cannot return to this screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }, 100)
        }
        webSocketManager = WebSocketManager(this, sessionManager)
        repository = FichajeRepository(sessionManager, webSocketManager)
        val factory = FichajeViewModelFactory(repository)
        // The ViewModel comes straight from the factory's create call rather than through a
        // ViewModelProvider.
        viewModel = factory.create(FichajeViewModel::class.java)
        locationManager = LocationManager(this)
        setupObservers()
        setupListeners()

        binding.tvUsuario.text = sessionManager.getNombre()
    }

    /**
     * Ensures statistics are requested only on the first connected state this activity instance
     * sees; later reconnections do not reload them.
     */
    private var datosCargados = false

    private fun setupObservers() {
        lifecycleScope.launch {
            // Runs on every uiState emission and redraws the connection dot, buttons, state label,
            // start time and figures from that single snapshot.
            viewModel.uiState.collect { state ->
                if (state.conectado) {
                    binding.viewConexion.setBackgroundResource(R.drawable.circle_green)
                    binding.tvConexion.text = "Conectado"
                    if (!datosCargados) {
                        viewModel.cargarEstadisticas(
                            sessionManager.getApiBase(),
                            sessionManager.getToken()
                        )
                        datosCargados = true
                    }
                } else {
                    binding.viewConexion.setBackgroundResource(R.drawable.circle_red)
                    binding.tvConexion.text = "Desconectado"
                }

                // The day type comes from the current jornada; with no jornada, null is passed,
                // and puedeTrabajarHoy treats that as a working day.
                val puedeTrabajarHoy = puedeTrabajarHoy(state.jornada?.tipoDia)
                actualizarBotones(state.estado, puedeTrabajarHoy)

                binding.tvEstado.text = when (state.estado) {
                    Constantes.JORNADA_NO_INICIADA -> "⚪ Non Iniciada"
                    Constantes.JORNADA_ACTIVA -> "⚡ Traballando"
                    Constantes.JORNADA_PAUSA -> "⏸️ En pausa"
                    Constantes.JORNADA_REANUDADA -> "▶️ Reanudando"
                    Constantes.JORNADA_TERMINADA -> "✅ Terminada"
                    else -> "⚪ Rematada"
                }
                // The error is shown once and then cleared in the ViewModel, so a later emission
                // of the same state does not show the toast again.
                state.error?.let { error ->
                    Toast.makeText(this@FichajeActivity, error, Toast.LENGTH_SHORT).show()
                    viewModel.limpiarError()
                }

                val tipoDiaPorDefecto = if (puedeTrabajarHoy) "Laborable" else "Dia Non laborable"
                state.jornada?.let { jornada ->
                    try {
                        // inicio is expected as "yyyy-MM-dd HH:mm:ss"; for example, "…14 08:05:00"
                        // displays "Inicio: 08:05 (Laborable)". A parse failure or a null date
                        // falls into the catch, which shows only the day type.
                        val formatoEntrada = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        val fecha = formatoEntrada.parse(jornada.inicio)
                        val formatoSalida = SimpleDateFormat("HH:mm", Locale.getDefault())
                        val horaFormateada = formatoSalida.format(fecha)
                        val tipoDia = if (puedeTrabajarHoy) "Laborable" else "No laborable"
                        binding.tvInicio.text = "Inicio: $horaFormateada ($tipoDia)"
                    } catch (e: Exception) {
                        binding.tvInicio.text = "Inicio: ($tipoDiaPorDefecto)"
                    }
                }
                state.jornada?.let { jornada -> actualizarEstadisticas(jornada) }
                lifecycleScope.launch {
                    viewModel.estadisticas.collect { estadisticas ->
                        actualizarGrafico(estadisticas)
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Separate collector for the running timer text, so the clock updates without waiting
            // for a uiState change.
            viewModel.tiempoTrabajado.collect { tiempo ->
                binding.tvTiempo.text = tiempo
            }
        }
    }

    /**
     * Returns true when the "fichar_siempre" preference is on, whatever the day type. Otherwise it
     * returns true only for "T" or null. For example, tipoDia "F" with the preference off gives
     * false, and every action button stays hidden.
     */
    private fun puedeTrabajarHoy(tipoDia: String?): Boolean {
        val prefsNotif = getSharedPreferences("notificaciones", Context.MODE_PRIVATE)
        val ficharSiempre = prefsNotif.getBoolean("fichar_siempre", false)
        // Sin tipo de día se trata como laborable
        val esLaborable = (tipoDia ?: "T") == "T"
        return ficharSiempre || esLaborable
    }

    override fun onResume() {
        super.onResume()
        // The uiState collector only fires on new state, so a change to "fichar_siempre" made on
        // another screen would not show. Buttons are recomputed here from the current state.
        viewModel.uiState.value.let { state ->
            val puedeTrabajarHoy = puedeTrabajarHoy(state.jornada?.tipoDia)
            actualizarBotones(state.estado, puedeTrabajarHoy)
            if (state.jornada == null) {
                val tipoDia = if (puedeTrabajarHoy) "Laborable" else "Non laborable"
                binding.tvInicio.text = "Hoxe: $tipoDia"
            }
        }
    }

    /**
     * Reads the same "notificaciones" preferences file as puedeTrabajarHoy; the flag defaults to
     * off, so no location is requested until it is enabled.
     */
    private fun isGeolocalizacionActivada(): Boolean {
        val prefs = getSharedPreferences("notificaciones", Context.MODE_PRIVATE)
        return prefs.getBoolean("geolocalizacion", false)
    }

    private fun solicitarPermisosUbicacion() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            REQUEST_CODE_LOCATION
        )
    }

    /**
     * Only the first result is checked, which is the fine-location entry. The action that
     * triggered the request is not retried; the user has to tap again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permiso concedido. Vuelve a intentar la acción.", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "Permiso denegado. No se enviará ubicación.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setupListeners() {
        // Start flow: with geolocation on and permission granted, the last known location is
        // fetched and its coordinates go to iniciarJornada. A null location or an error still
        // starts the shift, just without coordinates. Missing permission aborts the tap after
        // asking for it.
        binding.btnIniciar.setOnClickListener {
            if (isGeolocalizacionActivada()) {
                if (!locationManager.tienePermisos()) {
                    solicitarPermisosUbicacion()
                    return@setOnClickListener
                }
                locationManager.obtenerUltimaUbicacion(object : LocationCallback {
                    override fun onUbicacionObtenida(ubicacion: Ubicacion?) {
                        if (ubicacion != null) {
                            viewModel.iniciarJornada(ubicacion.latitud, ubicacion.longitud)
                        } else {
                            viewModel.iniciarJornada()
                        }
                    }
                    override fun onError(error: String) {
                        Log.e("GEO", error)
                        viewModel.iniciarJornada()
                    }
                })
            } else {
                viewModel.iniciarJornada()
            }
        }

        // Pause goes through a dialog first, because a reason must be chosen before the location
        // step runs.
        binding.btnPausar.setOnClickListener { mostrarDialogoPausa() }

        // Same location-then-call pattern as start, ending in reanudarJornada with or without
        // coordinates.
        binding.btnReanudar.setOnClickListener {
            if (isGeolocalizacionActivada()) {
                if (!locationManager.tienePermisos()) {
                    solicitarPermisosUbicacion()
                    return@setOnClickListener
                }
                locationManager.obtenerUltimaUbicacion(object : LocationCallback {
                    override fun onUbicacionObtenida(ubicacion: Ubicacion?) {
                        if (ubicacion != null) {
                            viewModel.reanudarJornada(ubicacion.latitud, ubicacion.longitud)
                        } else {
                            viewModel.reanudarJornada()
                        }
                    }
                    override fun onError(error: String) {
                        Log.e("GEO", error)
                        viewModel.reanudarJornada()
                    }
                })
            } else {
                viewModel.reanudarJornada()
            }
        }

        binding.btnTerminar.setOnClickListener { mostrarDialogoTerminar() }
        binding.btnCerrarSesion.setOnClickListener { cerrarSesion() }
        binding.btnInformeMensual.setOnClickListener {
            // checkToken must run first: on an expired token it has already finished this
            // activity, so the handler has to return without opening anything.
            if (!checkToken()) return@setOnClickListener
            mostrarSelectorMensual()
        }
        binding.btnInformeAnual.setOnClickListener {
            if (!checkToken()) return@setOnClickListener
            mostrarSelectorAnual()
        }
        binding.btnInformeSemanal.setOnClickListener {
            if (!checkToken()) return@setOnClickListener
            mostrarSelectorSemanal()
        }
        binding.btnConfiguracion.setOnClickListener {
            if (!checkToken()) return@setOnClickListener
            startActivity(Intent(this, ConfiguracionActivity::class.java))
        }

        binding.btnCalendario.setOnClickListener {
            if (!checkToken()) return@setOnClickListener
            startActivity(Intent(this, CalendarioActivity::class.java))
        }
        binding.btnVerMapa.setOnClickListener {
            if (!checkToken()) return@setOnClickListener

            // The map is offered only when geolocation is enabled, because only then are
            // coordinates sent with the clock actions.
            if (isGeolocalizacionActivada()) {
                cargarUbicacionesHoy()
            }else{
                Toast.makeText(this,"Activa a xeolocalización en Configuración",Toast.LENGTH_SHORT).show()
            }
        }

        binding.btnHistorial.setOnClickListener {
            if (!checkToken()) return@setOnClickListener
            startActivity(Intent(this, HistorialIncidenciasActivity::class.java))
        }
    }

    /**
     * Requests today's recorded positions for the current user and opens MapaActivity with them.
     * Nothing opens when the list is empty, and nothing is shown when the response is unsuccessful
     * or its success flag is not true.
     */
    private fun cargarUbicacionesHoy() {
        // Today's date uses the device's default time zone and is formatted as yyyy-MM-dd for the
        // API's date parameter.
        val fechaHoy = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        lifecycleScope.launch {
            try {
                val api = RetrofitClient.apiService
                val token = "Bearer ${sessionManager.getToken()}"
                val response = api.ubicacionesDia(token, fechaHoy, sessionManager.getUid())
                if (response.isSuccessful && response.body()?.success == true) {
                    // Each server position becomes an Ubicacion, with its fecha string turned into
                    // epoch milliseconds. A null parse result gives 0, while an unparseable date
                    // throws and lands in the catch below.
                    val ubicaciones = response.body()?.ubicaciones?.map { ub ->
                        Ubicacion(
                            latitud = ub.latitud,
                            longitud = ub.longitud,
                            timestamp = SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(ub.fecha)?.time ?: 0L
                        )
                    } ?: emptyList()

                    if (ubicaciones.isNotEmpty()) {
                        val intent = Intent(this@FichajeActivity, MapaActivity::class.java)
                        // Ubicacion must be Parcelable for this extra; MapaActivity reads the list
                        // under the key "ubicaciones".
                        intent.putParcelableArrayListExtra("ubicaciones", ArrayList(ubicaciones))
                        startActivity(intent)
                    } else {
                        Toast.makeText(this@FichajeActivity, "Non hai ubicacións hoxe", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                // Rethrowing cancellation lets lifecycleScope stop the coroutine when the activity
                // is destroyed, instead of showing a false connection error.
                if (e is kotlinx.coroutines.CancellationException) throw e
                Log.e("MAPA", "Error: ${e.message}")
                Toast.makeText(this@FichajeActivity, "Error de conexión", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Every control is hidden first, so at most one of them becomes visible. The start,
     * active-layout and resume controls also require a working day, while the finished label
     * ignores it. For example, JORNADA_PAUSA on a non-working day leaves everything hidden, and
     * any unlisted state shows nothing.
     */
    private fun actualizarBotones(estado: Int, puedeTrabajarHoy: Boolean) {
        binding.btnIniciar.isVisible = false
        binding.layoutActiva.isVisible = false
        binding.btnReanudar.isVisible = false
        binding.tvFinalizada.isVisible = false
        when (estado) {
            Constantes.JORNADA_NO_INICIADA -> binding.btnIniciar.isVisible = puedeTrabajarHoy
            Constantes.JORNADA_ACTIVA, Constantes.JORNADA_REANUDADA -> binding.layoutActiva.isVisible = puedeTrabajarHoy
            Constantes.JORNADA_PAUSA -> binding.btnReanudar.isVisible = puedeTrabajarHoy
            Constantes.JORNADA_TERMINADA, Constantes.JORNADA_CERRADA -> binding.tvFinalizada.isVisible = true
        }
    }

    /**
     * Fills the day's summary: start and end as HH:mm (or "--:--" when missing or unparseable),
     * worked and pause time as hours:minutes, and progress toward an 8-hour day.
     */
    private fun actualizarEstadisticas(jornada: Jornada) {
        val formatoEntrada = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        binding.tvEstInicio.text = try {
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(formatoEntrada.parse(jornada.inicio))
        } catch (e: Exception) { "--:--" }
        binding.tvEstFin.text = jornada.fin?.let {
            try { SimpleDateFormat("HH:mm", Locale.getDefault()).format(formatoEntrada.parse(it)) }
            catch (e: Exception) { "--:--" }
        } ?: "--:--"
        val horasTrabajadas = jornada.horas
        // Decimal hours are split into whole hours and minutes, with the minutes truncated. For
        // example, 7.75 gives 7 and 0.75×60 = 45, so the label reads "07:45".
        binding.tvEstTraballado.text = String.format("%02d:%02d", horasTrabajadas.toInt(), ((horasTrabajadas - horasTrabajadas.toInt()) * 60).toInt())
        binding.tvEstPausas.text = String.format("%02d:%02d", jornada.pausas.toInt(), ((jornada.pausas - jornada.pausas.toInt()) * 60).toInt())
        // Uses an 8-hour target capped at 100. For example, 6 h gives 75.0%; 9 h would be 112.5%
        // but is capped at 100.0. The progress bar gets the truncated integer.
        val porcentaje = (horasTrabajadas / 8.0 * 100).coerceAtMost(100.0)
        binding.progressBar.progress = porcentaje.toInt()
        binding.tvProgreso.text = String.format("%.1f%%", porcentaje)
    }

    private fun mostrarDialogoPausa() {
        AlertDialog.Builder(this)
            .setTitle("⏸️ Tipo de pausa")
            .setItems(arrayOf("🍽️ Comida", "☕ Descanso", "💼 Persoal")) { _, which ->
                val motivo = when (which) { 0 -> "C"; 1 -> "D"; else -> "P" }
                // Same location-then-call pattern as the other actions, but the reason is captured
                // in the closure so it reaches pausarJornada whichever path runs.
                if (isGeolocalizacionActivada()) {
                    if (!locationManager.tienePermisos()) {
                        solicitarPermisosUbicacion()
                        return@setItems
                    }
                    locationManager.obtenerUltimaUbicacion(object : LocationCallback {
                        override fun onUbicacionObtenida(ubicacion: Ubicacion?) {
                            if (ubicacion != null) {
                                viewModel.pausarJornada(motivo, ubicacion.latitud, ubicacion.longitud)
                            } else {
                                viewModel.pausarJornada(motivo)
                            }
                        }
                        override fun onError(error: String) {
                            Log.e("GEO", error)
                            viewModel.pausarJornada(motivo)
                        }
                    })
                } else {
                    viewModel.pausarJornada(motivo)
                }
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }

    /**
     * Finishing needs confirmation; only "Si" runs the location step and terminarJornada, while
     * "Cancelar" does nothing.
     */
    private fun mostrarDialogoTerminar() {
        AlertDialog.Builder(this)
            .setTitle("🔴 Confirmar")
            .setMessage("¿Finalizar xornada?")
            .setPositiveButton("Si") { _, _ ->
                if (isGeolocalizacionActivada()) {
                    if (!locationManager.tienePermisos()) {
                        solicitarPermisosUbicacion()
                        return@setPositiveButton
                    }
                    locationManager.obtenerUltimaUbicacion(object : LocationCallback {
                        override fun onUbicacionObtenida(ubicacion: Ubicacion?) {
                            if (ubicacion != null) {
                                viewModel.terminarJornada(ubicacion.latitud, ubicacion.longitud)
                            } else {
                                viewModel.terminarJornada()
                            }
                        }
                        override fun onError(error: String) {
                            Log.e("GEO", error)
                            viewModel.terminarJornada()
                        }
                    })
                } else {
                    viewModel.terminarJornada()
                }
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }

    /**
     * Clears the stored session and closes the socket before leaving, then opens MainActivity and
     * finishes this screen.
     */
    private fun cerrarSesion() {
        sessionManager.clear()
        webSocketManager.disconnect()
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Closes the WebSocket whenever the activity is destroyed, including on rotation and after
     * cerrarSesion's finish.
     */
    override fun onDestroy() {
        super.onDestroy()
        webSocketManager.disconnect()
    }

    /**
     * Builds the report URL from the stored user id and the chosen period and passes it to
     * VisorPDFActivity as "pdf_url". mes is only used in the "mensual" URL, and an unknown tipo
     * returns without opening anything.
     */
    private fun abrirInforme(tipo: String, mes: Int, ano: Int) {
        val intent = Intent(this, VisorPDFActivity::class.java)
        val url = when (tipo) {
            "mensual" -> "${Constantes.BASE_URL}/report/personal/rexistro-horario?cod=${sessionManager.getUid()}&mes=$mes&ano=$ano&api=1"
            "anual" -> "${Constantes.BASE_URL}/report/personal/asistencia-anual?cod=${sessionManager.getUid()}&ano=$ano&api=1"
            "semanal" -> "${Constantes.BASE_URL}/report/personal/asistencia-semanal?cod=${sessionManager.getUid()}&ano=$ano&api=1"
            else -> return
        }
        intent.putExtra("pdf_url", url)
        startActivity(intent)
    }

    private fun mostrarSelectorMensual() {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val meses = arrayOf("1","2","3","4","5","6","7","8","9","10","11","12")
        // Two chained dialogs: the list index plus one gives the month (index 0 → 1), and only
        // picking a year in the second dialog opens the report.
        AlertDialog.Builder(this).setTitle("📅 Selecciona mes").setItems(meses) { _, mesIndex ->
            val mes = mesIndex + 1
            // Offers the current year Y from Y-2 through Y+1 inclusive, four choices; the chosen
            // label is parsed back into the year.
            val years = (currentYear - 2..currentYear + 1).map { it.toString() }.toTypedArray()
            AlertDialog.Builder(this).setTitle("📅 Selecciona ano").setItems(years) { _, yearIndex ->
                abrirInforme("mensual", mes, years[yearIndex].toInt())
            }.show()
        }.show()
    }

    private fun mostrarSelectorAnual() {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // The annual report offers a wider span, Y-5 through Y+1, seven choices. The 1 passed as
        // mes is not used in the annual URL.
        val years = (currentYear - 5..currentYear + 1).map { it.toString() }.toTypedArray()
        AlertDialog.Builder(this).setTitle("📅 Selecciona ano").setItems(years) { _, yearIndex ->
            abrirInforme("anual", 1, years[yearIndex].toInt())
        }.show()
    }

    private fun mostrarSelectorSemanal() {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // Weekly reports are chosen by year only (Y-2 through Y+1), and the mes argument is again
        // not used.
        val years = (currentYear - 2..currentYear + 1).map { it.toString() }.toTypedArray()
        AlertDialog.Builder(this).setTitle("📅 Selecciona ano").setItems(years) { _, yearIndex ->
            abrirInforme("semanal", 1, years[yearIndex].toInt())
        }.show()
    }

    private fun cargarEstadisticas() {
        lifecycleScope.launch {
            try {
                val api = RetrofitClient.apiService
                val token = "Bearer ${sessionManager.getToken()}"
                val response = api.obtenerResumenSemanal(token)
                if (response.isSuccessful && response.body()?.success == true) {
                    val datos = response.body()?.data ?: emptyList()
                    actualizarGrafico(datos)
                }
            } catch (e: Exception) { }
        }
    }

    /**
     * An empty list hides the chart. Otherwise each item becomes one bar, with its list position
     * as x and its hours as height, so the server's order is the order shown.
     */
    private fun actualizarGrafico(datos: List<DatoSemanal>) {
        if (datos.isEmpty()) { binding.barChart.isVisible = false; return }
        binding.barChart.isVisible = true
        val entries = mutableListOf<BarEntry>()
        datos.forEachIndexed { i, d -> entries.add(BarEntry(i.toFloat(), d.horas.toFloat())) }
        val dataSet = BarDataSet(entries, "Horas trabajadas").apply {
            color = resources.getColor(R.color.primary, null)
            valueTextSize = 12f
        }
        binding.barChart.data = BarData(dataSet)
        binding.barChart.description.isEnabled = false
        // At most seven bars are visible at once; longer series scroll horizontally.
        binding.barChart.setVisibleXRangeMaximum(7f)
        // invalidate forces a redraw so the new data appears immediately.
        binding.barChart.invalidate()
    }

    /**
     * Returns false after clearing the session, opening login and finishing this activity, so
     * callers must stop their own work. Unlike onCreate, this uses no delay and no task-clearing
     * flags.
     */
    private fun checkToken(): Boolean {
        if (sessionManager.isTokenExpired()) {
            sessionManager.clear()
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return false
        }
        return true
    }
}
