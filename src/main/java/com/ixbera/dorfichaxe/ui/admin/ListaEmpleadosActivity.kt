package com.ixbera.dorfichaxe.ui.admin

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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

class ListaEmpleadosActivity : AppCompatActivity() {

    private lateinit var binding: ActivityListaEmpleadosBinding
    private lateinit var sessionManager: SessionManager
    private lateinit var adapter: EmpleadoAdapter
    /**
     * Unfiltered list from the last successful load; every search filters this copy, never the
     * adapter's current contents.
     */
    private var todosEmpleados: List<Empleado> = emptyList()
    private var isLoading = false
    private var modoSeleccion = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListaEmpleadosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager(this)
        setupToolbar()
        setupRecyclerView()
        setupBusqueda()
        cargarEmpleados()
        // The click lambda reads this field only when an item is tapped, so setting it after the
        // adapter is built still takes effect.
        modoSeleccion = intent.getBooleanExtra("MODO_SELECCION", false)

    }

    /**
     * onResume also runs right after onCreate, while the first load is still pending, so isLoading
     * skips the duplicate request; later returns, such as coming back from the schedule editor,
     * reload the list.
     */
    override fun onResume() {
        super.onResume()
        if (!isLoading) {
            cargarEmpleados()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // Cambiar color frecha
        binding.toolbar.navigationIcon?.setColorFilter(android.graphics.Color.WHITE, PorterDuff.Mode.SRC_ATOP)
    }

    private fun setupRecyclerView() {
        adapter = EmpleadoAdapter(emptyList(), { empleado ->

            if (modoSeleccion) {
                // Modo selección: devolver empleado seleccionado
                val resultIntent = Intent()
                // Passing the whole object through this putExtra overload needs Empleado to be
                // Parcelable or Serializable; the caller reads it back under this key.
                resultIntent.putExtra("EMPLEADO_SELECCIONADO", empleado)
                setResult(RESULT_OK, resultIntent)
                finish()
            } else {
                // Modo normal: ir a editar horario
                val intent = Intent(this, EditarHorarioActivity::class.java).apply {
                    putExtra("empleado_uid", empleado.uid)
                    putExtra("empleado_nombre", empleado.nombre)
                    putExtra("empleado_nif", empleado.nif)
                    putExtra("horae1", empleado.horae1)
                    putExtra("horas1", empleado.horas1)
                    putExtra("horae2", empleado.horae2)
                    putExtra("horas2", empleado.horas2)
                    // A null weekly hours value is sent as 0.0, so this extra is always a Double.
                    putExtra("horas_semana", empleado.horas_semana ?: 0.0)
                }
                startActivity(intent)
            }
        })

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

    /**
     * Empty text shows everything; otherwise an employee stays if the text occurs anywhere in the
     * name or the NIF, ignoring case, so "lóp" keeps "Ana López" and "z" keeps any NIF ending in
     * Z.
     */
    private fun filtrarEmpleados(texto: String) {
        val listaFiltrada = if (texto.isEmpty()) {
            todosEmpleados
        } else {
            todosEmpleados.filter {
                it.nombre.contains(texto, ignoreCase = true) ||
                        it.nif.contains(texto, ignoreCase = true)
            }
        }

        // Forzar la actualización del adaptador
        adapter.updateList(listaFiltrada)
    }

    /**
     * A null body or a missing empleados list changes nothing and shows no message; success false
     * shows the server error; an empty list clears the view; any thrown exception is reported as a
     * connection error.
     */
    private fun cargarEmpleados() {
        if (isLoading) return  // Evitar múltiples llamadas
        isLoading = true

        lifecycleScope.launch {
            try {
                val token = sessionManager.getToken()
                val response = RetrofitClient.apiService.listaEmpleados("Bearer $token")


                if (response.isSuccessful) {
                    val body = response.body()

                    // Sen lista de empleados na resposta non se fai nada
                    if (body?.empleados != null) {
                        if (body.success) {
                            val empleadosApi = body.empleados
                            // The new list is filtered with whatever is currently typed, so an
                            // active search survives a reload.
                            if (empleadosApi != null && empleadosApi.isNotEmpty()) {

                                // Convertir Empleado del API a Empleado del modelo local
                                todosEmpleados = empleadosApi.map { empleadoApi ->
                                    Empleado(
                                        uid = empleadoApi.uid,
                                        nombre = empleadoApi.nombre,
                                        nif = empleadoApi.nif,
                                        horae1 = empleadoApi.horae1,
                                        horas1 = empleadoApi.horas1,
                                        horae2 = empleadoApi.horae2,
                                        horas2 = empleadoApi.horas2,
                                        horas_semana = empleadoApi.horas_semana
                                    )
                                }

                                // Forzar actualización de la UI en hilo principal
                                filtrarEmpleados(binding.etBuscar.text.toString())  // Esto actualizará el adapter con la lista filtrada

                            } else {
                                Toast.makeText(this@ListaEmpleadosActivity, "Non hai empleados na empresa", Toast.LENGTH_SHORT).show()
                                todosEmpleados = emptyList()
                                filtrarEmpleados("")  // Actualizar con lista vacía
                            }
                        } else {
                            // Reached only when the server sent an employee list but marked the
                            // call as unsuccessful; the previous list stays on screen.
                            Toast.makeText(this@ListaEmpleadosActivity, "Error: ${body.error}", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    Toast.makeText(this@ListaEmpleadosActivity, "Error cargando empleados", Toast.LENGTH_SHORT).show()
                }

            } catch (e: Exception) {
                Toast.makeText(this@ListaEmpleadosActivity, "Error de conexión", Toast.LENGTH_SHORT).show()
            } finally {
                // Cleared on every path, including exceptions, so the next onResume can load
                // again.
                isLoading = false
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar arrow goes through the back dispatcher; in selection mode the screen
            // closes without setResult, so the caller receives RESULT_CANCELED.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
