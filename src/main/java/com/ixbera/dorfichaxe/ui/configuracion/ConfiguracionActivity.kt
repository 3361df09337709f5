/*
 * Shows a settings screen for notification toggles and, for admin users, a card of buttons that
 * open admin screens. onCreate first checks the stored session and sends an expired one to login
 * before building anything else. The switches are read from the "notificaciones" preferences file
 * and are written back only when the save button is tapped. Leaving by back or the toolbar arrow
 * keeps nothing that was changed. The master notifications switch enables or disables five
 * per-event switches, both when values are loaded and whenever it changes later.
 */
package com.ixbera.dorfichaxe.ui.configuracion

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.ixbera.dorfichaxe.databinding.ActivityConfiguracionBinding
import com.ixbera.dorfichaxe.ui.admin.AusenciasActivity
import com.ixbera.dorfichaxe.ui.admin.EstadisticasActivity
import com.ixbera.dorfichaxe.ui.admin.GestionEmpleadosActivity
import com.ixbera.dorfichaxe.ui.admin.ListaEmpleadosActivity
import com.ixbera.dorfichaxe.ui.admin.ListaEmpleadosQRActivity
import com.ixbera.dorfichaxe.ui.admin.ListaEmpleadosSupervisionActivity
import com.ixbera.dorfichaxe.ui.admin.MensajeAdminActivity
import com.ixbera.dorfichaxe.ui.admin.NotificacionesManualesActivity
import com.ixbera.dorfichaxe.ui.admin.PartesITActivity
import com.ixbera.dorfichaxe.ui.admin.PerdidasActivity
import com.ixbera.dorfichaxe.ui.admin.ReporteRapidoActivity
import com.ixbera.dorfichaxe.ui.login.LoginActivity
import com.ixbera.dorfichaxe.utils.SessionManager

class ConfiguracionActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any other method runs; every helper reads its views through it,
     * so none can be called before inflation.
     */
    private lateinit var binding: ActivityConfiguracionBinding
    private lateinit var sessionManager: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfiguracionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager(this)

        // On expiry the session is cleared, login is opened and this screen finishes; the return
        // keeps the toolbar, preferences and listeners from being set up on a closing activity.
        if (sessionManager.isTokenExpired()) {
            sessionManager.clear()
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        setupToolbar()
        // Stored values are loaded before listeners are attached, so setting isChecked here does
        // not trigger the enable/disable listener; cargarConfiguracion applies the enabled state
        // itself. That listener reacts only to later changes.
        cargarConfiguracion()
        setupListeners()

        // Mostrar ou ocultar opciones de administrador según el rol del usuario
        val esAdmin = sessionManager.getEsAdmin()
        // Only the card's visibility depends on the role; the admin button listeners are attached
        // for every user in setupListeners.
        if (esAdmin) {
            binding.cardAdmin.visibility = View.VISIBLE
        } else {
            binding.cardAdmin.visibility = View.GONE
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // The tint is applied after the up arrow is enabled, so navigationIcon exists at this
        // point; the safe call leaves the icon alone if it is null.
        binding.toolbar.navigationIcon?.setColorFilter(
            android.graphics.Color.WHITE,
            PorterDuff.Mode.SRC_ATOP
        )
    }

    private fun cargarConfiguracion() {
        // Keys and file name must match guardarConfiguracion exactly. On a fresh install, every
        // event switch defaults to on and fichar_siempre and geolocalizacion default to off, so
        // the screen opens with all event switches enabled.
        val prefs = getSharedPreferences("notificaciones", MODE_PRIVATE)
        binding.switchNotificaciones.isChecked = prefs.getBoolean("activadas", true)
        binding.switchFicharSiempre.isChecked = prefs.getBoolean("fichar_siempre", false)
        binding.switchGeolocalizacion.isChecked = prefs.getBoolean("geolocalizacion", false)
        binding.switchInicio.isChecked = prefs.getBoolean("inicio", true)
        binding.switchPausa.isChecked = prefs.getBoolean("pausa", true)
        binding.switchReanudar.isChecked = prefs.getBoolean("reanudar", true)
        binding.switchFin.isChecked = prefs.getBoolean("fin", true)
        binding.switchRecordatorios.isChecked = prefs.getBoolean("recordatorios", true)
        // Reads the switch rather than the preference, so the enabled state matches whatever was
        // just shown, including the default of true.
        habilitarEventos(binding.switchNotificaciones.isChecked)
    }

    /**
     * Covers only the five per-event switches; fichar_siempre and geolocalizacion stay usable. A
     * disabled switch keeps its checked value, and that value is still saved.
     */
    private fun habilitarEventos(activo: Boolean) {
        binding.switchInicio.isEnabled = activo
        binding.switchPausa.isEnabled = activo
        binding.switchReanudar.isEnabled = activo
        binding.switchFin.isEnabled = activo
        binding.switchRecordatorios.isEnabled = activo
    }

    private fun setupListeners() {
        // Fires only on changes made after loading, so any change made by the user keeps the event
        // switches in step with the master switch.
        binding.switchNotificaciones.setOnCheckedChangeListener { _, isChecked ->
            habilitarEventos(isChecked)
        }

        // Botón de gestión de horarios
        binding.btnGestionHorarios.setOnClickListener {
            startActivity(Intent(this, ListaEmpleadosActivity::class.java))
        }

        // Botón de incidencias
        binding.btnIncidencias.setOnClickListener {
            startActivity(Intent(this, PerdidasActivity::class.java))
        }

        binding.btnReporteRapido.setOnClickListener { startActivity(Intent(this, ReporteRapidoActivity::class.java)) }

        // Botón de xestión de empregados
        binding.btnGestionEmpleados.setOnClickListener {
            startActivity(Intent(this, GestionEmpleadosActivity::class.java))
        }

        // Botón notificacións manuais
        binding.btnNotificacionesManuales.setOnClickListener {
            startActivity(Intent(this, NotificacionesManualesActivity::class.java))
        }

        // Botón de xestión de vacacións
        binding.btnVacaciones.setOnClickListener {
            startActivity(Intent(this, AusenciasActivity::class.java))
        }

        // Botón de partes de IT
        binding.btnPartesIT.setOnClickListener {
            startActivity(Intent(this, PartesITActivity::class.java))
        }

        // Botón de estatísticas
        binding.btnEstadisticas.setOnClickListener {
            startActivity(Intent(this, EstadisticasActivity::class.java))
        }

        // Botón de comunicación con empregados
        binding.btnComunicacion.setOnClickListener {
            startActivity(Intent(this, MensajeAdminActivity::class.java))
        }

        // Botón de supervisión
        binding.btnSupervision.setOnClickListener {
            startActivity(Intent(this, ListaEmpleadosSupervisionActivity::class.java))
        }

        // Botón para xerar QR de empregados
        binding.btnXerarQR.setOnClickListener {
            startActivity(Intent(this, ListaEmpleadosQRActivity::class.java))
        }

        // Botón guardar configuración
        binding.btnGuardar.setOnClickListener {
            guardarConfiguracion()
        }
    }

    private fun guardarConfiguracion() {
        // Every switch is written each time, so the file always holds all eight keys after the
        // first save, whether or not they changed.
        val prefs = getSharedPreferences("notificaciones", MODE_PRIVATE).edit()
        prefs.putBoolean("activadas", binding.switchNotificaciones.isChecked)
        prefs.putBoolean("fichar_siempre", binding.switchFicharSiempre.isChecked)
        prefs.putBoolean("geolocalizacion", binding.switchGeolocalizacion.isChecked)
        prefs.putBoolean("inicio", binding.switchInicio.isChecked)
        prefs.putBoolean("pausa", binding.switchPausa.isChecked)
        prefs.putBoolean("reanudar", binding.switchReanudar.isChecked)
        prefs.putBoolean("fin", binding.switchFin.isChecked)
        prefs.putBoolean("recordatorios", binding.switchRecordatorios.isChecked)
        // apply commits asynchronously, so finish on the next lines does not wait for the disk
        // write; in-memory readers of this preferences file see the new values at once.
        prefs.apply()
        Toast.makeText(this, "✅ Configuración gardada", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar arrow goes through the back dispatcher, so it behaves the same as the system
        // back action and discards unsaved switch changes.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
