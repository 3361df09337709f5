/*
 * Shows a form that creates a new record or edits an existing one, and sends it as
 * CrearParteITRequest or EditarParteITRequest through RetrofitClient.apiService with the session
 * token. onCreate reads the intent extras, builds the toolbar, the fixed spinners and the date
 * pickers, then loads the employee list from the server. In edit mode, the saved values are filled
 * in only after that list arrives. The save button picks create or edit from numero, turns
 * dd/MM/yyyy field text into yyyy-MM-dd, and closes the screen when the server reports success.
 */
package com.ixbera.dorfichaxe.ui.admin

import android.app.DatePickerDialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixbera.dorfichaxe.data.models.CrearParteITRequest
import com.ixbera.dorfichaxe.data.models.EditarParteITRequest
import com.ixbera.dorfichaxe.data.models.EmpleadoEstado
import com.ixbera.dorfichaxe.databinding.ActivityParteItFormBinding
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.utils.SessionManager
import kotlinx.coroutines.launch
import java.util.Calendar

class ParteITFormActivity : AppCompatActivity() {

    private lateinit var binding: ActivityParteItFormBinding
    private lateinit var sessionManager: SessionManager

    /**
     * Holds -1 in create mode. Any other value is sent as the numero of the EditarParteITRequest,
     * and it makes the save button call actualizarExistente.
     */
    private var numero: Int = -1  // -1 = nuevo, !=-1 = editar
    /**
     * Used only to preselect the employee in edit mode. In create mode, the uid sent comes from
     * the spinner selection.
     */
    private var uid: Int = -1
    /**
     * Expected to be a 1-based numeric string that matches spinnerTipo position + 1.
     * cargarDatosEdicion subtracts 1 from it.
     */
    private var tipo: String = ""
    /**
     * Arrives as yyyy-MM-dd and is converted with fechaApiToLocal for display.
     */
    private var fechaBaja: String = ""
    /**
     * Null when the extra is missing. The field is then left empty.
     */
    private var fechaAlta: String? = null
    /**
     * Expected to be a two-digit code from the getCausaPosition table.
     */
    private var causaAlta: String? = null

    /**
     * Indices match spinnerEmpleado positions because the adapter is built from this list in the
     * same order. guardarNuevo reads the uid by spinner position.
     */
    private var listaEmpleados: List<EmpleadoEstado> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParteItFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager(this)

