/*
 * Shows company-wide work statistics for a month and year picked by the user, fetched from the
 * API. onCreate sets up the toolbar, the two spinners and the ranking list, then starts the first
 * load. Each spinner selection updates mesSeleccionado or anoSeleccionado and calls
 * cargarEstadisticas. That method sends one request at a time and passes the response body to
 * actualizarDashboard (counters plus the ranking list), actualizarGrafico and actualizarTotales.
 * rankingAdapter must exist before any response is handled, and isDataLoading is shared between
 * each request and its finally block.
 */
package com.ixbera.dorfichaxe.ui.admin

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.ixbera.dorfichaxe.R
import com.ixbera.dorfichaxe.data.models.EstadisticasResponse
import com.ixbera.dorfichaxe.data.models.RankingEmpleado
import com.ixbera.dorfichaxe.data.models.TotalesEmpresa
import com.ixbera.dorfichaxe.databinding.ActivityEstadisticasBinding
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.utils.SessionManager
import java.util.Calendar
import kotlinx.coroutines.launch

class EstadisticasActivity : AppCompatActivity() {

    private lateinit var binding: ActivityEstadisticasBinding
    private lateinit var sessionManager: SessionManager
    private lateinit var rankingAdapter: RankingEmpleadoAdapter
    /**
     * Calendar.MONTH counts from zero, so one is added to get a 1-based month, for example MONTH 2
     * becomes 3 for March. This 1-based value is what the request sends.
     */
    private var mesSeleccionado: Int = Calendar.getInstance().get(Calendar.MONTH) + 1
    private var anoSeleccionado: Int = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Set when a request starts and cleared only in its finally block, so at most one statistics
     * request is in flight at a time.
     */
    private var isDataLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEstadisticasBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager(this)

        setupToolbar()
        setupSpinners()
        setupRecyclerView()

        cargarEstadisticas()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.toolbar.navigationIcon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
    }

    private fun setupSpinners() {
        val meses = (1..12).map { String.format("%02d", it) }

        val mesAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            meses
        )
        mesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerMes.adapter = mesAdapter

        // The month list holds "01" to "12", so a 1-based month maps to position month minus one,
        // for example 3 to position 2.
        binding.spinnerMes.setSelection(mesSeleccionado - 1)

        binding.spinnerMes.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The reverse of the mapping above: position 0 gives month 1.
                    mesSeleccionado = position + 1
                    cargarEstadisticas()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

        val anoActual = Calendar.getInstance().get(Calendar.YEAR)
        // With current year Y this gives the 8 entries Y-5 through Y+2, as strings.
        val anos = ((anoActual - 5)..(anoActual + 2)).map { it.toString() }

        val anoAdapter =
            ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                anos
            )
        anoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerAno.adapter = anoAdapter

        // Index 5 of that list is Y itself, so the spinner opens on the current year, matching the
        // initial anoSeleccionado.
        binding.spinnerAno.setSelection(5)

        binding.spinnerAno.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Reads the year back from the same list, so the year always matches the label
                    // shown.
                    anoSeleccionado = anos[position].toInt()
                    cargarEstadisticas()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
    }

    private fun cargarEstadisticas() {
        // A call made while a request is pending returns at once and is not queued.
        if (isDataLoading) return
        isDataLoading = true
        binding.progressBar.visibility = View.VISIBLE

        lifecycleScope.launch {
            try {
                // The stored session token is sent as a Bearer header, along with the 1-based
                // month and the year.
                val response = RetrofitClient.apiService.resumenEmpresa(
                    "Bearer ${sessionManager.getToken()}",
                    mesSeleccionado,
                    anoSeleccionado
                )

                // Data is used only if the HTTP status is successful and the body's own success
                // flag is true. Any other case shows a toast and leaves the screen as it was.
                if (response.isSuccessful && response.body()?.success == true) {
                    val body = response.body()
                    actualizarDashboard(body)
                    // A missing ranking becomes an empty list, which hides the chart.
                    actualizarGrafico(body?.ranking ?: emptyList())
                    actualizarTotales(body?.totales)
                } else {
                    Toast.makeText(
                        this@EstadisticasActivity,
                        "Error cargando estadísticas",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            } catch (e: Exception) {
                Toast.makeText(
                    this@EstadisticasActivity,
                    "Error de conexión",
                    Toast.LENGTH_SHORT
                ).show()
            } finally {
                // 🔥 ESTO DEBE EJECUTARSE SIEMPRE
                isDataLoading = false
                // Runs after success, API error or exception alike, so the spinner hides and later
                // loads are not blocked.
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    private fun setupRecyclerView() {
        // Created empty so the list can render before the first response arrives.
        rankingAdapter = RankingEmpleadoAdapter(emptyList())
        binding.rvRanking.layoutManager = LinearLayoutManager(this)
        binding.rvRanking.adapter = rankingAdapter
    }

    private fun actualizarDashboard(data: EstadisticasResponse?) {
        // Any null along the chain (body, dashboard or field) shows "0".
        binding.tvActivos.text = data?.dashboard?.activos?.toString() ?: "0"
        binding.tvTrabajando.text = data?.dashboard?.trabajando_ahora?.toString() ?: "0"
        binding.tvPartesIT.text = data?.dashboard?.partes_it?.toString() ?: "0"
        binding.tvVacaciones.text = data?.dashboard?.vacaciones?.toString() ?: "0"

        val ranking = data?.ranking ?: emptyList()
        actualizarRanking(ranking)
    }

    private fun actualizarRanking(ranking: List<RankingEmpleado>) {
        rankingAdapter.updateList(ranking)
    }

    private fun actualizarGrafico(ranking: List<RankingEmpleado>) {
        // The chart is hidden when there are no employees and shown again once data arrives.
        if (ranking.isEmpty()) {
            binding.barChart.visibility = View.GONE
            return
        } else {
            binding.barChart.visibility = View.VISIBLE
        }

        // Solo los 10 primeros del ranking
        val top10 = ranking.take(10)

        // The x position is the list index, which lets the label formatter map each bar back to
        // its employee.
        val entries = top10.mapIndexed { index, empleado ->
            BarEntry(index.toFloat(), empleado.horas.toFloat())
        }

        val dataSet = BarDataSet(entries, "Horas trabajadas").apply {
            color = resources.getColor(R.color.primary, null)
            valueTextSize = 10f
        }

        binding.barChart.data = BarData(dataSet)
        binding.barChart.description.isEnabled = false
        binding.barChart.axisLeft.axisMinimum = 0f
        binding.barChart.axisRight.isEnabled = false

        // Etiquetas del eje X: primer nombre del empleado
        binding.barChart.xAxis.apply {
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // value 2.0 gives top10[2], and its name is shortened to the first
                    // space-separated word. An index outside top10 or a null name gives an empty
                    // label.
                    return top10.getOrNull(value.toInt())?.nombre?.split(" ")?.firstOrNull() ?: ""
                }
            }
            setCenterAxisLabels(false)
            // A granularity of 1 keeps axis labels on whole indices, so no label falls between
            // bars.
            granularity = 1f
        }

        // Forces the chart to redraw with the new data set and axis settings.
        binding.barChart.invalidate()
    }

    private fun actualizarTotales(totales: TotalesEmpresa?) {
        // When totals are null, each field shows 0 with its suffix, for example "0 h".
        binding.tvHorasTotales.text = "${totales?.horas_totales ?: 0} h"
        binding.tvMediaHoras.text = "${totales?.media_horas ?: 0} media"
        binding.tvExtras.text = "${totales?.extras_totales ?: 0} extr"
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
