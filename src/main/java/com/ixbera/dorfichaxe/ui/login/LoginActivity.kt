/*
 * Login screen: it reports whether the server answers a ping, validates and submits the typed
 * credentials, and on success stores the session and moves to FichajeActivity, closing itself. A
 * separate "login" preferences file holds the remembered username, prefilled with the checkbox
 * ticked on the next start. The QR button opens QrScannerActivity.
 */
package com.ixbera.dorfichaxe.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixbera.dorfichaxe.databinding.ActivityMainBinding
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.ui.fichaje.FichajeActivity
import com.ixbera.dorfichaxe.utils.SessionManager
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var sessionManager: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sessionManager = SessionManager(this)

        // O usuario lembrado vai nun ficheiro propio: SessionManager.clear() non o borra ao pechar sesión
        val prefs = getSharedPreferences("login", MODE_PRIVATE)
        val usuarioGardado = prefs.getString("usuario", null)
        if (usuarioGardado != null) {
            binding.etUsername.setText(usuarioGardado)
            binding.chkRecordar.isChecked = true
        }

        comprobarServidor()
        binding.btnLogin.setOnClickListener { login() }
        binding.btnQRFichaje.setOnClickListener { startActivity(Intent(this, QrScannerActivity::class.java)) }
    }

    private fun comprobarServidor() {
        lifecycleScope.launch {
            // Any exception, such as no network or an unreachable host, counts as down, just like
            // a non-2xx answer.
            val ok = try { RetrofitClient.apiService.ping().isSuccessful } catch (e: Exception) { false }
            binding.tvServerStatus.text = if (ok) "🟢 Servidor conectado" else "🔴 Servidor non dispoñible"
        }
    }

    private fun login() {
        // Only the username is trimmed; the password is sent exactly as typed.
        val usuario = binding.etUsername.text.toString().trim()
        val contrasinal = binding.etPassword.text.toString()
        if (usuario.isEmpty() || contrasinal.isEmpty()) {
            Toast.makeText(this, "Introduce usuario e contrasinal", Toast.LENGTH_SHORT).show()
            return
        }
        binding.progressBar.visibility = View.VISIBLE
        // The disabled button keeps repeated taps from sending several logins at once.
        binding.btnLogin.isEnabled = false
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.login(usuario, contrasinal)
                val body = response.body()
                // Both checks are needed: a 2xx whose body has success false, or no body, is
                // reported as wrong credentials.
                if (response.isSuccessful && body?.success == true) {
                    sessionManager.saveSession(body.data)
                    val prefs = getSharedPreferences("login", MODE_PRIVATE).edit()
                    // The remembered name changes only after a successful login, so unticking the
                    // box and then failing keeps the old name.
                    if (binding.chkRecordar.isChecked) prefs.putString("usuario", usuario) else prefs.remove("usuario")
                    prefs.apply()
                    startActivity(Intent(this@LoginActivity, FichajeActivity::class.java))
                    // finish takes the login screen off the back stack, so Back from the fichaxe
                    // screen does not return here.
                    finish()
                } else {
                    Toast.makeText(this@LoginActivity, "Usuario ou contrasinal incorrectos", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@LoginActivity, "Error de conexión", Toast.LENGTH_SHORT).show()
            }
            // Runs after success, rejection and exception alike, restoring the form.
            binding.progressBar.visibility = View.GONE
            binding.btnLogin.isEnabled = true
        }
    }
}
