/*
 * Lets an admin write a manual notification and send it either to all employees or to one chosen
 * employee. onCreate inflates the layout and creates the session manager, then sets up the toolbar
 * and listeners. The radio group shows or hides the employee picker, the pick button opens the
 * employee list in selection mode, and onActivityResult stores the returned Empleado.
 * enviarNotificacion checks the inputs, then in a lifecycle coroutine posts a
 * NotificacionManualRequest with the session token as a Bearer header, and closes the screen only
 * when the server reports success.
 */
package com.ixbera.dorfichaxe.ui.admin

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixbera.dorfichaxe.R
import com.ixbera.dorfichaxe.data.models.Empleado
import com.ixbera.dorfichaxe.data.models.NotificacionManualRequest
import com.ixbera.dorfichaxe.databinding.ActivityNotificacionesManualesBinding
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.utils.SessionManager
import kotlinx.coroutines.launch

class NotificacionesManualesActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNotificacionesManualesBinding
    /**
     * Request code that onActivityResult matches to recognise the reply from the employee list.
     */
    private val REQUEST_SELECCIONAR_EMPLEADO = 1001
    /**
     * Null until a pick comes back; enviarNotificacion reads it both for the uid it sends and for
     * the "unico" check.
     */
    var empleadoSeleccionado: Empleado? = null

    lateinit var sessionManager: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificacionesManualesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sessionManager = SessionManager(this)

        setupToolbar()
        setupListeners()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        binding.toolbar.navigationIcon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
    }

    private fun setupListeners() {
        binding.radioGroupTipo.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.radioUnico) {
                binding.layoutSeleccionEmpleado.visibility = View.VISIBLE
            } else {
                binding.layoutSeleccionEmpleado.visibility = View.GONE
                empleadoSeleccionado = null
                binding.tvEmpleadoSeleccionado.visibility = View.GONE
            }
        }

        binding.btnSeleccionarEmpleado.setOnClickListener {
            val intent = Intent(this, ListaEmpleadosActivity::class.java)
            intent.putExtra("MODO_SELECCION", true)
            // The chosen employee comes back through onActivityResult under
            // REQUEST_SELECCIONAR_EMPLEADO.
            startActivityForResult(intent, REQUEST_SELECCIONAR_EMPLEADO)
        }

        binding.btnEnviar.setOnClickListener {
            enviarNotificacion()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SELECCIONAR_EMPLEADO && resultCode == RESULT_OK) {

            // API 33 added the typed getSerializableExtra; older versions use the untyped call
            // with a safe cast, so a missing or wrongly typed extra yields null on either path.
            empleadoSeleccionado = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data?.getSerializableExtra("EMPLEADO_SELECCIONADO", Empleado::class.java)
            } else {
                data?.getSerializableExtra("EMPLEADO_SELECCIONADO") as? Empleado
            }

            // The label is updated only when an employee was actually decoded from the result.
            empleadoSeleccionado?.let {
                binding.tvEmpleadoSeleccionado.text = "👤 ${it.nombre} (${it.nif})"
                binding.tvEmpleadoSeleccionado.visibility = View.VISIBLE
            }
        }
    }

    private fun enviarNotificacion() {
        val titulo = binding.etTitulo.text.toString()
        val mensaje = binding.etMensaje.text.toString()

        // Only empty strings are rejected; whitespace-only text passes this check.
        if (titulo.isEmpty() || mensaje.isEmpty()) {
            Toast.makeText(this, "Título y mensaje son obligatorios", Toast.LENGTH_SHORT).show()
            return
        }

        val tipo = if (binding.radioUnico.isChecked) "unico" else "todos"

        if (tipo == "unico" && empleadoSeleccionado == null) {
            Toast.makeText(this, "Selecciona un empleado", Toast.LENGTH_SHORT).show()
            return
        }

        lifecycleScope.launch {
            try {
                val request = NotificacionManualRequest(
                    tipo = tipo,
                    uid = empleadoSeleccionado?.uid,
                    titulo = titulo,
                    mensaje = mensaje
                )

                val response = RetrofitClient.apiService.enviarNotificacionManual(
                    "Bearer ${sessionManager.getToken()}",
                    request
                )

                // A 2xx reply whose body is missing or lacks success == true still counts as a
                // failure and keeps the screen open.
                if (response.isSuccessful && response.body()?.success == true) {
                    Toast.makeText(this@NotificacionesManualesActivity, "✅ Notificación enviada", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    Toast.makeText(this@NotificacionesManualesActivity, "❌ Error al enviar", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Any exception thrown while building or sending the request, such as a network
                // failure, ends here with a generic message and the screen stays open.
                Toast.makeText(this@NotificacionesManualesActivity, "❌ Error de conexión", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Routes the toolbar up arrow through the back dispatcher, so it behaves the same as
            // the system back action.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