        // Must run before setupToolbar, which picks the title from numero, and before
        // cargarEmpleados, whose edit prefill reads uid, tipo and the dates.
        recibirDatos()
        setupToolbar()
        setupSpinners()
        setupDatePickers()
        setupListeners()
        // Runs last because cargarDatosEdicion calls setSelection on spinnerTipo and spinnerCausa,
        // so their adapters must already exist.
        cargarEmpleados()
    }

    private fun recibirDatos() {
        numero = intent.getIntExtra("numero", -1)
        uid = intent.getIntExtra("uid", -1)
        tipo = intent.getStringExtra("tipo") ?: ""
        fechaBaja = intent.getStringExtra("fecha_baja") ?: ""
        fechaAlta = intent.getStringExtra("fecha_alta")
        causaAlta = intent.getStringExtra("causa_alta")
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val titulo = if (numero == -1) "\u2795 Nova baixa" else "\u270f\ufe0f Editar baixa"
        binding.toolbar.title = titulo
        supportActionBar?.title = titulo

        binding.toolbar.navigationIcon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
    }

    private fun setupSpinners() {
        // Tipo de proceso
        val tipos = arrayOf(
            "Enfermedad Común",
            "Accidente no Laboral",
            "Accidente Laboral",
            "Enfermedad Profesional",
            "Riesgo Embarazo",
            "Descanso Maternidad",
            "Descanso Maternidad TP"
        )
        // Position + 1 is sent as tipo, so this array's order defines the codes. For example,
        // "Accidente Laboral" at position 2 is sent as "3".
        binding.spinnerTipo.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            tipos
        ).also {
            it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        // Causa alta
        val causas = arrayOf(
            "00 - Sin especificar",
            "01 - Curación",
            "02 - Fallecimiento",
            "03 - Inspección médica",
            "04 - Propuesta incapacidad",
            "05 - Agotamiento de plazo",
            "06 - Mejoría permite trabajo",
            "07 - Incomparecencia",
            "10 - Control INSS",
            "17 - Recuperación capacidad",
            "18 - Incomparecencia formación",
            "20 - Inicio Maternidad",
            "53 - Alta inspección INSS",
            "55 - Propuesta IP",
            "56 - Fallecimiento",
            "57 - Alta MATEPSS"
        )
        // Positions must match the getCausaPosition and getCodigoCausa tables. For example, "10 -
        // Control INSS" sits at position 8, and 8 maps to "10".
        binding.spinnerCausa.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            causas
        ).also {
            it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
    }

    private fun setupDatePickers() {
        binding.etFechaBaja.setOnClickListener {
            mostrarDatePicker(binding.etFechaBaja)
        }
        binding.etFechaAlta.setOnClickListener {
            mostrarDatePicker(binding.etFechaAlta)
        }
    }

    /**
     * Always opens on the current day, not on the date already in the field.
     */
    private fun mostrarDatePicker(editText: EditText) {
        val calendar = Calendar.getInstance()
        DatePickerDialog(
            this,
            { _, year, month, day ->
                val fecha = "%02d/%02d/%04d".format(day, month + 1, year)
                editText.setText(fecha)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun setupListeners() {
        binding.btnGuardar.setOnClickListener {
            // The mode is decided at click time from numero.
            if (numero == -1) guardarNuevo() else actualizarExistente()
        }
    }

    private fun cargarEmpleados() {
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.listaEmpleadosCompleta(
                    "Bearer ${sessionManager.getToken()}"
                )
                if (response.isSuccessful) {
                    // A null body or a null empleados list leaves the spinner without an adapter
                    // and shows no message.
                    response.body()?.empleados?.let { empleados ->
                        listaEmpleados = empleados
                        // Only names are shown. The uid is recovered later through the
                        // listaEmpleados index.
                        val nombres = empleados.map { it.nombre }.toTypedArray()
                        binding.spinnerEmpleado.adapter = ArrayAdapter(
                            this@ParteITFormActivity,
                            android.R.layout.simple_spinner_item,
                            nombres
                        ).also {
                            it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        }

                        // Si es edición, preseleccionar empleado
                        if (numero != -1) {
                            val index = empleados.indexOfFirst { it.uid == uid }
                            if (index >= 0) binding.spinnerEmpleado.setSelection(index)
                            cargarDatosEdicion()
                        }
                    }
                } else {
                    Toast.makeText(
                        this@ParteITFormActivity,
                        "Error cargando empleados",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                Toast.makeText(
                    this@ParteITFormActivity,
                    "Error de conexión",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun cargarDatosEdicion() {
        // Empleado
        val index = listaEmpleados.indexOfFirst { it.uid == uid }
        if (index >= 0) binding.spinnerEmpleado.setSelection(index)

        // Tipo
        val tipoPos = tipo.toIntOrNull()?.minus(1) ?: 0
        binding.spinnerTipo.setSelection(tipoPos)

        // Fecha baja
        binding.etFechaBaja.setText(fechaApiToLocal(fechaBaja))

        // Fecha alta y causa
        binding.etFechaAlta.setText(fechaAlta?.let { fechaApiToLocal(it) } ?: "")

        // A null causa leaves the spinner at its default. Unknown codes map to position 0.
        causaAlta?.let { causa ->
            val causaPos = getCausaPosition(causa)
            binding.spinnerCausa.setSelection(causaPos)
        }
    }

    /**
     * Swaps three "-" separated parts, so "aaaa-bb-cc" becomes "cc/bb/aaaa". Text with any other
     * number of parts is returned unchanged.
     */
    private fun fechaApiToLocal(fecha: String): String {
        // yyyy-MM-dd → dd/MM/yyyy
        return try {
            val parts = fecha.split("-")
            if (parts.size == 3) {
                "${parts[2]}/${parts[1]}/${parts[0]}"
            } else fecha
        } catch (_: Exception) {
            fecha
        }
    }

    /**
     * Inverse of fechaApiToLocal: "cc/bb/aaaa" becomes "aaaa-bb-cc". Anything without exactly
     * three "/" parts is sent as typed.
     */
    private fun fechaLocalToApi(fecha: String): String {
        // dd/MM/yyyy → yyyy-MM-dd
        return try {
            val parts = fecha.split("/")
            if (parts.size == 3) {
                "${parts[2]}-${parts[1]}-${parts[0]}"
            } else fecha
        } catch (_: Exception) {
            fecha
        }
    }

    /**
     * Maps a code to its spinnerCausa position. Codes not in the table, including "00", give 0.
     */
    private fun getCausaPosition(codigo: String): Int {
        return when (codigo) {
            "00" -> 0
            "01" -> 1
            "02" -> 2
            "03" -> 3
            "04" -> 4
            "05" -> 5
            "06" -> 6
            "07" -> 7
            "10" -> 8
            "17" -> 9
            "18" -> 10
            "20" -> 11
            "53" -> 12
            "55" -> 13
            "56" -> 14
            "57" -> 15
            else -> 0
        }
    }

    /**
     * Inverse of getCausaPosition. Positions outside 0 to 15, such as -1 with no selection, give
     * "00".
     */
    private fun getCodigoCausa(pos: Int): String {
        return when (pos) {
            0 -> "00"
            1 -> "01"
            2 -> "02"
            3 -> "03"
            4 -> "04"
            5 -> "05"
            6 -> "06"
            7 -> "07"
            8 -> "10"
            9 -> "17"
            10 -> "18"
            11 -> "20"
            12 -> "53"
            13 -> "55"
            14 -> "56"
            15 -> "57"
            else -> "00"
        }
    }

    private fun guardarNuevo() {
        val empleadoPos = binding.spinnerEmpleado.selectedItemPosition
        // The isEmpty check also covers a list that has not loaded yet, when the spinner has no
        // adapter and reports position -1.
        if (empleadoPos < 0 || listaEmpleados.isEmpty()) {
            Toast.makeText(this, "Selecciona empleado", Toast.LENGTH_SHORT).show()
            return
        }

        val fechaBajaLocal = binding.etFechaBaja.text.toString()
        if (fechaBajaLocal.isEmpty()) {
            Toast.makeText(this, "Selecciona fecha de baja", Toast.LENGTH_SHORT).show()
            return
        }

        // causa_alta is sent only when the fecha alta field has text. Otherwise the selected causa
        // is ignored and both fields are null.
        val request = CrearParteITRequest(
            uid = listaEmpleados[empleadoPos].uid,
            tipo = (binding.spinnerTipo.selectedItemPosition + 1).toString(),
            fecha_baja = fechaLocalToApi(fechaBajaLocal),
            fecha_alta = binding.etFechaAlta.text.toString()
                .takeIf { it.isNotEmpty() }?.let { fechaLocalToApi(it) },
            causa_alta = if (binding.etFechaAlta.text.toString().isNotEmpty())
                getCodigoCausa(binding.spinnerCausa.selectedItemPosition)
            else null
        )

        // The request is built before launching, so the coroutine sends the field values as they
        // were at the click.
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.altaIT(
                    "Bearer ${sessionManager.getToken()}",
                    request
                )
                // Success needs both an HTTP success and a body whose success is true. finish then
                // returns to the calling screen.
                if (response.isSuccessful && response.body()?.success == true) {
                    Toast.makeText(
                        this@ParteITFormActivity,
                        "✅ Guardado",
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                } else {
                    Toast.makeText(
                        this@ParteITFormActivity,
                        "❌ Error",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                Toast.makeText(
                    this@ParteITFormActivity,
                    "❌ Error de conexión",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * No employee check is made here because EditarParteITRequest carries no uid. Changing
     * spinnerEmpleado in edit mode does not affect what is sent.
     */
    private fun actualizarExistente() {
        val fechaBajaLocal = binding.etFechaBaja.text.toString()
        if (fechaBajaLocal.isEmpty()) {
            Toast.makeText(this, "Selecciona fecha de baja", Toast.LENGTH_SHORT).show()
            return
        }

        val request = EditarParteITRequest(
            numero = numero,
            tipo = (binding.spinnerTipo.selectedItemPosition + 1).toString(),
            fecha_baja = fechaLocalToApi(fechaBajaLocal),
            fecha_alta = binding.etFechaAlta.text.toString()
                .takeIf { it.isNotEmpty() }?.let { fechaLocalToApi(it) },
            causa_alta = if (binding.etFechaAlta.text.toString().isNotEmpty())
                getCodigoCausa(binding.spinnerCausa.selectedItemPosition)
            else null
        )

        lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.editarIT(
                    "Bearer ${sessionManager.getToken()}",
                    request
                )
                // Same success rule as in guardarNuevo. On any failure the form stays open so the
                // user can retry.
                if (response.isSuccessful && response.body()?.success == true) {
                    Toast.makeText(
                        this@ParteITFormActivity,
                        "✅ Actualizado",
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                } else {
                    Toast.makeText(
                        this@ParteITFormActivity,
                        "❌ Error",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                Toast.makeText(
                    this@ParteITFormActivity,
                    "❌ Error de conexión",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Routes the toolbar up arrow through the back dispatcher so it behaves like the
            // system back action.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
