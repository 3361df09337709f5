/*
 * Lets an administrator send a manual notification, either to one chosen administrator or to all
 * of them. The radio group decides which: the single choice shows a picker that opens
 * ListaAdministradoresActivity for a result, and onActivityResult stores the returned
 * Administrador. On send, the form is validated, a NotificacionManualRequest is built and posted
 * through RetrofitClient with the session token. The screen closes only when the server reports
 * success.
 */
package com.ixbera.dorfichaxe.ui.admin

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixbera.dorfichaxe.R
import com.ixbera.dorfichaxe.data.models.Administrador
import com.ixbera.dorfichaxe.data.models.NotificacionManualRequest
import com.ixbera.dorfichaxe.databinding.ActivityMensajeAdminBinding
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.utils.SessionManager
import kotlinx.coroutines.launch

class MensajeAdminActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMensajeAdminBinding
    private lateinit var sessionManager: SessionManager
    /**
     * Set only by onActivityResult and cleared whenever the single-recipient option is left, so
     * its uid reaches the request only in the single case.
     */
    private var adminSeleccionado: Administrador? = null

    companion object {
        /**
         * Used both to launch the picker and to recognise its reply in onActivityResult.
         */
        private const val REQUEST_SELECCIONAR_ADMIN = 1001
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMensajeAdminBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager(this)

        setupToolbar()
        setupRadioGroup()
        setupListeners()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupRadioGroup() {
        binding.radioGroupTipo.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.radioUnico) {
                binding.layoutSeleccionAdmin.visibility = View.VISIBLE
            } else {
                binding.layoutSeleccionAdmin.visibility = View.GONE
                // Dropping the earlier pick makes the request carry a null uid for the all-admins
                // case, and switching back to single requires picking again.
                adminSeleccionado = null
                binding.tvAdminSeleccionado.visibility = View.GONE
            }
        }
    }

    private fun setupListeners() {
        binding.btnSeleccionarAdmin.setOnClickListener {
            val intent = Intent(this, ListaAdministradoresActivity::class.java)
            startActivityForResult(intent, REQUEST_SELECCIONAR_ADMIN)
        }

        binding.btnEnviar.setOnClickListener {
            enviarMensaje()
        }
    }

    private fun enviarMensaje() {
        val titulo = binding.etTitulo.text.toString()
        val mensaje = binding.etMensaje.text.toString()

        // The raw text is checked without trimming, so only fully empty fields stop the send.
        if (titulo.isEmpty() || mensaje.isEmpty()) {
            Toast.makeText(this, "Completa título e mensaxe", Toast.LENGTH_SHORT).show()
            return
        }

        // Any checked option other than radioUnico, or none at all, yields "admins".
        val tipo = if (binding.radioUnico.isChecked) "admin" else "admins"

        // A single recipient needs an administrator to be chosen first
        if (tipo == "admin" && adminSeleccionado == null) {
            Toast.makeText(this, "Selecciona un admin", Toast.LENGTH_SHORT).show()
            return
        }

        // Arguments are positional: type, recipient uid (null when nothing is picked), title,
        // message and an empty map.
        val request = NotificacionManualRequest(
            tipo,
            adminSeleccionado?.uid,
            titulo,
            mensaje,
            emptyMap()
        )

        // The coroutine is bound to the activity's lifecycle, so it is cancelled if the activity
        // is destroyed mid-request.
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.enviarNotificacionManual(
                    "Bearer ${sessionManager.getToken()}",
                    request
                )

                if (response.isSuccessful) {
                    val result = response.body()
                    // An HTTP 2xx alone is not enough; the body's success flag must be true, and a
                    // null body falls to the error branch and shows "Error: null".
                    if (result?.success == true) {
                        Toast.makeText(this@MensajeAdminActivity, "✅ Mensaxe enviado", Toast.LENGTH_SHORT).show()
                        // The activity closes only after a confirmed send, so the form stays
                        // filled for a retry after any failure.
                        finish()
                    } else {
                        Toast.makeText(this@MensajeAdminActivity, "❌ Error: ${result?.error}", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // The server's error text goes only to the log; the user sees a generic
                    // message.
                    val error = response.errorBody()?.string()
                    Log.e("MENSAJE", "Error HTTP: $error")
                    Toast.makeText(this@MensajeAdminActivity, "❌ Error servidor", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Log.e("MENSAJE", "Excepción: ${e.message}")
                Toast.makeText(this@MensajeAdminActivity, "❌ Error de conexión", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SELECCIONAR_ADMIN && resultCode == RESULT_OK) {
            // The safe cast leaves null if the extra is missing or of another type, and the label
            // then keeps its earlier state.
            adminSeleccionado = data?.getSerializableExtra("admin_seleccionado") as? Administrador
            adminSeleccionado?.let {
                binding.tvAdminSeleccionado.text = "${it.nombre} (${it.empresa})"
                binding.tvAdminSeleccionado.visibility = View.VISIBLE
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow behaves exactly like the back button.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
