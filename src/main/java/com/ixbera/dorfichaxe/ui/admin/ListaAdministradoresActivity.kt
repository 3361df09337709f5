/*
 * Lists administrators fetched from the server and lets the user narrow them with a search box. A
 * tapped administrator is returned to the calling activity as its result. onCreate creates the
 * adapter before wiring search and starting the single load, so the adapter exists before any
 * keystroke or response reaches it. A separate dialog path asks for a message text and ends in a
 * toast.
 */
package com.ixbera.dorfichaxe.ui.admin

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixbera.dorfichaxe.data.models.Administrador
import com.ixbera.dorfichaxe.databinding.ActivityListaAdminsBinding
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.utils.SessionManager
import kotlinx.coroutines.launch

class ListaAdministradoresActivity : AppCompatActivity() {

    private lateinit var binding: ActivityListaAdminsBinding
    private lateinit var sessionManager: SessionManager
    /**
     * Holds the full list from updateList and exposes the filter used by the search box.
     */
    private lateinit var adapter: AdministradoresAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListaAdminsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager(this)

        setupToolbar()
        setupRecyclerView()
        // Must follow setupRecyclerView, since the listener calls adapter.filter.
        setupBusqueda()
        // Loaded once per activity instance; nothing reloads it on resume.
        cargarAdministradores()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupRecyclerView() {
        adapter = AdministradoresAdapter(emptyList()) { admin ->
            // Ao facer clic nun admin, devolver os seus datos
            val resultIntent = Intent()
            // The caller reads the result under "admin_seleccionado".
            resultIntent.putExtra("admin_seleccionado", admin)
            // setResult must come before finish so the caller receives RESULT_OK together with the
            // extra.
            setResult(RESULT_OK, resultIntent)
            finish()
        }
        binding.rvAdmins.layoutManager = LinearLayoutManager(this)
        binding.rvAdmins.adapter = adapter
    }

    private fun setupBusqueda() {
        binding.etBuscar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every change refilters from the adapter's data. Android's Filter runs this off
                // the main thread and publishes only the latest request.
                adapter.filter.filter(s.toString())
            }
        })
    }

    private fun cargarAdministradores() {
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.listaAdministradores(
                    "Bearer ${sessionManager.getToken()}"
                )

                // A failed HTTP status, a null body or success other than true all show the same
                // error toast.
                if (response.isSuccessful && response.body()?.success == true) {
                    // A null list becomes empty, which clears the adapter.
                    val lista = response.body()?.administradores ?: emptyList()
                    adapter.updateList(lista)
                } else {
                    Toast.makeText(this@ListaAdministradoresActivity, "Error cargando administradores", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@ListaAdministradoresActivity, "Error de conexión", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun mostrarDialogoMensaje(admin: Administrador) {
        val input = EditText(this)
        input.hint = "Escribe o teu mensaxe..."
        AlertDialog.Builder(this)
            .setTitle("Enviar mensaxe a ${admin.nombre}")
            .setView(input)
            .setPositiveButton("Enviar") { _, _ ->
                val mensaje = input.text.toString()
                // Only an empty string is rejected; a message made only of spaces is still sent
                // on.
                if (mensaje.isNotEmpty()) {
                    enviarMensaje(admin, mensaje)
                } else {
                    Toast.makeText(this, "O mensaxe non pode estar baleiro", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }

    // Por agora só se mostra un aviso, sen envío real
    private fun enviarMensaje(admin: Administrador, mensaje: String) {
        Toast.makeText(this, "Mensaxe enviado a ${admin.nombre}", Toast.LENGTH_SHORT).show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Routes the up arrow through the back dispatcher; no result is set on this path.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
