/*
 * Lets the user browse and delete employee leave records (ParteIT) for one chosen year, and opens
 * ParteITFormActivity to edit an existing record or create a new one. On creation a year-picker
 * dialog sets anoSeleccionado and calls cargarPartes, which fetches historialIT with the session
 * token and hands the bajas list to PartesITAdapter. onResume also calls cargarPartes, so the list
 * refreshes whenever the form closes. Deleting posts the record's numero after a confirmation
 * dialog and reloads the list on success. anoSeleccionado and the token from sessionManager are
 * the state shared by every request.
 */
package com.ixbera.dorfichaxe.ui.admin

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixbera.dorfichaxe.data.models.EliminarParteITRequest
import com.ixbera.dorfichaxe.data.models.ParteIT
import com.ixbera.dorfichaxe.databinding.ActivityPartesItBinding
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.utils.SessionManager
import kotlinx.coroutines.launch
import java.util.Calendar

class PartesITActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPartesItBinding
    private lateinit var adapter: PartesITAdapter
    /**
     * Assigned in onCreate before any request runs, and read on every call to build the "Bearer"
     * Authorization header.
     */
    lateinit var sessionManager: SessionManager

    /**
     * Defaults to the current year because onResume runs right after onCreate, before the picker
     * is answered, so the first fetch uses this value.
     */
    private var anoSeleccionado = Calendar.getInstance().get(Calendar.YEAR)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPartesItBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager(this)

        setupToolbar()
        setupRecyclerView()
        setupFab()
        // The dialog only shows here; the first load comes from onResume and a second one follows
        // once a year is picked.
        mostrarSelectorAnio()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Forzar blanco en la flecha del Toolbar
        binding.toolbar.navigationIcon?.setColorFilter(
            android.graphics.Color.WHITE,
            android.graphics.PorterDuff.Mode.SRC_ATOP
        )
    }

    private fun setupRecyclerView() {
        // Starts empty and is filled by cargarPartes. A tapped row is passed to the form as
        // separate extras under fixed string keys, and fecha_alta may be null.
        adapter = PartesITAdapter(
            emptyList(),
            onItemClick = { parte ->
                val intent = Intent(this, ParteITFormActivity::class.java)
                intent.putExtra("numero", parte.numero)
                intent.putExtra("uid", parte.uid)
                intent.putExtra("empleado_nombre", parte.empleado_nombre)
                intent.putExtra("tipo", parte.tipo)
                intent.putExtra("fecha_baja", parte.fecha_baja)
                intent.putExtra("fecha_alta", parte.fecha_alta)
                intent.putExtra("causa_alta", parte.causa_alta)
                startActivity(intent)
            },
            onEliminarClick = { parte ->
                mostrarDialogoEliminar(parte)
            }
        )

        binding.rvPartes.layoutManager = LinearLayoutManager(this)
        binding.rvPartes.adapter = adapter
    }

    private fun setupFab() {
        // Opens the form with no extras, i.e. a blank record; the list refreshes through onResume
        // on return.
        binding.fabAdd.setOnClickListener {
            val intent = Intent(this, ParteITFormActivity::class.java)
            startActivity(intent)
        }
    }

    private fun mostrarSelectorAnio() {
        val anoActual = Calendar.getInstance().get(Calendar.YEAR)
        // Builds seven ascending entries, from five years back to next year: for year Y, the
        // entries are Y-5 through Y+1.
        val anos = (anoActual - 5..anoActual + 1).map { it.toString() }.toTypedArray()

        // Not cancelable, so back or an outside touch cannot dismiss it; only choosing a year
        // closes it.
        AlertDialog.Builder(this)
            .setTitle("📅 Selecciona ano")
            .setItems(anos) { _, which ->
                anoSeleccionado = anos[which].toInt()
                cargarPartes()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Runs in lifecycleScope, so the request is cancelled if the activity is destroyed. On any
     * failure the current list is left unchanged and only a toast is shown.
     */
    fun cargarPartes() {
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.historialIT(
                    "Bearer ${sessionManager.getToken()}",
                    anoSeleccionado
                )

                // Needs both an HTTP success and success == true in the body; a null body counts
                // as an error.
                if (response.isSuccessful && response.body()?.success == true) {
                    // A missing bajas field becomes an empty list, which clears the screen.
                    val bajas = response.body()?.bajas ?: emptyList()
                    adapter.updateList(bajas)
                } else {
                    Toast.makeText(this@PartesITActivity, "Error cargando partes", Toast.LENGTH_SHORT).show()
                }

            } catch (e: Exception) {
                Toast.makeText(this@PartesITActivity, "Error de conexión", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * "No" has no listener, so it only closes the dialog.
     */
    private fun mostrarDialogoEliminar(parte: ParteIT) {
        AlertDialog.Builder(this)
            .setTitle("🗑️ Confirmar eliminación")
            .setMessage("¿Eliminar parte de ${parte.empleado_nombre}?")
            .setPositiveButton("Sí") { _, _ ->
                eliminarParte(parte)
            }
            .setNegativeButton("No", null)
            .show()
    }

    private fun eliminarParte(parte: ParteIT) {
        lifecycleScope.launch {
            try {
                // The record is identified to the server by numero alone.
                val request = EliminarParteITRequest(parte.numero)
                val response = RetrofitClient.apiService.eliminarIT(
                    "Bearer ${sessionManager.getToken()}",
                    request
                )

                if (response.isSuccessful && response.body()?.success == true) {
                    Toast.makeText(this@PartesITActivity, "✅ Eliminado", Toast.LENGTH_SHORT).show()
                    // Re-fetches the whole year instead of removing the row locally, so the list
                    // matches the server.
                    cargarPartes()
                } else {
                    Toast.makeText(this@PartesITActivity, "❌ Error", Toast.LENGTH_SHORT).show()
                }

            } catch (e: Exception) {
                Toast.makeText(this@PartesITActivity, "❌ Error de conexión", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Also reloads after returning from the form, so creations and edits show up without any
        // result callback.
        cargarPartes()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar arrow behaves exactly like the system back action.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
