/*
 * Loads one workday record by id from the API into an editable form with its event list,
 * recomputes worked hours locally as values are picked, and posts the edits back. onCreate reads
 * the jornada_id extra, wires the toolbar, list, pickers and buttons, then starts the load. The
 * pickers write into the fields and call calcularHoras, which only updates etHoras. Both network
 * calls run in lifecycleScope, send the session token as a Bearer header and hide the progress bar
 * in finally. A successful save returns RESULT_OK with a jornada_actualizada flag and closes the
 * screen.
 */
package com.ixbera.dorfichaxe.ui.admin

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.textfield.TextInputEditText
import com.ixbera.dorfichaxe.data.models.UpdateJornadaRequest
import com.ixbera.dorfichaxe.databinding.ActivityEditarJornadaBinding
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.utils.SessionManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

class EditarJornadaActivity : AppCompatActivity() {

    private lateinit var binding: ActivityEditarJornadaBinding
    private lateinit var eventosAdapter: EventosAdapter
    private lateinit var sessionManager: SessionManager

    /**
     * Taken from the jornada_id extra, or 0 if it is absent, and used by both the fetch and the
     * update request.
     */
    private var jornadaId = 0
    private var uid = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditarJornadaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager(this)

        jornadaId = intent.getIntExtra("jornada_id", 0)
        uid = intent.getIntExtra("uid", 0)

