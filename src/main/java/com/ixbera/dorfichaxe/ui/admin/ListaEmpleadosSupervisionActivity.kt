/*
 * Shows the same server-fetched employee list as the QR screen, but a tap opens
 * HistorialJornadasActivity for that employee instead of generating anything. onCreate sets up the
 * toolbar and the adapter before cargarEmpleados starts, so the adapter exists when results
 * arrive. The load runs in lifecycleScope and sends the session token as a Bearer header. An error
 * status and a thrown exception are both reported only through a Toast.
 */
package com.ixbera.dorfichaxe.ui.admin

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixbera.dorfichaxe.data.models.Empleado
import com.ixbera.dorfichaxe.databinding.ActivityListaEmpleadosBinding
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.utils.SessionManager
import kotlinx.coroutines.launch

class ListaEmpleadosSupervisionActivity : AppCompatActivity() {

    private lateinit var binding: ActivityListaEmpleadosBinding
    private lateinit var sessionManager: SessionManager
    private lateinit var adapter: EmpleadoAdapter
    /**
     * Replaced only by a successful load with a non-null employee list; otherwise it stays empty.
     */
    private var empleadosOriginales = listOf<Empleado>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListaEmpleadosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager(this)
        setupToolbar()
        setupRecyclerView()
        cargarEmpleados()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "🔍 Seleccionar empregado"
        // The navigation icon exists only once home-as-up is enabled, so it is tinted white after
        // that call.
        binding.toolbar.navigationIcon?.setColorFilter(android.graphics.Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP)
    }

    private fun setupRecyclerView() {
        // The adapter's onClick callback opens the history here.
        // HistorialJornadasActivity receives uid, nombre and nif under those exact extra keys.
        adapter = EmpleadoAdapter(
            emptyList(),
            onClick = { empleado ->
                val intent = Intent(this, HistorialJornadasActivity::class.java)
                intent.putExtra("uid", empleado.uid)
                intent.putExtra("nombre", empleado.nombre)
                intent.putExtra("nif", empleado.nif)
                startActivity(intent)
            }
        )
        // The list starts empty and is filled later by updateList in cargarEmpleados.
        binding.rvEmpleados.layoutManager = LinearLayoutManager(this)
        binding.rvEmpleados.adapter = adapter
    }

    private fun cargarEmpleados() {
        lifecycleScope.launch {
            try {
                val api = RetrofitClient.apiService
                val token = "Bearer ${sessionManager.getToken()}"
                val response = api.listaEmpleados(token)

                // A successful status whose body or employee list is null leaves the list empty
                // and shows no message.
                if (response.isSuccessful) {
                    val empleados = response.body()?.empleados
                    if (empleados != null) {
                        // Each item is rebuilt as an Empleado from its seven fields, in
                        // constructor order.
                        empleadosOriginales = empleados.map {
                            Empleado(it.uid, it.nombre, it.nif, it.horae1, it.horas1, it.horae2, it.horas2)
                        }
                        adapter.updateList(empleadosOriginales)
                    }
                } else {
                    Toast.makeText(this@ListaEmpleadosSupervisionActivity, "Error cargando empregados", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Any exception from the request or from parsing is reported as a connection
                // error.
                Toast.makeText(this@ListaEmpleadosSupervisionActivity, "Error de conexión", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow behaves like the back action, and returning true consumes the event.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
