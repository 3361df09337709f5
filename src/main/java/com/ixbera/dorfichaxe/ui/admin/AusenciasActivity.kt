/*
 * Shows an administrator a list of absences fetched over Retrofit and lets them view, add, edit or
 * delete entries. onCreate must set up the session manager and adapter before the first load,
 * because every request reads the bearer token and every response is pushed into the adapter. Taps
 * on rows open option dialogs that either show details, start the form activity with the row's
 * fields, or send a delete request. The list is reloaded after a successful delete and when the
 * form returns RESULT_OK.
 */
package com.ixbera.dorfichaxe.ui.admin

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixbera.dorfichaxe.databinding.ActivityAusenciasBinding
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.utils.SessionManager

import kotlinx.coroutines.launch

class AusenciasActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAusenciasBinding
    /**
     * Assigned in onCreate before any request runs; both network calls read the token from it when
     * building the Authorization header.
     */
    lateinit var sessionManager: SessionManager
    private lateinit var adapter: AusenciasAdapter

    companion object {
        /**
         * One request code covers both the FAB "add" launch and the edit launch, so
         * onActivityResult reloads after either.
         */
        private const val REQUEST_EDITAR_AUSENCIA = 1001
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAusenciasBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must come before cargarAusencias below, since the load reads the token from this
        // manager.
        sessionManager = SessionManager(this)
        setupToolbar()
        setupRecyclerView()
        setupFab()
        cargarAusencias()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.toolbar.navigationIcon?.setColorFilter(
            android.graphics.Color.WHITE,
            android.graphics.PorterDuff.Mode.SRC_ATOP
        )
    }

    private fun setupRecyclerView() {
        // The adapter starts empty and is filled only through updateList. The first callback opens
        // the options menu and the second goes straight to a deletion confirmation.
        adapter = AusenciasAdapter(
            emptyList(),
            { ausencia -> mostrarDialogoOpciones(ausencia) },
            { ausencia -> mostrarDialogoEliminar(ausencia) }
        )

        binding.rvAusencias.apply {
            layoutManager = LinearLayoutManager(this@AusenciasActivity)
            // The qualifier is needed because a bare adapter inside apply would refer to the
            // RecyclerView's own property.
            adapter = this@AusenciasActivity.adapter
        }
    }

    private fun mostrarDialogoEliminar(ausencia: com.ixbera.dorfichaxe.data.models.Ausencia) {
        android.app.AlertDialog.Builder(this)
            .setTitle("🗑️ Confirmar eliminación")
            .setMessage("¿Eliminar ausencia de ${ausencia.nombre}?")
            .setPositiveButton("Sí") { _, _ -> eliminarAusencia(ausencia) }
            .setNegativeButton("No", null)
            .show()
    }

    private fun setupFab() {
        binding.fabAdd.setOnClickListener {
            val intent = Intent(this, AusenciaFormActivity::class.java)
            startActivityForResult(intent, REQUEST_EDITAR_AUSENCIA)
        }
    }

    private fun mostrarSelectorAnio() {
        val anioActual = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
        // The range is inclusive, giving seven entries. For a current year Y, these are Y-5
        // through Y+1, oldest first.
        val anios = (anioActual - 5..anioActual + 1).map { it.toString() }.toTypedArray()

        android.app.AlertDialog.Builder(this)
            .setTitle("📅 Selecciona ano")
            .setItems(anios) { _, which ->
                val anoSeleccionado = anios[which].toInt()
                // The chosen year filter is not stored anywhere, so later reloads without an
                // argument do not keep it.
                cargarAusencias(anoSeleccionado)
            }
            .show()
    }

    /**
     * ano defaults to null and is passed to listaAusencias unchanged, so a call with no argument
     * sends no chosen year.
     */
    private fun cargarAusencias(ano: Int? = null) {
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.listaAusencias(
                    "Bearer ${sessionManager.getToken()}",
                    ano = ano
                )

                if (response.isSuccessful) {
                    val body = response.body()

                    // ✅ Validar primero la estructura "success" + "ausencias"
                    if (body != null && body.success) {
                        adapter.updateList(body.ausencias ?: emptyList())
                    } else if (body?.ausencias?.isNotEmpty() == true) {
                        // Fallback: usar "ausencias" aunque success=false
                        adapter.updateList(body.ausencias)
                    } else {
                        // Clears the list so rows from an earlier load do not linger. A toast
                        // appears only when the body carries an error text.
                        adapter.updateList(emptyList())
                        body?.error?.let {
                            Toast.makeText(this@AusenciasActivity, it, Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    // On a non-2xx status the adapter is not touched, so the previous rows stay
                    // visible.
                    Toast.makeText(this@AusenciasActivity, "Error de servidor", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Any exception from the call or from response handling ends here and also leaves
                // the current list unchanged.
                Toast.makeText(this@AusenciasActivity, "Error de conexión", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // 🔥 MENÚ DE OPCIONES
    private fun mostrarDialogoOpciones(ausencia: com.ixbera.dorfichaxe.data.models.Ausencia) {
        // The index passed by setItems maps to the when branches below, so this order must match
        // them.
        val opciones = arrayOf("Ver detalles", "Editar", "Eliminar")

        android.app.AlertDialog.Builder(this)
            .setTitle(ausencia.causaTexto)
            .setItems(opciones) { _, which ->
                when (which) {
                    0 -> mostrarDetalles(ausencia)
                    1 -> editarAusencia(ausencia)
                    2 -> confirmarEliminar(ausencia)
                }
            }
            .show()
    }

    // 🔥 EDITAR: Pasa TODOS los datos
    private fun editarAusencia(ausencia: com.ixbera.dorfichaxe.data.models.Ausencia) {
        val intent = Intent(this, AusenciaFormActivity::class.java).apply {
            // These extra keys are what AusenciaFormActivity receives on edit. The FAB launch
            // sends no extras at all.
            putExtra("item", ausencia.item)
            putExtra("uid", ausencia.uid)
            putExtra("nombre", ausencia.nombre)
            putExtra("nif", ausencia.nif)
            putExtra("causa", ausencia.causa)
            putExtra("dia_desde", ausencia.dia_desde)
            putExtra("dia_hasta", ausencia.dia_hasta)
            putExtra("mes", ausencia.mes)
            putExtra("ano", ausencia.ano)
            putExtra("fecha", ausencia.fecha)
        }
        startActivityForResult(intent, REQUEST_EDITAR_AUSENCIA)

    }

    /**
     * trimIndent strips the common leading indentation from the raw string, so each field starts
     * its own flush-left line.
     */
    private fun mostrarDetalles(ausencia: com.ixbera.dorfichaxe.data.models.Ausencia) {
        android.app.AlertDialog.Builder(this)
            .setTitle("📋 Detalles")
            .setMessage("""
                Empleado: ${ausencia.nombre}
                ID: ${ausencia.uid}
                Tipo: ${ausencia.causaTexto}
                Período: ${ausencia.mes}/${ausencia.ano}
                Días: ${ausencia.dia_desde} - ${ausencia.dia_hasta}
                Registro: ${ausencia.fechaRegistroFormatted}
            """.trimIndent())
            .setPositiveButton("OK", null)
            .show()
    }

    private fun confirmarEliminar(ausencia: com.ixbera.dorfichaxe.data.models.Ausencia) {
        android.app.AlertDialog.Builder(this)
            .setTitle("⚠️ Confirmar")
            .setMessage("¿Eliminar esta ausencia?")
            .setPositiveButton("Sí") { _, _ -> eliminarAusencia(ausencia) }
            .setNegativeButton("No", null)
            .show()
    }

    private fun eliminarAusencia(ausencia: com.ixbera.dorfichaxe.data.models.Ausencia) {
        lifecycleScope.launch {
            try {
                // The request is built only from the row's own fields, and uid is sent as
                // empleado_id.
                val request = com.ixbera.dorfichaxe.data.models.EliminarAusenciaRequest(
                    item = ausencia.item,
                    empleado_id = ausencia.uid,
                    ano = ausencia.ano,
                    mes = ausencia.mes,
                    causa = ausencia.causa,
                    dia_desde = ausencia.dia_desde,
                    dia_hasta = ausencia.dia_hasta
                )

                val response = RetrofitClient.apiService.eliminarAusencia(
                    "Bearer ${sessionManager.getToken()}",
                    request
                )

                // Both an HTTP success and a true success flag in the body are required. A missing
                // body counts as failure.
                if (response.isSuccessful && response.body()?.success == true) {
                    Toast.makeText(this@AusenciasActivity, "✅ Eliminada", Toast.LENGTH_SHORT).show()
                    // Reloads with no year, so any year picked earlier in the selector is dropped.
                    cargarAusencias()
                } else {
                    Toast.makeText(this@AusenciasActivity, "❌ Error ao eliminar", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@AusenciasActivity, "❌ Error de conexión", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The list is deliberately not reloaded here; it refreshes in onCreate, after a deletion, and
     * after an add or edit that returns RESULT_OK.
     */
    override fun onResume() {
        super.onResume()
        // ✅ No auto-refresh
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        // Treats the toolbar's up arrow the same as the system back action.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed form returns another result code, and the list is then left as it
        // is.
        if (requestCode == REQUEST_EDITAR_AUSENCIA && resultCode == RESULT_OK) {
            // ✅ Solo recargar si se editó algo
            cargarAusencias()
        }
    }
}
