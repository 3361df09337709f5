/*
 * Lists the user's recent workday records and lets them close any that are flagged with an
 * incident. onCreate sets up the toolbar, then the adapter with an empty list, and then loads the
 * records from the server. The close button opens a dialog that offers the current time or a time
 * picked by hand. Either choice goes to confirmarCierre, which sends the close request and, on
 * success, reloads the list.
 */
package com.ixbera.dorfichaxe.ui.fichaje

import android.app.AlertDialog
import android.app.TimePickerDialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixbera.dorfichaxe.data.models.CerrarJornadaRequest
import com.ixbera.dorfichaxe.data.models.JornadaHistorial
import com.ixbera.dorfichaxe.databinding.ActivityHistorialIncidenciasBinding
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.utils.SessionManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

@Suppress("SpellCheckingInspection")

class HistorialIncidenciasActivity : AppCompatActivity() {

    private lateinit var binding: ActivityHistorialIncidenciasBinding
    private lateinit var adapter: HistorialAdapter
    lateinit var sessionManager: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistorialIncidenciasBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager(this)

        // The adapter must exist before cargarIncidencias runs, because its callback calls
        // adapter.updateList and the lateinit field would otherwise throw.
        setupToolbar()
        setupRecyclerView()
        cargarIncidencias()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        // Colocar a flecha de voltar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Cambiar a cor da flecha a branco
        binding.toolbar.navigationIcon?.setColorFilter(
            android.graphics.Color.WHITE,
            PorterDuff.Mode.SRC_ATOP
        )
    }

    private fun setupRecyclerView() {
        adapter = HistorialAdapter(
            jornadas = emptyList(),
            onPecharClick = { jornada -> mostrarDialogoCierre(jornada) },
            onItemClick = { }
        )

        binding.rvIncidencias.apply {
            layoutManager = LinearLayoutManager(this@HistorialIncidenciasActivity)
            adapter = this@HistorialIncidenciasActivity.adapter
        }
    }

    fun cargarIncidencias() {
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.historialJornadas(
                    "Bearer ${sessionManager.getToken()}",
                    sessionManager.getUid(),
                    15
                )

                // Both the HTTP status and the body's success flag must pass. Otherwise nothing is
                // shown and the list keeps its previous contents.
                if (response.isSuccessful && response.body()?.success == true) {
                    val datos = response.body()?.jornadas ?: emptyList()
                    adapter.updateList(datos)

                    if (datos.isEmpty()) {
                        Toast.makeText(this@HistorialIncidenciasActivity, "Non hai xornadas rexistradas", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                // Any exception, including a network failure or a body that cannot be parsed, ends
                // up in this single message. The coroutine is tied to lifecycleScope, so it is
                // cancelled if the activity is destroyed.
                Toast.makeText(this@HistorialIncidenciasActivity, "Error cargando xornadas", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun mostrarDialogoCierre(jornada: JornadaHistorial) {
        val calendar = Calendar.getInstance()

        // The picker is built up front but shown only from the negative button. It works in
        // 24-hour mode and starts at the current hour and minute.
        val timePickerDialog = TimePickerDialog(
            this,
            { _, hour, minute ->
                val horaElegida = String.format("%02d:%02d:00", hour, minute)
                // For hour 8 and minute 5, this gives "08:05:00", the same HH:mm:ss shape that the
                // "current time" button sends.
                confirmarCierre(jornada, horaElegida)
            },
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            true
        )

        AlertDialog.Builder(this)
            .setTitle("🔒 Pechar xornada")
            .setMessage("¿Pechar xornada do ${jornada.fechaFormateada}?")
            .setPositiveButton("Usar hora actual") { _, _ ->
                val horaActual = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
                confirmarCierre(jornada, horaActual)
            }
            .setNegativeButton("Elexir hora") { _, _ ->
                timePickerDialog.show()
            }
            .show()
    }

    private fun confirmarCierre(jornada: JornadaHistorial, hora: String) {
        lifecycleScope.launch {
            try {
                // When the record has no start time, the chosen time is sent as "inicio".
                // Otherwise it is sent as "fin".
                val tipo = if (jornada.inicio == null) "inicio" else "fin"
                val request = CerrarJornadaRequest(jornada.id, tipo, hora)

                val response = RetrofitClient.apiService.cerrarJornada(
                    "Bearer ${sessionManager.getToken()}",
                    request
                )

                if (response.isSuccessful && response.body()?.success == true) {
                    Toast.makeText(this@HistorialIncidenciasActivity, "✅ Xornada pechada", Toast.LENGTH_SHORT).show()
                    // Reloading fetches the records again from the server, so the closed row shows
                    // its updated data. cargarIncidencias starts its own coroutine, so this one
                    // finishes right away.
                    cargarIncidencias()
                } else {
                    Toast.makeText(this@HistorialIncidenciasActivity, "❌ Error ao pechar", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@HistorialIncidenciasActivity, "❌ Error de conexión", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Xestionar o click da flecha de voltar
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow enabled in setupToolbar. Sending it to the back
        // dispatcher makes it behave the same as the system back action.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
