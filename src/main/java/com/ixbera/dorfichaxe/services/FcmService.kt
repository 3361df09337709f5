/*
 * Receives Firebase Cloud Messaging events. A refreshed device token is posted to the server along
 * with the session token and the device build details. Each incoming message first passes a master
 * switch and then a per-type switch, both read from the "notificaciones" preferences. Only after
 * that is its notification part shown on a high-importance channel. Every preference lookup
 * defaults to true, so a user who has never changed the settings sees every message.
 */
package com.ixbera.dorfichaxe.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixbera.dorfichaxe.R
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.utils.SessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FcmService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Firebase calls this whenever the token rotates. The send itself runs off the main thread
        // inside enviarTokenAlServidor.
        enviarTokenAlServidor(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val prefs = getSharedPreferences("notificaciones", MODE_PRIVATE)
        val activadas = prefs.getBoolean("activadas", true)

        if (!activadas) {
            return
        }

        // A message with no "tipo" key, or with an unknown one, takes the else branch and is shown
        // whenever the master switch is on. Keys don't always match the type: "pausa" reads
        // "pausa", but "reanudacion" reads "reanudar".
        val tipo = remoteMessage.data["tipo"] ?: "general"
        val debeMostrar = when (tipo) {
            "inicio_jornada"     -> prefs.getBoolean("inicio", true)
            "pausa"              -> prefs.getBoolean("pausa", true)
            "reanudacion"        -> prefs.getBoolean("reanudar", true)
            "fin_jornada"        -> prefs.getBoolean("fin", true)
            "recordatorio"       -> prefs.getBoolean("recordatorios", true)
            else                 -> true
        }

        if (!debeMostrar) return

        // Only the notification payload is displayed, so a data-only message passes both checks
        // and still shows nothing. A missing title becomes "Fichaxe" and a missing body becomes
        // empty text.
        remoteMessage.notification?.let { notification ->
            mostrarNotificacion(
                titulo = notification.title ?: "Fichaxe",
                mensaje = notification.body ?: ""
            )
        }
    }

    private fun mostrarNotificacion(titulo: String, mensaje: String) {
        val channelId = "fichaje_channel"

        // Notification channels exist from Android 8.0. Creating a channel with an id that already
        // exists leaves the existing one in place, so repeating this on every message adds no
        // duplicates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Notificacións de Fichaxe",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Canle para notificacións de fichaxe"
                enableLights(true)
                enableVibration(true)
            }

            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notificacion)
            .setContentTitle(titulo)
            .setContentText(mensaje)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The current time in milliseconds, truncated to Int, is the notification id. Successive
        // messages get different ids, so they stack instead of replacing one another.
        notificationManager.notify(System.currentTimeMillis().toInt(), builder.build())
    }

    private fun enviarTokenAlServidor(token: String) {
        val sessionManager = SessionManager(this)
        val uid = sessionManager.getUid()
        // A uid of 0 ends the call before any request is made. The new token is not kept anywhere
        // in this method.
        if (uid == 0) return

        // The request runs on the IO dispatcher in a new scope that is not tied to the service's
        // lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                RetrofitClient.registerFCMToken(
                    sessionManager.getToken(),
                    token,
                    Build.DEVICE,
                    Build.MODEL,
                    Build.VERSION.RELEASE
                )
            } catch (e: Exception) {
                // A failed send is not retried; the server keeps the token it had.
            }
        }
    }
}
