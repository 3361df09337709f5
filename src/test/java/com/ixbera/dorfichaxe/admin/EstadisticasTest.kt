/*
 * Drives the company statistics screen as an admin. The test logs in, reaches the screen through
 * the configuration button and checks the dashboard counts. It then moves the year and month
 * spinners and compares the ranking list, bar chart and totals with a direct resumenEmpresa call
 * for the same month. Each spinner change waits for the progress bar to hide, which marks the
 * reload as finished, and every figure rests on the data the server is reset to before each test.
 */
package com.ixbera.dorfichaxe.admin

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.ixbera.dorfichaxe.AppTest
import com.ixbera.dorfichaxe.R
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.ui.admin.EstadisticasActivity
import com.ixbera.dorfichaxe.ui.configuracion.ConfiguracionActivity
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class EstadisticasTest : AppTest() {
    @Test
    fun resumoDaEmpresaPorMesEAno() {
        val s = sesion("uxia", "uxia1234")
        val conf = abrir(ConfiguracionActivity::class.java)
        conf.findViewById<View>(R.id.btnEstadisticas).performClick()
        // siguiente yields the intent the button started, so the screen opens with whatever extras
        // it carries.
        val a = abrir(EstadisticasActivity::class.java, siguiente(conf))
        fun t(id: Int) = a.findViewById<TextView>(id).text.toString()
        val progreso = a.findViewById<View>(R.id.progressBar)
        val grafico = a.findViewById<BarChart>(R.id.barChart)
        // Dashboard: 5 active (Xoán is not), Antía working now, Xoán on sick leave, Iria on holiday
        esperar { t(R.id.tvActivos) == "5" && progreso.visibility == View.GONE }
        assertEquals(listOf("1", "1", "1"), listOf(t(R.id.tvTrabajando), t(R.id.tvPartesIT), t(R.id.tvVacaciones)))
        assertEquals(View.VISIBLE, grafico.visibility) // Antía's day today

        fun escoller(id: Int, i: Int) {
            a.findViewById<Spinner>(id).setSelection(i)
            esperar { progreso.visibility == View.GONE }
        }
        val ano = LocalDate.now().year
        escoller(R.id.spinnerAno, 7) // two years ahead: nobody worked
        assertEquals(View.GONE, grafico.visibility)
        assertEquals(0, a.findViewById<RecyclerView>(R.id.rvRanking).adapter!!.itemCount)
        assertEquals("0.0 h", t(R.id.tvHorasTotales))

        val onte = LocalDate.now().minusDays(1)
        // Index 5 of the year spinner is the current year, as index 7 is two years ahead. If
        // yesterday fell in last year, on 1 January, this selects index 4. The month index is
        // monthValue - 1, so January is 0.
        escoller(R.id.spinnerAno, onte.year - ano + 5)
        escoller(R.id.spinnerMes, onte.monthValue - 1)
        // Expected values come from the same API with the session's token, so the test checks how
        // the screen shows and orders them, not fixed numbers.
        val r = runBlocking { RetrofitClient.apiService.resumenEmpresa("Bearer ${s.getToken()}", onte.monthValue, onte.year) }.body()!!
        val rv = a.findViewById<RecyclerView>(R.id.rvRanking)
        assertEquals(r.ranking!!.size, rv.adapter!!.itemCount)
        assertTrue(r.ranking!!.map { it.nombre }.containsAll(listOf("Uxía Vidal Pazos", "Brais Lema Souto", "Antía Rey Castro", "Martiño Otero Vilar")))
        // Row 0 on screen must be the API's first ranked employee, so the list keeps that order.
        assertEquals(r.ranking!![0].nombre, rv.getChildAt(0).findViewById<TextView>(R.id.tvNombre).text)
        // The chart: one bar per ranked employee (10 at most), labelled with the first name
        val barras = grafico.data.dataSets[0].entries
        assertEquals(r.ranking!!.take(10).map { it.horas.toFloat() }, barras.map { it.y })
        assertEquals(r.ranking!![0].nombre.split(" ")[0], grafico.xAxis.valueFormatter.getFormattedValue(0f))
        assertEquals(listOf("${r.totales!!.horas_totales} h", "${r.totales!!.media_horas} media", "${r.totales!!.extras_totales} extr"),
            listOf(t(R.id.tvHorasTotales), t(R.id.tvMediaHoras), t(R.id.tvExtras)))
    }
}
