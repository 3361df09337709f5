/*
 * Checks FcmService directly. A new token reaches the server only while a session is logged in,
 * and an incoming message becomes a notification unless the notificaciones preferences switch it
 * off globally or for its tipo. aviso builds a message with a title, body Texto and an optional
 * tipo. avisos lists posted notifications as title: text for comparison.
 */
package com.ixbera.dorfichaxe.services

import android.app.Notification
import android.app.NotificationManager
import android.os.Build
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import com.ixbera.dorfichaxe.AppTest
import fichajeserver.FichajeServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class FcmServiceTest : AppTest() {
    /**
     * Created and started once per test instance, on first use.
     */
    private val servizo by lazy { Robolectric.buildService(FcmService::class.java).create().get() }

    /**
     * The gcm.n keys are read by RemoteMessage as notification fields; tipo rides along as a data
     * entry and may be null.
     */
    private fun aviso(tipo: String?, titulo: String) =
        RemoteMessage(bundleOf("gcm.n.e" to "1", "gcm.n.title" to titulo, "gcm.n.body" to "Texto", "tipo" to tipo))

    private fun avisos() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .map { "${it.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}" }

    @Test
    fun tokenAoServidorEAvisoMostrado() {
        val uid = sesion("brais", "brais1234").getUid()
        val prefs = app.getSharedPreferences("session", 0)
        // Sen uid non hai sesión (isLoggedIn): nada se envía, aínda que quede un token válido
        prefs.edit().remove("uid").commit()
        servizo.onNewToken("fcm-sen-sesion")
        prefs.edit().putInt("uid", uid).commit()
        servizo.onNewToken("fcm-brais")
        // Waits for the device entry to appear in the server's data before reading it.
        esperar { FichajeServer.datos().dispositivos["fcm-brais"] != null }
        val d = FichajeServer.datos().dispositivos["fcm-brais"]!!
        assertEquals(listOf(uid, Build.DEVICE, Build.MODEL, Build.VERSION.RELEASE), listOf(d.uid, d.dispositivo, d.modelo, d.versionOs))
        // The token sent while uid was missing never reached the server.
        assertNull(FichajeServer.datos().dispositivos["fcm-sen-sesion"])
        servizo.onMessageReceived(aviso("pausa", "Pausa"))
        assertEquals(listOf("Pausa: Texto"), avisos())
    }

    @Test
    fun filtroDaConfiguracion() {
        val prefs = app.getSharedPreferences("notificaciones", 0)
        prefs.edit().putBoolean("activadas", false).commit()
        // With activadas false, this message must not be shown.
        servizo.onMessageReceived(aviso(null, "Apagadas"))
        // O interruptor de cada tipo, cos nomes que garda ConfiguracionActivity
        val tipos = mapOf("inicio_jornada" to "inicio", "pausa" to "pausa", "reanudacion" to "reanudar", "fin_jornada" to "fin", "recordatorio" to "recordatorios")
        // Turns notifications back on and switches off the key for each of the five types in
        // tipos.
        prefs.edit().putBoolean("activadas", true).apply { tipos.values.forEach { putBoolean(it, false) } }.commit()
        tipos.keys.forEach { servizo.onMessageReceived(aviso(it, it)) }
        servizo.onMessageReceived(aviso(null, "Sen tipo"))
        // Each typed message was blocked by its own key, so only the untyped one is shown.
        assertEquals(listOf("Sen tipo: Texto"), avisos())
    }
}
