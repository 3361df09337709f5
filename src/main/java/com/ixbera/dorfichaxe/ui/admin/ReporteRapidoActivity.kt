/*
 * Lets the user pick an employee, a month and a year, then opens a PDF report for that choice.
 * onCreate sets up the toolbar, fills both spinners and wires the listeners. The spinner listeners
 * keep mesSeleccionado and anoSeleccionado current. The employee comes back through
 * onActivityResult after ListaEmpleadosActivity is started for a result. generarReporte stops
 * until an employee is set, then builds the report URL from the three values and hands it to
 * VisorPDFActivity.
 */
package com.ixbera.dorfichaxe.ui.admin

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.ixbera.dorfichaxe.data.models.Empleado
import com.ixbera.dorfichaxe.databinding.ActivityReporteRapidoBinding
import com.ixbera.dorfichaxe.ui.pdf.VisorPDFActivity
import com.ixbera.dorfichaxe.utils.Constantes
import com.ixbera.dorfichaxe.utils.SessionManager
import java.util.Calendar

class ReporteRapidoActivity : AppCompatActivity() {

    private lateinit var binding: ActivityReporteRapidoBinding
    private lateinit var sessionManager: SessionManager
    /**
     * Stays null until a pick returns in onActivityResult; generarReporte checks it before using
     * it with !!.
     */
    private var empleadoSeleccionado: Empleado? = null
    /**
     * Both stay 0 until the spinner listeners fire; after that the month holds 1 to 12 and the
     * year holds the number parsed from the year spinner.
     */
    private var mesSeleccionado: Int = 0
    private var anoSeleccionado: Int = 0

    companion object {
        /**
         * Ties the result in onActivityResult to the employee-picker launch in
         * abrirListaEmpleados.
         */
        private const val REQUEST_SELECCIONAR_EMPLEADO = 1001
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReporteRapidoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sessionManager = SessionManager(this)

        setupToolbar()
        setupSpinners()
        setupListeners()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // This runs after setDisplayHomeAsUpEnabled so the up arrow is present to tint; the ?.
        // skips tinting when the toolbar has no icon.
        binding.toolbar.navigationIcon?.setColorFilter(
            Color.WHITE, PorterDuff.Mode.SRC_ATOP
        )
    }

    private fun setupSpinners() {
        // Meses (0 = Enero, 11 = Diciembre)
        val meses = arrayOf(
            "Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio",
            "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"
        )
        val mesAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, meses)
        mesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerMes.adapter = mesAdapter

        // Empieza en enero
        binding.spinnerMes.setSelection(0)

        // Años (desde hace dos años hasta el siguiente)
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // For current year Y this yields four strings, Y-2, Y-1, Y and Y+1, so index 2 selected
        // below is Y.
        val anos = (currentYear - 2..currentYear + 1).toList().map { it.toString() }.toTypedArray()
        val anoAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, anos)
        anoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerAno.adapter = anoAdapter

        // Año actual (índice 2 de la lista)
        binding.spinnerAno.setSelection(2)
    }

    private fun setupListeners() {
        binding.btnSeleccionarEmpleado.setOnClickListener {
            abrirListaEmpleados()
        }

        binding.btnGenerar.setOnClickListener {
            generarReporte()
        }

        // Capturar cambio de mes
        binding.spinnerMes.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: android.view.View?, position: Int, id: Long) {
                // Spinner positions run from 0 to 11, so Mayo at position 4 is stored as 5.
                mesSeleccionado = position + 1 // Guardamos 1-12 para la API
            }
            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }

        // Capturar cambio de año
        binding.spinnerAno.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: android.view.View?, position: Int, id: Long) {
                // Reads the chosen string back from the adapter; every entry was built from an Int
                // in setupSpinners, so toInt parses it.
                anoSeleccionado = parent?.getItemAtPosition(position).toString().toInt()
            }
            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }
    }

    private fun abrirListaEmpleados() {
        val intent = Intent(this, ListaEmpleadosActivity::class.java)
        // The flag goes to the list screen, and its answer arrives in onActivityResult under
        // REQUEST_SELECCIONAR_EMPLEADO.
        intent.putExtra("MODO_SELECCION", true) // Para que pueda seleccionar
        startActivityForResult(intent, REQUEST_SELECCIONAR_EMPLEADO)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SELECCIONAR_EMPLEADO && resultCode == RESULT_OK) {
            // From API 33 on, the typed overload is used; older versions use the untyped call with
            // an as? cast. A missing extra gives null on both paths.
            empleadoSeleccionado = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data?.getSerializableExtra("EMPLEADO_SELECCIONADO", Empleado::class.java)
            } else {
                @Suppress("DEPRECATION")
                data?.getSerializableExtra("EMPLEADO_SELECCIONADO") as? Empleado
            }

            // The label is shown and the button text changed only when an Empleado was decoded.
            empleadoSeleccionado?.let {
                binding.tvEmpleadoSeleccionado.text = "👤 ${it.nombre} (${it.nif})"
                binding.tvEmpleadoSeleccionado.visibility = android.view.View.VISIBLE
                binding.btnSeleccionarEmpleado.text = "Cambiar empleado"
            }
        }
    }

    private fun generarReporte() {
        // This guard is what keeps the !! in the URL below from throwing.
        if (empleadoSeleccionado == null) {
            Toast.makeText(this, "Selecciona un empleado", Toast.LENGTH_SHORT).show()
            return
        }

        // Generar URL del reporte PDF
        val baseUrl = Constantes.BASE_URL
        // The viewer sends the session token in its Authorization header, so the URL carries only
        // uid, month and year.
        val url = "$baseUrl/report/personal/rexistro-horario?cod=${empleadoSeleccionado!!.uid}&mes=$mesSeleccionado&ano=$anoSeleccionado&api=1"

        // Abrir en visor PDF (reutilizando VisorPDFActivity)
        val intent = Intent(this, VisorPDFActivity::class.java)
        // The URL carries mes as 1 to 12 and ano as the spinner year, so Marzo of year Y gives
        // mes=3&ano=Y; it is passed under the key pdf_url.
        intent.putExtra("pdf_url", url)
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow goes through the back dispatcher, so it acts like the system back
            // action.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
