/*
 * Shows a list of incomplete work days fetched from the server and lets the admin close one at a
 * chosen time. onCreate sets up the toolbar, attaches an empty adapter, then starts the first
 * load, which swaps in an adapter holding the server's list. A row's button opens a dialog that
 * offers either the current time or a 24-hour time picker; both produce an HH:mm:ss string for
 * confirmarCierre. confirmarCierre sends the close request and reloads the list on success. Both
 * network calls run in lifecycleScope and send the session token as a Bearer header, and any
 * failure only shows a toast.
 */
package com.ixbera.dorfichaxe.ui.admin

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
import com.ixbera.dorfichaxe.data.models.Perdida
import com.ixbera.dorfichaxe.databinding.ActivityPerdidasBinding
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.utils.SessionManager
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PerdidasActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPerdidasBinding
    /**
     * Assigned in onCreate before cargarPerdidas runs, so every request below can read the token
     * from it.
     */
    lateinit var sessionManager: SessionManager
    private lateinit var adapter: PerdidasAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPerdidasBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager(this)

        setupToolbar()
        setupRecyclerView()
        cargarPerdidas()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Forzar color blanco en la flecha
        binding.toolbar.navigationIcon?.setColorFilter(
            android.graphics.Color.WHITE,
            PorterDuff.Mode.SRC_ATOP
        )
    }

    private fun setupRecyclerView() {
        // Starting with an empty list gives the RecyclerView an adapter before the server answers;
        // the same click callback is passed again when the list is rebuilt.
        adapter = PerdidasAdapter(emptyList()) { perdida ->
            mostrarDialogoCierre(perdida)
        }
        binding.rvPerdidas.layoutManager = LinearLayoutManager(this)
        binding.rvPerdidas.adapter = adapter
    }

    private fun cargarPerdidas() {
        // lifecycleScope cancels this coroutine when the activity is destroyed, so a late response
        // is not applied to a dead screen.
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.getPerdidas(
                    "Bearer ${sessionManager.getToken()}"
                )
                // Needs both an HTTP success and a true success flag; a null body or a false flag
                // takes the error branch.
                if (response.isSuccessful && response.body()?.success == true) {
                    // A missing perdidas field becomes an empty list, which clears the rows shown.
                    val perdidas = response.body()?.perdidas ?: emptyList()
                    // The adapter keeps its list as a read-only val, so each load builds a fresh
                    // adapter with the fetched items.
                    adapter = PerdidasAdapter(perdidas) { perdida ->
                        mostrarDialogoCierre(perdida)
                    }
                    binding.rvPerdidas.adapter = adapter
                } else {
                    Toast.makeText(this@PerdidasActivity,
                        "Error cargando incidencias", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Network and parsing exceptions both end here; the list keeps whatever it showed
                // before.
                Toast.makeText(this@PerdidasActivity,
                    "Error de conexión", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun mostrarDialogoCierre(perdida: Perdida) {
        val c = Calendar.getInstance()
        // Built before the dialog but shown only from the "Elexir hora" button; the final true
        // puts the picker in 24-hour mode, and its start values come from the current hour and
        // minute.
        val timePickerDialog = TimePickerDialog(
            this,
            { _, hour, minute ->
                val hora = String.format("%02d:%02d:00", hour, minute)
                confirmarCierre(perdida, hora)
            },
            c.get(Calendar.HOUR_OF_DAY),
            c.get(Calendar.MINUTE),
            true
        )

        AlertDialog.Builder(this)
            .setTitle("🔒 Pechar xornada")
            .setMessage("¿Pechar xornada de ${perdida.nombre} del día ${perdida.fecha}?")
            .setPositiveButton("Usar hora actual") { _, _ ->
                val ahora = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
                confirmarCierre(perdida, ahora)
            }
            .setNegativeButton("Elexir hora") { _, _ ->
                timePickerDialog.show()
            }
            .show()
    }

    private fun confirmarCierre(perdida: Perdida, hora: String) {
        lifecycleScope.launch {
            try {
                // Sends the row's jornada_id and tipo unchanged, along with the chosen time.
                val request = CerrarJornadaRequest(
                    perdida.jornada_id,
                    perdida.tipo,
                    hora
                )
                val response = RetrofitClient.apiService.cerrarJornada(
                    "Bearer ${sessionManager.getToken()}",
                    request
                )
                if (response.isSuccessful && response.body()?.success == true) {
                    Toast.makeText(this@PerdidasActivity,
                        "✅ Xornada pechada", Toast.LENGTH_SHORT).show()
                    // Fetching again makes the rows reflect the server's state after the close.
                    cargarPerdidas()
                } else {
                    Toast.makeText(this@PerdidasActivity,
                        "❌ Error ao pechar", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@PerdidasActivity,
                    "❌ Error de conexión", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Sends the toolbar arrow through the back dispatcher so that it behaves like the
            // system back action.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
