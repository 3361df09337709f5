/*
 * Lists employees fetched from the server and, when one is tapped, asks the server to generate
 * that employee's QR, then opens a PDF viewer on the QR document. onCreate sets up the toolbar and
 * the RecyclerView before it starts the load, so the adapter exists when the list arrives. Both
 * network calls run in lifecycleScope and send the session token as a Bearer header. Failures end
 * in a short Toast instead of a crash.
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
import com.ixbera.dorfichaxe.ui.pdf.VisorPDFActivity
import com.ixbera.dorfichaxe.utils.Constantes
import com.ixbera.dorfichaxe.utils.SessionManager
import kotlinx.coroutines.launch

class ListaEmpleadosQRActivity : AppCompatActivity() {

    private lateinit var binding: ActivityListaEmpleadosBinding
    private lateinit var sessionManager: SessionManager
    private lateinit var adapter: EmpleadoAdapter
    /**
     * Holds the last loaded list. It starts empty and is replaced only when a successful response
     * carries a non-null employee list.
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
        supportActionBar?.title = "📱 Seleccionar empregado"
        // The up-arrow icon exists only after setDisplayHomeAsUpEnabled(true), so the white tint
        // must come after that call; SRC_ATOP recolours only the icon's opaque pixels.
        binding.toolbar.navigationIcon?.setColorFilter(android.graphics.Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP)
    }

    private fun setupRecyclerView() {
        // Starts with an empty list, and rows appear once cargarEmpleados calls updateList. A tap
        // passes only the employee's uid on to generarQR.
        adapter = EmpleadoAdapter(
            emptyList(),
            onClick = { empleado -> generarQR(empleado.uid) }
        )
        binding.rvEmpleados.layoutManager = LinearLayoutManager(this)
        binding.rvEmpleados.adapter = adapter
    }

    private fun cargarEmpleados() {
        lifecycleScope.launch {
            try {
                val api = RetrofitClient.apiService
                val token = "Bearer ${sessionManager.getToken()}"
                val response = api.listaEmpleados(token)

                // A successful HTTP status with a null body or a null employee list leaves the
                // screen empty and shows no message; any other status shows the loading error.
                if (response.isSuccessful) {
                    val empleados = response.body()?.empleados
                    if (empleados != null) {
                        // Each response item is rebuilt as an Empleado from its seven fields, in
                        // constructor order.
                        empleadosOriginales = empleados.map {
                            Empleado(it.uid, it.nombre, it.nif, it.horae1, it.horas1, it.horae2, it.horas2)
                        }
                        adapter.updateList(empleadosOriginales)
                    }
                } else {
                    Toast.makeText(this@ListaEmpleadosQRActivity, "Error cargando empregados", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Thrown errors, such as network failures, end here. Because the coroutine lives
                // in lifecycleScope, it is cancelled if the activity is destroyed.
                Toast.makeText(this@ListaEmpleadosQRActivity, "Error de conexión", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun generarQR(uid: Int) {
        lifecycleScope.launch {
            try {
                val api = RetrofitClient.apiService
                val token = "Bearer ${sessionManager.getToken()}"
                val response = api.generarQR(token, uid)

                // The PDF is opened only when the HTTP call succeeds and the body reports success
                // == true; a missing body counts as failure.
                if (response.isSuccessful && response.body()?.success == true) {
                    // Abrir el PDF en el visor
                    val urlPdf = "${Constantes.BASE_URL}${Constantes.API_BASE}/generar_qr_empleado?uid=$uid&api=1"
                    // The viewer gets a URL, not the file. For uid 7 it is BASE_URL + API_BASE +
                    // "/generar_qr_empleado?uid=7&api=1", passed under the "pdf_url" extra.
                    val intent = Intent(this@ListaEmpleadosQRActivity, VisorPDFActivity::class.java)
                    intent.putExtra("pdf_url", urlPdf)
                    startActivity(intent)
                } else {
                    Toast.makeText(this@ListaEmpleadosQRActivity, "Error xerando QR", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@ListaEmpleadosQRActivity, "Error de conexión", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow acts like the system back action, and returning true marks
            // the item as handled.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
