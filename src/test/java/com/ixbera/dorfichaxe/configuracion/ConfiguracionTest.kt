/*
 * Robolectric tests for the settings screen and the SharedPreferences file "notificaciones" that
 * it writes. The first test seeds some keys, checks how the switches start and how the master
 * switch enables or disables the event switches, then checks that saving writes every key. The
 * second test checks that the admin card shows only for the admin. The third changes settings
 * while FichajeActivity is paused and checks, on resume, that it honours "fichar siempre" and
 * geolocation.
 */
package com.ixbera.dorfichaxe.configuracion

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import com.ixbera.dorfichaxe.AppTest
import com.ixbera.dorfichaxe.R
import com.ixbera.dorfichaxe.ui.configuracion.ConfiguracionActivity
import com.ixbera.dorfichaxe.ui.fichaje.FichajeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ConfiguracionTest : AppTest() {
    /**
     * The preference file the settings screen reads and writes, read here through app.
     */
    private fun prefs() = app.getSharedPreferences("notificaciones", Context.MODE_PRIVATE)
    /**
     * The five event switches, in the same order as the keys inicio, pausa, reanudar, fin and
     * recordatorios.
     */
    private val eventos = listOf(R.id.switchInicio, R.id.switchPausa, R.id.switchReanudar, R.id.switchFin, R.id.switchRecordatorios)

    @Test
    fun gardaAxustes() {
        sesion("brais", "brais1234")
        // commit writes synchronously, so the screen opened next reads these values. The keys left
        // unset show their defaults below.
        prefs().edit().putBoolean("activadas", false).putBoolean("geolocalizacion", true).putBoolean("pausa", false).commit()
        val a = abrir(ConfiguracionActivity::class.java)
        fun s(id: Int) = a.findViewById<CompoundButton>(id)
        // With "activadas" false the master switch is off. The unset fichar siempre is off,
        // geolocation is on, and the events are on except pausa.
        assertEquals(listOf(false, false, true, true, false, true, true, true),
            (listOf(R.id.switchNotificaciones, R.id.switchFicharSiempre, R.id.switchGeolocalizacion) + eventos).map { s(it).isChecked })
        s(R.id.switchNotificaciones).performClick()
        // Turning the master switch on enables all five event switches, and turning it off
        // disables them again.
        assertTrue(eventos.all { s(it).isEnabled })
        s(R.id.switchNotificaciones).performClick()
        assertFalse(eventos.any { s(it).isEnabled })
        s(R.id.switchFicharSiempre).performClick()
        a.findViewById<View>(R.id.btnGuardar).performClick()
        assertEquals("✅ Configuración gardada", ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)
        // prefs().all must equal this map exactly, so saving writes all eight keys, including
        // those left unchanged.
        assertEquals(mapOf("activadas" to false, "fichar_siempre" to true, "geolocalizacion" to true, "inicio" to true,
            "pausa" to false, "reanudar" to true, "fin" to true, "recordatorios" to true), prefs().all)
    }

    @Test
    fun tarxetaAdminSegundoRol() {
        sesion("brais", "brais1234")
        // isShown also needs every parent to be visible, so it tests the card as the user sees it.
        assertFalse(abrir(ConfiguracionActivity::class.java).findViewById<View>(R.id.cardAdmin).isShown)
        sesion("uxia", "uxia1234")
        assertTrue(abrir(ConfiguracionActivity::class.java).findViewById<View>(R.id.cardAdmin).isShown)
    }

    // FichajeActivity reads what ConfiguracionActivity saves
    @Test
    fun ficharSempreEXeolocalizacion() {
        sesion("iria", "iria1234")
        // The controller is kept to pause and resume the screen and to tear it down in the finally
        // block.
        val c = Robolectric.buildActivity(FichajeActivity::class.java).setup()
        val f = c.get()
        val iniciar = f.findViewById<View>(R.id.btnIniciar)
        try {
            // For this user today is a non-working day, which hides the start button.
            esperar { f.findViewById<android.widget.TextView>(R.id.tvInicio).text == "Inicio: (Dia Non laborable)" }
            assertFalse(iniciar.isShown)
            // Pausing stands for leaving the screen to change the settings.
            c.pause()
            val a = abrir(ConfiguracionActivity::class.java)
            a.findViewById<View>(R.id.switchFicharSiempre).performClick()
            a.findViewById<View>(R.id.switchGeolocalizacion).performClick()
            a.findViewById<View>(R.id.btnGuardar).performClick()
            // On resume the screen picks up the newly saved settings, so the start button shows.
            c.resume()
            assertTrue(iniciar.isShown)
            iniciar.performClick()
            // With geolocation on, starting asks for a permission with request code 1001.
            assertEquals(1001, shadowOf(f).lastRequestedPermission.requestCode)
        } finally {
            // Tears the activity down even when an assertion fails.
            c.pause().stop().destroy()
        }
    }
}
