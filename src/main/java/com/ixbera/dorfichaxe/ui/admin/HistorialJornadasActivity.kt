/*
 * Shows the recent workdays of one user, picked by the extras of the launching intent, in a list,
 * and opens an edit screen for a tapped entry. onCreate reads uid, nombre and nif, sets up the
 * toolbar and list, then loads. onResume loads again, so changes made in the edit screen show on
 * return. Each load calls the history endpoint with the stored token, pushes the returned list
 * into the adapter and reports failures with toasts. The isLoading flag keeps loads from
 * overlapping.
 */
package com.ixbera.dorfichaxe.ui.admin

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixbera.dorfichaxe.databinding.ActivityHistorialJornadasBinding
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.ui.fichaje.HistorialAdapter
import com.ixbera.dorfichaxe.utils.SessionManager
import kotlinx.coroutines.launch

class HistorialJornadasActivity : AppCompatActivity() {

    private lateinit var binding: ActivityHistorialJornadasBinding
    private lateinit var sessionManager: SessionManager
    private lateinit var adapter: HistorialAdapter
    /**
     * Defaults to 0 when the extra is absent; it is sent with the request and forwarded to the
     * edit screen.
     */
    private var uid: Int = 0
    private var nombre: String = ""
    private var nif: String = ""
    /**
     * Set on the main thread before the coroutine starts and cleared only in its finally block.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistorialJornadasBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager(this)

        val extras = intent.extras
        uid = extras?.getInt("uid", 0) ?: 0
        nombre = extras?.getString("nombre") ?: ""
        nif = extras?.getString("nif") ?: ""

        setupToolbar()
        setupRecyclerView()
        // On first start onResume runs right after this while the request is still pending, so
        // isLoading makes that second call return without a duplicate request.
        cargarJornadas()
    }

    override fun onResume() {
        super.onResume()
        cargarJornadas()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title uses nombre, so this must run after the extras are read in onCreate.
        supportActionBar?.title = "📋 Xornadas - $nombre"

        // The tint applies only to the icon present now, so it has to follow
        // setDisplayHomeAsUpEnabled.
        binding.toolbar.navigationIcon?.setColorFilter(
            Color.WHITE,
            PorterDuff.Mode.SRC_ATOP
        )
    }

    private fun setupRecyclerView() {
        // Ao facer clic en una xornada, abrir EditarJornadaActivity
        adapter = HistorialAdapter(emptyList(), { jornada ->
            // Abrir a pantalla de detalle/edición
            val intent = Intent(this, EditarJornadaActivity::class.java)
            intent.putExtra("jornada_id", jornada.id)
            // Both click callbacks forward the same two extras, so either one opens the same edit
            // screen for that workday.
            intent.putExtra("uid", uid)
            startActivity(intent)
        }, { jornada ->
            val intent = Intent(this, EditarJornadaActivity::class.java)
            intent.putExtra("jornada_id", jornada.id)
            intent.putExtra("uid", uid)
            startActivity(intent)
        })

        binding.rvJornadas.layoutManager = LinearLayoutManager(this)
        binding.rvJornadas.adapter = adapter
    }

    private fun cargarJornadas() {
        // A call made while a load is running is dropped, not queued.
        if (isLoading) return

        isLoading = true
        binding.progressBar.visibility = View.VISIBLE

        lifecycleScope.launch {
            try {
                // The token is read on every load, so a token saved after this screen opened is
                // still used.
                val response = RetrofitClient.apiService.historialJornadas(
                    "Bearer ${sessionManager.getToken()}", uid, 30
                )

                if (response.isSuccessful) {
                    val body = response.body()
                    // A null body fails this check, because null == true is false, and goes to the
                    // error toast.
                    if (body?.success == true) {
                        // A null list is treated as empty: the adapter is cleared and the
                        // empty-data toast is shown.
                        val jornadas = body.jornadas ?: emptyList()
                        adapter.updateList(jornadas)
                        if (jornadas.isEmpty()) {
                            Toast.makeText(this@HistorialJornadasActivity, "Non hai xornadas rexistradas", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(this@HistorialJornadasActivity, "Error cargando xornadas", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this@HistorialJornadasActivity, "Error cargando xornadas", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@HistorialJornadasActivity, "Error de conexión", Toast.LENGTH_SHORT).show()
            } finally {
                // This runs after success, error, exception or cancellation. Without it, one
                // failed load would leave the spinner up and block every later load.
                binding.progressBar.visibility = View.GONE
                isLoading = false
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Routes the up arrow through the back dispatcher, so it behaves like the system back
            // action.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
