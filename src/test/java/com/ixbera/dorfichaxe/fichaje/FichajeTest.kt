/*
 * Exercises FichajeActivity against the running FichajeServer. It covers the buttons shown in each
 * workday state, location permission handling, the timer and summary figures, reconnection after
 * the server drops, rejected actions, the weekly chart, logout and an expired token. Tests read
 * and change the server's data directly through datos, inside synchronized(FichajeServer) so they
 * do not race the server's own threads. Every activity built through fichaxe is recorded in
 * abertas, so the After hook can tear each one down before the next test; runCatching there lets
 * the rest close even if one throws.
 */
package com.ixbera.dorfichaxe.fichaje

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.github.mikephil.charting.charts.BarChart
import com.ixbera.dorfichaxe.AppTest
import com.ixbera.dorfichaxe.MainActivity
import com.ixbera.dorfichaxe.R
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.ui.fichaje.FichajeActivity
import com.ixbera.dorfichaxe.ui.login.LoginActivity
import com.ixbera.dorfichaxe.ui.viewmodel.FichajeViewModel
import com.ixbera.dorfichaxe.utils.SessionManager
import fichajeserver.FichajeServer
import fichajeserver.Xor
import fichajeserver.agora
import fichajeserver.hoxe
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class FichajeTest : AppTest() {
    private val abertas = mutableListOf<ActivityController<FichajeActivity>>()
    /**
     * Builds and fully starts the activity and keeps its controller so it can be torn down after
     * the test.
     */
    private fun fichaxe() = Robolectric.buildActivity(FichajeActivity::class.java).also { abertas += it }.setup()

    // onDestroy closes each screen's WebSocket
    @After fun pechar() = abertas.forEach { runCatching { it.pause().stop().destroy() } }

    private val datos get() = FichajeServer.datos()
    /**
     * Today's workday record for employee uid, or null when none exists yet.
     */
    private fun deHoxe(uid: Int) = synchronized(FichajeServer) { datos.xor(uid, hoxe()) }
    /**
     * Reads the activity's private viewModel field by reflection so tests can call its methods
     * directly.
     */
    private fun vm(a: FichajeActivity) = FichajeActivity::class.java.getDeclaredField("viewModel").apply { isAccessible = true }.get(a) as FichajeViewModel
    private fun Activity.txt(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * A control counts as visible only when it is shown and laid out with a positive width.
     * Results keep the order of ids, so against controis they read Iniciar, Pausar, Terminar,
     * Reanudar, Finalizada.
     */
    private fun Activity.ve(vararg ids: Int) = ids.map { findViewById<View>(it).let { v -> v.isShown && v.width > 0 } }
    private fun prefs() = app.getSharedPreferences("notificaciones", Context.MODE_PRIVATE)
    private val controis = intArrayOf(R.id.btnIniciar, R.id.btnPausar, R.id.btnTerminar, R.id.btnReanudar, R.id.tvFinalizada)

    /**
     * Runs with a 400dp-wide screen configuration.
     */
    @Config(qualifiers = "w400dp")
    @Test
    fun fichaxeDoDia() {
        sesion("brais", "brais1234")
        val a = fichaxe().get()
        esperar { a.txt(R.id.tvConexion) == "Conectado" && a.txt(R.id.tvEstado) == "⚪ Non Iniciada" }
        assertEquals(R.drawable.circle_green, shadowOf(a.findViewById<View>(R.id.viewConexion).background).createdFromResId)
        assertEquals(listOf(true, false, false, false, false), a.ve(*controis))
        clic(a, R.id.btnIniciar)
        esperar { a.txt(R.id.tvEstado) == "⚡ Traballando" }
        assertEquals(listOf(false, true, true, false, false), a.ve(*controis))
        // the timer runs (its ticks wait on the main looper's clock)
        esperar { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); a.txt(R.id.tvTiempo) != "00:00:00" }
        clic(a, R.id.btnPausar)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        esperar { a.txt(R.id.tvEstado) == "⏸️ En pausa" }
        assertEquals(listOf(false, false, false, true, false), a.ve(*controis))
        // The second entry picked from the pause-type list is what the server stores as pause type
        // D.
        assertEquals("D", deHoxe(2)!!.pausaTipo)
        clic(a, R.id.btnReanudar)
        esperar { a.txt(R.id.tvEstado) == "▶️ Reanudando" }
        assertEquals(listOf(false, true, true, false, false), a.ve(*controis))
        clic(a, R.id.btnTerminar)
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("¿Finalizar xornada?", d.findViewById<TextView>(android.R.id.message)!!.text.toString())
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        esperar { a.txt(R.id.tvEstado) == "✅ Terminada" && a.txt(R.id.tvEstFin) != "--:--" }
        assertEquals(listOf(false, false, false, false, true), a.ve(*controis))
        val j = deHoxe(2)!!
        val hm = DateTimeFormatter.ofPattern("HH:mm")
        // Start and end must match the server's record, and with no time elapsed the worked,
        // paused and progress figures stay at zero.
        assertEquals(listOf(j.inicio!!.format(hm), j.fin!!.format(hm), "00:00", "00:00", "0.0%"),
            listOf(R.id.tvEstInicio, R.id.tvEstFin, R.id.tvEstTraballado, R.id.tvEstPausas, R.id.tvProgreso).map { a.txt(it) })
    }

    @Test
    fun xeolocalizacion() {
        sesion("brais", "brais1234")
        prefs().edit().putBoolean("geolocalizacion", true).commit()
        val a = fichaxe().get()
        esperar { a.txt(R.id.tvConexion) == "Conectado" && a.txt(R.id.tvEstado) == "⚪ Non Iniciada" }
        // without the permission: it asks and sends nothing
        clic(a, R.id.btnIniciar)
        val p = shadowOf(a).lastRequestedPermission
        // 1001 is the request code the activity used for the location permission; the same code is
        // passed back when answering below.
        assertEquals(1001, p.requestCode)
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in p.requestedPermissions)
        // Gives any request that might have gone out time to reach the server before asserting
        // that no workday exists.
        Thread.sleep(300)
        assertNull(deHoxe(2))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Robolectric does not answer the permission request itself, so after granting, the result
        // callback is called directly.
        a.onRequestPermissionsResult(1001, p.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        assertEquals("Permiso concedido. Vuelve a intentar la acción.", ShadowToast.getTextOfLatestToast())
        // Play services gives no position here: the action goes without one
        clic(a, R.id.btnIniciar)
        esperar { a.txt(R.id.tvEstado) == "⚡ Traballando" }
        // with a position, the action carries it
        vm(a).pausarJornada("C", 42.88, -8.54)
        esperar { deHoxe(2)!!.ubicaciones.any { it.lat == 42.88 && it.lng == -8.54 && it.tipo == "pausa" } }
    }

    @Test
    fun botonsSegundoEstado() {
        sesion("iria", "iria1234")
        prefs().edit().putBoolean("fichar_siempre", true).commit()
        val c = fichaxe()
        val a = c.get()
        // The existing comment below marks Iria's day as non-working, so starting it relies on
        // fichar_siempre being on.
        esperar { a.txt(R.id.tvInicio) == "Inicio: (Laborable)" }
        clic(a, R.id.btnIniciar)
        esperar { a.txt(R.id.tvEstado) == "⚡ Traballando" }
        // a non-working day without fichar_siempre shows no control while the day runs
        prefs().edit().putBoolean("fichar_siempre", false).commit()
        // Pausing and resuming reruns onResume, so the screen re-reads the changed preference.
        c.pause().resume()
        assertEquals(listOf(false, false, false, false, false), a.ve(*controis))
        // state 5 (closed later) counts as finished
        synchronized(FichajeServer) { datos.pechar(datos.xor(4, hoxe())!!, "fin", LocalTime.now(), "app") }
        // Asks for the state again, so the screen learns of the closing done directly on the
        // server.
        vm(a).solicitarEstado()
        esperar { a.txt(R.id.tvEstado) == "⚪ Rematada" }
        assertEquals(listOf(false, false, false, false, true), a.ve(*controis))
    }

    @Test
    fun temporizadorDescontaPausas() {
        sesion("brais", "brais1234")
        val ini = agora().minusMinutes(90)
        // Seeds a workday for employee 2 that started 90 minutes ago, with pausas 0.5 and estado
        // 3, which the screen shows as Reanudando.
        synchronized(FichajeServer) { datos.xornadas += Xor(999, 2, hoxe(), "T").apply { inicio = ini; estado = 3; pausas = 0.5 } }
        val a = fichaxe().get()
        esperar { a.txt(R.id.tvEstado) == "▶️ Reanudando" && a.txt(R.id.tvTiempo) != "00:00:00" }
        val t = a.txt(R.id.tvTiempo).split(":").map { it.toLong() }
        // 90 min is 5400 s; minus 1800 s of pauses leaves about 3600 s, so the timer should read
        // about 01:00:00. Three seconds of slack cover the time the screen took to start.
        val esperado = Duration.between(ini, LocalDateTime.now()).seconds - 1800
        assertTrue(a.txt(R.id.tvTiempo), abs(t[0] * 3600 + t[1] * 60 + t[2] - esperado) <= 3)
        // The summary shows the same hour worked and the half hour paused.
        assertEquals(listOf("01:00", "00:30", "12.5%"), listOf(R.id.tvEstTraballado, R.id.tvEstPausas, R.id.tvProgreso).map { a.txt(it) })
    }

    @Test
    fun reconectaTrasCaida() {
        sesion("brais", "brais1234")
        val a = fichaxe().get()
        esperar { a.txt(R.id.tvConexion) == "Conectado" }
        // Stopping the server drops the connection; the finally block restarts it on the same port
        // and keystore, so later tests still find it running.
        FichajeServer.stop()
        try {
            esperar { a.txt(R.id.tvConexion) == "Desconectado" }
            // The day starts on the server while the screen is offline, so the screen can only
            // show it by asking again after reconnecting.
            synchronized(FichajeServer) { datos.fichar(datos.emp(2)!!, "iniciar", agora(), "app") }
        } finally {
            FichajeServer.start(443, "target/fichaje-server.p12", "fichaje")
        }
        // back by itself, and it asks the state again
        esperar(20_000) { a.txt(R.id.tvConexion) == "Conectado" && a.txt(R.id.tvEstado) == "⚡ Traballando" }
    }

    @Test
    fun accionRexeitadaDaErro() {
        sesion("brais", "brais1234")
        val a = fichaxe().get()
        esperar { a.txt(R.id.tvConexion) == "Conectado" && a.txt(R.id.tvEstado) == "⚪ Non Iniciada" }
        // The QR call starts the day on the server outside the screen, so the following Iniciar is
        // rejected and its error appears as a toast.
        runBlocking { RetrofitClient.apiService.procesarQR("DFX-2-9B37E5") } // started by QR meanwhile
        clic(a, R.id.btnIniciar)
        esperar { ShadowToast.getTextOfLatestToast() == "A xornada xa está iniciada" }
    }

    @Test
    fun graficoSemanal() {
        val s = sesion("brais", "brais1234")
        // The chart is compared with the weekly summary the API returns for the same session
        // token, one bar per entry in order.
        val horas = runBlocking { RetrofitClient.apiService.obtenerResumenSemanal("Bearer ${s.getToken()}") }.body()!!.data!!.map { it.horas.toFloat() }
        val g = fichaxe().get().findViewById<BarChart>(R.id.barChart)
        esperar { g.isShown }
        assertEquals(6, horas.size)
        assertEquals(horas, g.data.dataSets.single().entries.map { it.y })
        // no days last week: no chart
        sesion("iria", "iria1234")
        val a = fichaxe().get()
        esperar { a.txt(R.id.tvConexion) == "Conectado" }
        // Iria's screen has no change to wait for, so the test sleeps and then drains the main
        // looper to let any chart update land before checking that the chart stays hidden.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(a.findViewById<View>(R.id.barChart).isShown)
    }

    @Test
    fun pecharSesion() {
        sesion("brais", "brais1234")
        val a = fichaxe().get()
        esperar { a.txt(R.id.tvConexion) == "Conectado" }
        clic(a, R.id.btnCerrarSesion)
        // Logout clears the session and finishes the screen; MainActivity then routes to
        // LoginActivity, and the screen's connection goes down.
        assertFalse(SessionManager(app).isLoggedIn())
        assertTrue(a.isFinishing)
        val m = abrir(MainActivity::class.java, siguiente(a))
        assertEquals(LoginActivity::class.java.name, siguiente(m).component!!.className)
        esperar { a.txt(R.id.tvConexion) == "Desconectado" }
    }

    @Test
    fun tokenCaducado() {
        sesion("brais", "brais1234")
        // The token's first segment is base64 JSON with uid 2 and exp 1, a moment long past when
        // read as epoch seconds, followed by the segment 00.
        val p = Base64.getEncoder().encodeToString("""{"uid":2,"exp":1}""".toByteArray())
        app.getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("token", "$p.00").commit()
        val a = fichaxe().get()
        // Lets the main looper run briefly so the screen can react to the expired token and leave.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(LoginActivity::class.java.name, siguiente(a).component!!.className)
        assertTrue(a.isFinishing)
        assertFalse(SessionManager(app).isLoggedIn())
    }
}
