/*
 * Shows the current month's work calendar. onCreate registers the day-tap listener and limits the
 * calendar to this month, then cargarCalendario fetches a map of per-day details for the current
 * year and month. A successful load stores the map in datosCompletos, and mostrarEventos turns
 * each entry into a coloured marker. Day taps read the same map by a "yyyy-MM-dd" key, so until a
 * load succeeds every tap shows "Sen datos".
 */
package com.ixbera.dorfichaxe.ui.calendario

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.applandeo.materialcalendarview.EventDay
import com.applandeo.materialcalendarview.listeners.OnDayClickListener
import com.google.android.material.snackbar.Snackbar
import com.ixbera.dorfichaxe.R
import com.ixbera.dorfichaxe.data.models.DiaDetalle
import com.ixbera.dorfichaxe.databinding.ActivityCalendarioBinding
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.utils.SessionManager
import kotlinx.coroutines.launch

class CalendarioActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCalendarioBinding
    private var anoActual = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
    private lateinit var sessionManager: SessionManager
    /**
     * Keyed by date strings in the format built in onDayClick. The whole map is replaced only
     * after a successful load.
     */
    private var datosCompletos: Map<String, DiaDetalle> = emptyMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCalendarioBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager(this)
        setupToolbar()
        setupCalendarListener()

        // Limit the calendar to the current month
        val hoxe = java.util.Calendar.getInstance()
        // Clones keep hoxe unchanged. The last day comes from getActualMaximum, so February of a
        // leap year ends on the 29th. The time of day is kept from now.
        val primeiroDia = hoxe.clone() as java.util.Calendar
        primeiroDia.set(java.util.Calendar.DAY_OF_MONTH, 1)
        val ultimoDia = hoxe.clone() as java.util.Calendar
        ultimoDia.set(java.util.Calendar.DAY_OF_MONTH, hoxe.getActualMaximum(java.util.Calendar.DAY_OF_MONTH))

        binding.calendarView.setMinimumDate(primeiroDia)
        binding.calendarView.setMaximumDate(ultimoDia)

        // Runs after the listener is registered, so taps before the response arrives fall through
        // to the "Sen datos" branch.
        cargarCalendario()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun setupCalendarListener() {
        binding.calendarView.setOnDayClickListener(object : OnDayClickListener {
            override fun onDayClick(eventDay: EventDay) {
                val ano = eventDay.calendar.get(java.util.Calendar.YEAR)
                val mes = eventDay.calendar.get(java.util.Calendar.MONTH) + 1
                val dia = eventDay.calendar.get(java.util.Calendar.DAY_OF_MONTH)
                // Calendar.MONTH is zero-based, hence the +1. For example, 5 March 2024 becomes
                // "2024-03-05", which must match the server map's keys exactly.
                val fechaClave = String.format("%04d-%02d-%02d", ano, mes, dia)

                val detalle = datosCompletos[fechaClave]

                if (detalle != null) {
                    // Uses the default locale, so 7.5 hours may show as "7.50" or "7,50".
                    val horas = String.format("%.2f", detalle.horas)
                    val pausas = String.format("%.2f", detalle.pausas)
                    val resumo = "Horas: $horas  |  Pausas: $pausas"

                    val snackbar = Snackbar.make(binding.root, resumo, Snackbar.LENGTH_SHORT)
                    val snackView = snackbar.view
                    snackView.setBackgroundColor(ContextCompat.getColor(this@CalendarioActivity, R.color.azul_calendario))

                    // Looks up the Snackbar's text view by the Material library id to make its
                    // text white over the custom background.
                    val textId = com.google.android.material.R.id.snackbar_text
                    val snackText = snackView.findViewById<TextView>(textId)
                    snackText.setTextColor(Color.WHITE)

                    snackbar.show()
                } else {
                    Snackbar.make(binding.root, "Sen datos", Snackbar.LENGTH_LONG).show()
                }
            }
        })
    }

    private fun cargarCalendario() {
        val cal = java.util.Calendar.getInstance()
        val ano = cal.get(java.util.Calendar.YEAR)
        val mes = cal.get(java.util.Calendar.MONTH) + 1

        // lifecycleScope cancels the request if the activity is destroyed. An unsuccessful
        // response or success other than true leaves the previous data and markers untouched, with
        // no message. Only a thrown exception shows the Toast.
        lifecycleScope.launch {
            try {
                val token = "Bearer ${sessionManager.getToken()}"
                val response = RetrofitClient.apiService.obtenerCalendario(token, ano, mes)

                if (response.isSuccessful && response.body()?.success == true) {
                    // A null data field becomes an empty map, which clears all markers.
                    datosCompletos = response.body()?.data ?: emptyMap()
                    mostrarEventos(datosCompletos)
                }
            } catch (e: Exception) {
                Toast.makeText(this@CalendarioActivity, "Error de conexión", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun mostrarEventos(datos: Map<String, DiaDetalle>) {
        val eventos = ArrayList<EventDay>()

        for ((fecha, detalle) in datos) {
            try {
                // Reverses the "yyyy-MM-dd" key, and the month gets -1 for Calendar. For example,
                // "2024-03-05" becomes set(2024, 2, 5). A malformed key throws, and the catch
                // below skips only that day.
                val partes = fecha.split("-")
                val cal = java.util.Calendar.getInstance()
                cal.set(partes[0].toInt(), partes[1].toInt() - 1, partes[2].toInt())

                // Each tipo code picks a circle drawable, and "W" and "F" share red. An unknown
                // code gives null, so no marker is drawn, but tapping that day still shows its
                // hours.
                val fondo: Drawable? = when (detalle.tipo) {
                    "T" -> ContextCompat.getDrawable(this, R.drawable.circle_green)
                    "W" -> ContextCompat.getDrawable(this, R.drawable.circle_red)
                    "V" -> ContextCompat.getDrawable(this, R.drawable.circle_blue)
                    "I" -> ContextCompat.getDrawable(this, R.drawable.circle_cyan)
                    "F" -> ContextCompat.getDrawable(this, R.drawable.circle_red)
                    else -> null
                }

                if (fondo != null) {
                    eventos.add(EventDay(cal, fondo))
                }
            } catch (e: Exception) {
                // Saltar fechas con formato incorrecto
            }
        }

        // Replaces the calendar's whole event list with this one.
        binding.calendarView.setEvents(eventos)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow goes through the back dispatcher, so it behaves like the
                // system back action.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