        setupToolbar()
        setupRecyclerView()
        setupDatePickers()
        setupListeners()
        // Runs last because its coroutine calls eventosAdapter.updateList, and that lateinit
        // adapter is only assigned in setupRecyclerView.
        cargarDatos()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Tints the up arrow white so it stays visible on the toolbar.
        binding.toolbar.navigationIcon?.setColorFilter(
            android.graphics.Color.WHITE,
            android.graphics.PorterDuff.Mode.SRC_ATOP
        )
    }

    private fun setupRecyclerView() {
        eventosAdapter = EventosAdapter(emptyList())
        binding.rvEventos.layoutManager = LinearLayoutManager(this)
        binding.rvEventos.adapter = eventosAdapter
    }

    private fun setupDatePickers() {
        binding.etFecha.setOnClickListener {
            mostrarDatePicker()
        }
        binding.etInicio.setOnClickListener {
            mostrarTimePicker(binding.etInicio)
        }
        binding.etFin.setOnClickListener {
            mostrarTimePicker(binding.etFin)
        }
        binding.etPausas.setOnClickListener {
            mostrarTimePicker(binding.etPausas)
        }
        binding.etExtras.setOnClickListener {
            mostrarTimePicker(binding.etExtras)
        }
    }

    private fun mostrarDatePicker() {
        val calendar = Calendar.getInstance()
        DatePickerDialog(
            this,
            { _, year, month, day ->
                val fechaSeleccionada = String.format("%04d-%02d-%02d", year, month + 1, day)
                binding.etFecha.setText(fechaSeleccionada)
                calcularHoras()
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /**
     * Reused for the pause and extra fields, where the picked hour and minute mean a duration
     * written as HH:MM, not a clock time.
     */
    private fun mostrarTimePicker(editText: TextInputEditText) {
        val calendar = Calendar.getInstance()
        TimePickerDialog(
            this,
            { _, hour, minute ->
                val hora = String.format("%02d:%02d", hour, minute)
                editText.setText(hora)
                calcularHoras()
            },
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            true
        ).show()
    }

    /**
     * Example: inicio 08:00, fin 16:30 and pausas 00:45 give 30600 s minus 2700 s, which is 27900
     * s or "7.75 h". Extras are not counted. Both times use the same date, so an end before the
     * start is clamped to 0. Any parse error is swallowed and leaves etHoras unchanged.
     */
    private fun calcularHoras() {
        val fecha   = binding.etFecha.text.toString()
        val inicio  = binding.etInicio.text.toString()
        val fin     = binding.etFin.text.toString()
        val pausas  = binding.etPausas.text.toString()

        // Pauses are optional, but date, start and end are all needed before anything is computed.
        if (fecha.isEmpty() || inicio.isEmpty() || fin.isEmpty()) return

        try {
            val datetimeInicio = "$fecha $inicio:00"
            val datetimeFin    = "$fecha $fin:00"

            val formato = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // A null parse result counts as 0 ms.
            val tiempoInicio = formato.parse(datetimeInicio)?.time ?: 0L
            val tiempoFin    = formato.parse(datetimeFin)?.time ?: 0L

            var segundosTotales = (tiempoFin - tiempoInicio) / 1000
            if (segundosTotales < 0) segundosTotales = 0

            var segundosPausas = 0L
            if (pausas.isNotEmpty()) {
                val partes = pausas.split(":")
                // Pause text that is not two colon-separated parts adds nothing. Non-numeric parts
                // throw NumberFormatException, which the catch below swallows.
                if (partes.size == 2) {
                    val h = partes[0].toInt()
                    val m = partes[1].toInt()
                    segundosPausas = (h * 3600 + m * 60).toLong()
                }
            }

            val segundosNetos = maxOf(0L, segundosTotales - segundosPausas)
            val horasTrabajadas = segundosNetos / 3600.0

            // The number is formatted with the default locale, so the decimal separator can be a
            // comma.
            binding.etHoras.setText(String.format("%.2f h", horasTrabajadas))

        } catch (e: Exception) {
        }
    }

    private fun cargarDatos() {
        binding.progressBar.visibility = android.view.View.VISIBLE

        lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.getJornadaCompleta(
                    "Bearer ${sessionManager.getToken()}",
                    jornadaId
                )

                // The load counts as successful only with both an HTTP success and a body whose
                // success flag is true. Otherwise the same error toast is shown.
                if (response.isSuccessful && response.body() != null) {
                    val data = response.body()!!

                    if (data.success) {
                        // Cargar datos no formulario
                        data.jornada?.let { j ->
                            // Mostrar el empleado
                            binding.etEmpleado.setText(j.empleado.nombre)
                            binding.etNif.setText(j.empleado.nif)

                            // Cargar datos editables
                            binding.etFecha.setText(j.fecha)
                            // Characters 11 to 16 are the HH:mm part of a "yyyy-MM-dd
                            // HH:mm:ss"-shaped timestamp. A shorter string throws, and the outer
                            // catch turns that into the connection-error toast.
                            binding.etInicio.setText(j.inicio?.substring(11, 16) ?: "")
                            binding.etFin.setText(j.fin?.substring(11, 16) ?: "")

                            // Convertir horas decimales a HH:MM
                            val minutosPausas = (j.pausas * 60).toInt()
                            binding.etPausas.setText(String.format("%02d:%02d", minutosPausas / 60, minutosPausas % 60))

                            val minutosExtras = (j.extras * 60).toInt()
                            binding.etExtras.setText(String.format("%02d:%02d", minutosExtras / 60, minutosExtras % 60))

                            // Shows the server's hours value as it is. It is only recomputed once
                            // a picker changes a field.
                            binding.etHoras.setText(String.format("%.2f h", j.horas))
                        }

                        // Mostrar eventos
                        eventosAdapter.updateList(data.eventos ?: emptyList())

                    } else {
                        Toast.makeText(this@EditarJornadaActivity, "Error cargando datos",
                            Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this@EditarJornadaActivity, "Error cargando datos",
                        Toast.LENGTH_SHORT).show()
                }

            } catch (e: Exception) {
                Toast.makeText(this@EditarJornadaActivity, "Error de conexión",
                    Toast.LENGTH_SHORT).show()
            } finally {
                // Runs after success, error or exception, so the spinner never stays visible.
                binding.progressBar.visibility = android.view.View.GONE
            }
        }
    }

    private fun setupListeners() {
        binding.btnGuardar.setOnClickListener {
            guardarCambios()
        }
        binding.btnCancelar.setOnClickListener {
            finish()
        }
    }

    /**
     * Sends the raw field strings. Pauses and extras may be empty, and no check is made that the
     * end comes after the start.
     */
    private fun guardarCambios() {
        val fecha  = binding.etFecha.text.toString()
        val inicio = binding.etInicio.text.toString()
        val fin    = binding.etFin.text.toString()
        val pausas = binding.etPausas.text.toString()
        val extras = binding.etExtras.text.toString()

        if (fecha.isEmpty() || inicio.isEmpty() || fin.isEmpty()) {
            Toast.makeText(this, "Completa todos os campos", Toast.LENGTH_SHORT).show()
            return
        }

        binding.progressBar.visibility = android.view.View.VISIBLE
        // Disabling the button stops a second save while the request is in flight. The finally
        // block enables it again.
        binding.btnGuardar.isEnabled = false

        lifecycleScope.launch {
            try {
                val request = UpdateJornadaRequest(
                    jornadaId,
                    fecha,
                    inicio,
                    fin,
                    pausas,
                    extras
                )

                val response = RetrofitClient.apiService.updateJornada(
                    "Bearer ${sessionManager.getToken()}",
                    request
                )

                // The save counts as successful only when the HTTP status is a success and the
                // body's success flag is exactly true. A null body falls to the error toast.
                if (response.isSuccessful && response.body()?.success == true) {
                    Toast.makeText(this@EditarJornadaActivity, "✅ Xornada actualizada",
                        Toast.LENGTH_SHORT).show()

                    // Devolver resultado OK
                    val intent = Intent().apply {
                        putExtra("jornada_actualizada", true)
                    }
                    // The result is set before finish so the calling screen receives the flag.
                    setResult(RESULT_OK, intent)
                    finish()
                } else {
                    Toast.makeText(this@EditarJornadaActivity, "❌ Error ao gardar",
                        Toast.LENGTH_SHORT).show()
                }

            } catch (e: Exception) {
                Toast.makeText(this@EditarJornadaActivity, "❌ Error de conexión",
                    Toast.LENGTH_SHORT).show()
            } finally {
                binding.progressBar.visibility = android.view.View.GONE
                binding.btnGuardar.isEnabled = true
            }
        }
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Sends the toolbar up arrow through the back dispatcher, so it behaves like the
                // system back action.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
