/*
 * An admin screen that loads every employee from the server, filters them by name or NIF as the
 * user types, and switches each one's active flag. onCreate sets up the toolbar, list and search
 * listener before it starts the load. The full list from the server is kept in
 * empleadosOriginales. Every redraw goes through filtrarEmpleados, which filters that list by the
 * current search text and hands the result to the adapter. A toggle from a row is sent to the
 * server, and the list is redrawn afterwards whatever the outcome.
 */
package com.ixbera.dorfichaxe.ui.admin

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixbera.dorfichaxe.data.models.CambiarEstadoRequest
import com.ixbera.dorfichaxe.data.models.EmpleadoEstado
import com.ixbera.dorfichaxe.databinding.ActivityGestionEmpleadosBinding
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.utils.SessionManager
import kotlinx.coroutines.launch

class GestionEmpleadosActivity : AppCompatActivity() {

    private lateinit var binding: ActivityGestionEmpleadosBinding
    private lateinit var adapter: EmpleadoEstadoAdapter
    /**
     * Holds the full list from the last successful load and is the only source for filtering. It
     * stays empty until the load finishes, so searching before then shows no rows.
     */
    private var empleadosOriginales: List<EmpleadoEstado> = emptyList()
    private lateinit var sessionManager: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityGestionEmpleadosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager(this)

        setupToolbar()
        setupRecyclerView()
        setupBusqueda()
        // Runs last because its coroutine writes to the adapter and the counter, which must
        // already exist.
        cargarEmpleados()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The safe call skips the tint if the toolbar has no navigation icon.
        binding.toolbar.navigationIcon?.setColorFilter(
            android.graphics.Color.WHITE,
            PorterDuff.Mode.SRC_ATOP
        )
    }

    private fun setupRecyclerView() {
        // Rows report the employee and the requested state through this callback. The adapter
        // starts empty and is filled by cargarEmpleados.
        adapter = EmpleadoEstadoAdapter(emptyList()) { empleado, nuevoEstado ->
            cambiarEstadoEmpleado(empleado, nuevoEstado)
        }
        binding.rvEmpleados.layoutManager = LinearLayoutManager(this)
        binding.rvEmpleados.adapter = adapter
    }

    private fun setupBusqueda() {
        binding.etBuscar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                filtrarEmpleados(s.toString())
            }
        })
    }

    private fun filtrarEmpleados(texto: String) {
        // Only an exactly empty string shows everything, so a single space still filters, to
        // entries whose name or NIF contains a space.
        val lista = if (texto.isEmpty()) {
            empleadosOriginales
        } else {
            empleadosOriginales.filter {
                // This is a case-insensitive substring match on either field. For example, "lop"
                // matches the nombre "Ana López".
                it.nombre.contains(texto, ignoreCase = true) ||
                        it.nif.contains(texto, ignoreCase = true)
            }
        }
        adapter.updateList(lista)
    }

    private fun cargarEmpleados() {
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.listaEmpleadosCompleta(
                    "Bearer ${sessionManager.getToken()}"
                )
                if (response.isSuccessful) {
                    // If the body or its empleados is null, the list and counter stay as they were
                    // and no message is shown.
                    response.body()?.empleados?.let { empleados ->
                        empleadosOriginales = empleados
                        adapter.updateList(empleadosOriginales)
                        // The count is of the full list and does not change when a search narrows
                        // the rows.
                        binding.tvContador.text = "Total: ${empleadosOriginales.size} empleados"
                    }
                } else {
                    Toast.makeText(this@GestionEmpleadosActivity, "Error cargando empleados", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Any exception thrown by the request or the handling above shows this same
                // message.
                Toast.makeText(this@GestionEmpleadosActivity, "Error de conexión", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun cambiarEstadoEmpleado(empleado: EmpleadoEstado, nuevoEstado: Boolean) {
        lifecycleScope.launch {
            try {
                val request = CambiarEstadoRequest(empleado.uid, nuevoEstado)
                val response = RetrofitClient.apiService.cambiarEstadoEmpleado(
                    "Bearer ${sessionManager.getToken()}",
                    request
                )

                // Both checks must pass: an HTTP success whose body is missing or has success
                // false goes to the error branch.
                if (response.isSuccessful && response.body()?.success == true) {
                    val mensaje = if (nuevoEstado) "activado" else "desactivado"
                    Toast.makeText(
                        this@GestionEmpleadosActivity,
                        "✅ Empleado $mensaje",
                        Toast.LENGTH_SHORT
                    ).show()

                    // Actualizar lista local
                    empleadosOriginales = empleadosOriginales.map {
                        // Only entries with the same uid are replaced by a copy. All others are
                        // kept as they are.
                        if (it.uid == empleado.uid) {
                            it.copy(activo = nuevoEstado)
                        } else it
                    }
                    // The current search text is reapplied so the visible rows keep their filter
                    // while showing the new state.
                    filtrarEmpleados(binding.etBuscar.text.toString())
                } else {
                    // On rejection, the rows are redrawn from empleadosOriginales, which still
                    // holds the old activo value, so a row already showing the new state goes back
                    // to the server's state. The current search text is kept.
                    filtrarEmpleados(binding.etBuscar.text.toString())
                    Toast.makeText(
                        this@GestionEmpleadosActivity,
                        "❌ Error al cambiar estado",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                // As with a rejection, the rows are redrawn from the unchanged list, so they show
                // the previous state again.
                filtrarEmpleados(binding.etBuscar.text.toString())
                Toast.makeText(
                    this@GestionEmpleadosActivity,
                    "❌ Error de conexión",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow acts the same as the system back action.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
