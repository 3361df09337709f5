/*
 * Shows a form that either creates a new absence or edits an existing one. The mode depends on
 * whether the launching Intent carries an "item" extra other than -1. onCreate copies the extras
 * into fields, then builds the toolbar, the absence-type spinner and the employee spinner, and
 * fills the text fields, so the title and the locked controls follow the mode. The save button
 * validates the fields and sends a create or update request with the session token as a Bearer
 * header; on success it returns RESULT_OK and closes. Spinner positions and absence codes are tied
 * by two mirror mappings, where position p stands for code p+1.
 */
package com.ixbera.dorfichaxe.ui.admin

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixbera.dorfichaxe.data.models.ActualizarAusenciaRequest
import com.ixbera.dorfichaxe.data.models.CrearAusenciaRequest
import com.ixbera.dorfichaxe.data.models.EmpleadoHorario
import com.ixbera.dorfichaxe.databinding.ActivityAusenciaFormBinding
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.utils.SessionManager
import java.util.Calendar
import kotlinx.coroutines.launch

class AusenciaFormActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAusenciaFormBinding
    private lateinit var sessionManager: SessionManager

    // Datos recibidos por Intent
    private var item: Int = -1
    /**
     * Employee id from the Intent. In edit mode it picks which row of the employee spinner gets
     * selected once the list arrives.
     */
    private var uid: Int = -1
    private var nombre: String = ""
    private var nif: String = ""
    private var causa: String = ""
    private var diaDesde: Int = 1
    private var diaHasta: Int = 1
    private var fecha: String = ""
    /**
     * These defaults apply only when the Intent lacks mes or ano. Create mode ignores them and
     * proposes the current date instead.
     */
    private var mes: Int = 1
    private var ano: Int = 2000

    // Lista de empleados para el Spinner
    private var listaEmpleados: List<EmpleadoHorario> = emptyList()
    private var empleadoSeleccionadoId: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAusenciaFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager(this)

        // recibirDatos must run first because the toolbar title, the employee spinner and the form
        // contents all branch on item. setupSpinner must come before cargarDatosEnFormulario,
        // since setSelection needs the type adapter in place. cargarEmpleados only launches a
        // coroutine, so the employee list arrives after onCreate returns.
        recibirDatos()
        setupToolbar()
        setupSpinner()
        cargarEmpleados()
        cargarDatosEnFormulario()
        setupListeners()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.title = if (item == -1) "➕ Nova Ausencia" else "✏️ Editar Ausencia"
        // The navigation icon comes from enabling the up button above, so this tint must follow
        // that call.
        binding.toolbar.navigationIcon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
    }

    private fun recibirDatos() {
        item = intent.getIntExtra("item", -1)
        uid = intent.getIntExtra("uid", -1)
        nombre = intent.getStringExtra("nombre") ?: ""
        nif = intent.getStringExtra("nif") ?: ""
        causa = intent.getStringExtra("causa") ?: ""
        mes = intent.getIntExtra("mes", 1)
        ano = intent.getIntExtra("ano", 2000)
        diaDesde = intent.getIntExtra("dia_desde", 1)
        diaHasta = intent.getIntExtra("dia_hasta", 1)
        fecha = intent.getStringExtra("fecha") ?: ""
    }

    /**
     * Entry order matters. Each list index plus one is the absence code sent to the server, as
     * encoded in getPositionFromCausa and getCodigoFromPosition, so inserting or reordering an
     * entry means changing both mappings.
     */
    private fun setupSpinner() {
        val ausenciaTypes = arrayOf(
            "Sen Xustificar",        // 1
            "Folga",                 // 2
            "Vacacions",             // 3
            "Asuntos Propios",       // 4
            "Matrimonio",            // 5
            "Nacemento",             // 6
            "Falecimento",           // 7
            "Traslado",              // 8
            "Sanción"                // 9
        )
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, ausenciaTypes)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerTipo.adapter = adapter
    }

    private fun cargarEmpleados() {
        lifecycleScope.launch {
            try {
                // lifecycleScope cancels this work if the activity is destroyed, so no UI is
                // touched after that.
                val response = RetrofitClient.apiService.listaEmpleados("Bearer ${sessionManager.getToken()}")
                // A non-success reply leaves the employee spinner empty and shows no message; only
                // an exception shows a toast. An empty spinner later makes guardarNueva refuse to
                // save.
                if (response.isSuccessful && response.body()?.success == true) {
                    listaEmpleados = response.body()?.empleados ?: emptyList()
                    // Labels are built from listaEmpleados in the same order, so a spinner
                    // position indexes straight into that list in guardarNueva.
                    val nombres = listaEmpleados.map { "${it.nombre} (${it.nif})" }.toTypedArray()
                    val adapter = ArrayAdapter(this@AusenciaFormActivity, android.R.layout.simple_spinner_item, nombres)
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    binding.spinnerEmpleado.adapter = adapter

                    // Si estamos editando, seleccionar el empleado correspondiente
                    if (item != -1) {
                        // indexOfFirst yields -1 when no employee has this uid, and then no
                        // selection is made. The spinner is locked in edit mode either way.
                        val index = listaEmpleados.indexOfFirst { it.uid == uid }
                        if (index >= 0) {
                            binding.spinnerEmpleado.setSelection(index)
                        }
                        // En edición, deshabilitar selector de empleado
                        binding.spinnerEmpleado.isEnabled = false
                    }
                }
            } catch (e: Exception) {
                Toast.makeText(this@AusenciaFormActivity, "Error cargando empleados", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * In edit mode the values received from the Intent are shown and the type is locked. In create
     * mode the form proposes the whole current month.
     */
    private fun cargarDatosEnFormulario() {
        if (item != -1) {
            // Modo edición: rellenar campos
            if (getPositionFromCausa(causa) >= 0) {
                binding.spinnerTipo.setSelection(getPositionFromCausa(causa))
            }
            // The spinner is disabled, but actualizarExistente still reads its position, so the
            // code sent back is the one loaded here.
            binding.spinnerTipo.isEnabled = false

            binding.etAno.setText(ano.toString())
            binding.etMes.setText(mes.toString())
            binding.etDiaDesde.setText(diaDesde.toString())
            binding.etDiaHasta.setText(diaHasta.toString())
        } else {
            // Modo nuevo: valores por defecto
            val cal = Calendar.getInstance()
            val anoActual = cal.get(Calendar.YEAR)
            // Calendar.MONTH counts from 0, so January becomes 1, matching the 1..12 range checked
            // on save.
            val mesActual = cal.get(Calendar.MONTH) + 1
            val diaInicio = 1
            // getActualMaximum gives the length of the current month, e.g. 28 for February in a
            // non-leap year, so the default range covers the whole month.
            val diaFin = cal.getActualMaximum(Calendar.DAY_OF_MONTH)

            binding.etAno.setText(anoActual.toString())
            binding.etMes.setText(mesActual.toString())
            binding.etDiaDesde.setText(diaInicio.toString())
            binding.etDiaHasta.setText(diaFin.toString())
            // Position 2 maps to code "3" through getCodigoFromPosition.
            binding.spinnerTipo.setSelection(2)  // Seleccionar "Vacacions" (índice 2)
        }
    }

    /**
     * Returns -1 for any string outside "1".."9", including the empty causa left by a missing
     * extra.
     */
    private fun getPositionFromCausa(causaCode: String): Int {
        return when (causaCode) {
            "1" -> 0   // Sen Xustificar
            "2" -> 1   // Folga
            "3" -> 2   // Vacacions
            "4" -> 3   // Asuntos Propios
            "5" -> 4   // Matrimonio
            "6" -> 5   // Nacemento
            "7" -> 6   // Falecimento
            "8" -> 7   // Traslado
            "9" -> 8   // Sanción
            else -> -1
        }
    }

    /**
     * Returns an empty string for any position outside 0..8, such as -1 when nothing is selected.
     * Callers treat that as no type chosen.
     */
    private fun getCodigoFromPosition(position: Int): String {
        return when (position) {
            0 -> "1"   // Sen Xustificar
            1 -> "2"   // Folga
            2 -> "3"   // Vacacions
            3 -> "4"   // Asuntos Propios
            4 -> "5"   // Matrimonio
            5 -> "6"   // Nacemento
            6 -> "7"   // Falecimento
            7 -> "8"   // Traslado
            8 -> "9"   // Sanción
            else -> ""
        }
    }

    private fun setupListeners() {
        binding.btnGuardar.setOnClickListener {
            // The mode fixed in recibirDatos decides which request is sent.
            if (item == -1) {
                // Modo creación
                guardarNueva()
            } else {
                // Modo edición
                actualizarExistente()
            }
        }
    }

    /**
     * Checks run in order, and the first failing one shows a toast and returns without sending
     * anything.
     */
    private fun guardarNueva() {
        val empleadoPos = binding.spinnerEmpleado.selectedItemPosition
        // selectedItemPosition is -1 when the spinner has no items. The isEmpty check also covers
        // an employee list that failed or has not loaded yet.
        if (empleadoPos < 0 || listaEmpleados.isEmpty()) {
            Toast.makeText(this, "Selecciona un empregado", Toast.LENGTH_SHORT).show()
            return
        }

        val uidSeleccionado = listaEmpleados[empleadoPos].uid
        val causaCode = getCodigoFromPosition(binding.spinnerTipo.selectedItemPosition)
        if (causaCode.isEmpty()) {
            Toast.makeText(this, "Selecciona un tipo", Toast.LENGTH_SHORT).show()
            return
        }

        // The year is only parsed, with no range check. The month must be in 1..12 and each day in
        // 1..31, regardless of the month's real length.
        val ano = binding.etAno.text.toString().toIntOrNull()
        if (ano == null) {
            Toast.makeText(this, "Año inválido", Toast.LENGTH_SHORT).show()
            return
        }

        val mes = binding.etMes.text.toString().toIntOrNull()
        if (mes == null || mes !in 1..12) {
            Toast.makeText(this, "Mes inválido", Toast.LENGTH_SHORT).show()
            return
        }

        val diaDesde = binding.etDiaDesde.text.toString().toIntOrNull()
        if (diaDesde == null || diaDesde !in 1..31) {
            Toast.makeText(this, "Día desde inválido", Toast.LENGTH_SHORT).show()
            return
        }

        val diaHasta = binding.etDiaHasta.text.toString().toIntOrNull()
        if (diaHasta == null || diaHasta !in 1..31) {
            Toast.makeText(this, "Día hasta inválido", Toast.LENGTH_SHORT).show()
            return
        }

        // The bar is shown and the button disabled so a second tap cannot send a duplicate while
        // the request is in flight. The finally block restores both on every outcome.
        binding.progressBar.visibility = View.VISIBLE
        binding.btnGuardar.isEnabled = false

        lifecycleScope.launch {
            try {
                // The uid comes from the employee spinner choice, not from the Intent.
                val request = CrearAusenciaRequest(uidSeleccionado, mes, ano, causaCode, diaDesde, diaHasta)
                val response = RetrofitClient.apiService.crearAusencia(
                    "Bearer ${sessionManager.getToken()}",
                    request
                )

                if (response.isSuccessful && response.body()?.success == true) {
                    Toast.makeText(this@AusenciaFormActivity, "✅ Ausencia creada", Toast.LENGTH_SHORT).show()
                    // RESULT_OK tells the caller that the list changed, as on the update path.
                    setResult(RESULT_OK)
                    finish()  // Cerrar el formulario
                } else {
                    Toast.makeText(this@AusenciaFormActivity, "❌ Error ao crear", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@AusenciaFormActivity, "❌ Error de conexión", Toast.LENGTH_SHORT).show()
            } finally {
                binding.progressBar.visibility = View.GONE
                binding.btnGuardar.isEnabled = true
            }
        }
    }

    /**
     * Same validation as guardarNueva but without the employee check. The absence is identified by
     * item alone, and no employee id is sent.
     */
    private fun actualizarExistente() {
        val causaCode = getCodigoFromPosition(binding.spinnerTipo.selectedItemPosition)
        if (causaCode.isEmpty()) {
            Toast.makeText(this, "Selecciona un tipo", Toast.LENGTH_SHORT).show()
            return
        }

        val ano = binding.etAno.text.toString().toIntOrNull()
        if (ano == null) {
            Toast.makeText(this, "Año inválido", Toast.LENGTH_SHORT).show()
            return
        }

        val mes = binding.etMes.text.toString().toIntOrNull()
        if (mes == null || mes !in 1..12) {
            Toast.makeText(this, "Mes inválido", Toast.LENGTH_SHORT).show()
            return
        }

        val diaDesde = binding.etDiaDesde.text.toString().toIntOrNull()
        if (diaDesde == null || diaDesde !in 1..31) {
            Toast.makeText(this, "Día desde inválido", Toast.LENGTH_SHORT).show()
            return
        }

        val diaHasta = binding.etDiaHasta.text.toString().toIntOrNull()
        if (diaHasta == null || diaHasta !in 1..31) {
            Toast.makeText(this, "Día hasta inválido", Toast.LENGTH_SHORT).show()
            return
        }

        binding.progressBar.visibility = View.VISIBLE
        binding.btnGuardar.isEnabled = false

        lifecycleScope.launch {
            try {
                // item, the id received through the Intent, identifies which absence the server
                // updates.
                val request = ActualizarAusenciaRequest(item, mes, ano, causaCode, diaDesde, diaHasta)
                val response = RetrofitClient.apiService.actualizarAusencia(
                    "Bearer ${sessionManager.getToken()}",
                    request
                )

                if (response.isSuccessful && response.body()?.success == true) {
                    Toast.makeText(this@AusenciaFormActivity, "✅ Ausencia actualizada", Toast.LENGTH_SHORT).show()
                    setResult(RESULT_OK)
                    finish()
                } else {
                    Toast.makeText(this@AusenciaFormActivity, "❌ Erro o actualizar", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@AusenciaFormActivity, "❌ Errorde conexión", Toast.LENGTH_SHORT).show()
            } finally {
                binding.progressBar.visibility = View.GONE
                binding.btnGuardar.isEnabled = true
            }
        }
    }

    /**
     * Here item is the MenuItem parameter, which shadows the field of the same name. The toolbar
     * up arrow goes through the back dispatcher, so it closes the form like the back key and
     * leaves the result at its default, RESULT_CANCELED.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
