/*
 * Lets an admin edit one employee's schedule: two entry and exit time pairs plus weekly hours.
 * onCreate fills the form from the launching intent, which carries the employee's uid, name and
 * NIF as well as the current schedule. The save button then sends the edited fields to the API
 * with the session token. The screen closes only when the server confirms the save; any other
 * outcome shows a toast and leaves the form open for another try.
 */
package com.ixbera.dorfichaxe.ui.admin

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixbera.dorfichaxe.data.models.GuardarHorarioRequest
import com.ixbera.dorfichaxe.databinding.ActivityEditarHorarioBinding
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.utils.SessionManager
import kotlinx.coroutines.launch

class EditarHorarioActivity : AppCompatActivity() {

    private lateinit var binding: ActivityEditarHorarioBinding
    private lateinit var sessionManager: SessionManager
    /**
     * Stays 0 when the intent has no "empleado_uid" extra, and that 0 is then sent in the save
     * request.
     */
    private var empleadoUid: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEditarHorarioBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Inicializar sessionManager
        sessionManager = SessionManager(this)

        // Obtener datos del intent
        empleadoUid = intent.getIntExtra("empleado_uid", 0)
        val nombre = intent.getStringExtra("empleado_nombre") ?: ""
        val nif = intent.getStringExtra("empleado_nif") ?: ""

        setupToolbar()
        // Any schedule extra the caller leaves out starts as an empty field, and weekly hours
        // start at 0.0.
        cargarDatos()
        setupListeners()

        // Mostrar info del empleado
        binding.tvEmpleado.setText(nombre)
        binding.tvNif.setText("NIF: $nif")
    }

    private fun setupToolbar() {
        // Configurar la toolbar como ActionBar
        setSupportActionBar(binding.toolbar)

        // Habilitar botón de retroceso en la ActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Opcional: personalizar color del icono de retroceso (blanco)
        binding.toolbar.navigationIcon?.setColorFilter(
            Color.WHITE,
            PorterDuff.Mode.SRC_ATOP
        )
    }

    private fun cargarDatos() {
        binding.etHorae1.setText(intent.getStringExtra("horae1") ?: "")
        binding.etHoras1.setText(intent.getStringExtra("horas1") ?: "")
        binding.etHorae2.setText(intent.getStringExtra("horae2") ?: "")
        binding.etHoras2.setText(intent.getStringExtra("horas2") ?: "")

        val horasSemana = intent.getDoubleExtra("horas_semana", 0.0)
        // Double.toString uses a dot decimal, so 37.5 shows as "37.5" and 40.0 as "40.0".
        binding.etHorasSemana.setText(horasSemana.toString())
    }

    private fun setupListeners() {
        binding.btnGuardar.setOnClickListener {
            guardarHorario()
        }
    }

    private fun guardarHorario() {
        val horae1 = binding.etHorae1.text.toString()
        val horas1 = binding.etHoras1.text.toString()
        val horae2 = binding.etHorae2.text.toString()
        val horas2 = binding.etHoras2.text.toString()
        // Text that does not parse becomes null instead of throwing. For example, "" or "37,5"
        // gives null while "37.5" gives 37.5, and a null is passed into the request as is.
        val horasSemana = binding.etHorasSemana.text.toString().toDoubleOrNull()

        // lifecycleScope runs the suspending call outside the click handler and cancels it if the
        // activity is destroyed.
        lifecycleScope.launch {
            try {
                val request = GuardarHorarioRequest(
                    empleadoUid,
                    horae1,
                    horas1,
                    horae2,
                    horas2,
                    horasSemana
                )

                // The token is read from SessionManager at save time and sent as a Bearer value.
                val response = RetrofitClient.apiService.guardarHorario(
                    "Bearer ${sessionManager.getToken()}",
                    request
                )

                // The save needs both an HTTP success and success == true in the body, so a 2xx
                // reply with no body or a false flag still counts as failure.
                if (response.isSuccessful && response.body()?.success == true) {
                    Toast.makeText(
                        this@EditarHorarioActivity,
                        "✅ Horario gardado",
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                } else {
                    Toast.makeText(
                        this@EditarHorarioActivity,
                        "❌ Error o guardar",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                // An exception from the request, such as having no network, lands here and keeps
                // the screen open.
                Toast.makeText(
                    this@EditarHorarioActivity,
                    "❌ Error de conexión",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow, enabled in setupToolbar, arrives as android.R.id.home and
            // goes to the back dispatcher, so it acts like the system back button.
            android.R.id.home -> {
                // Manejar el botón de  atrás
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
