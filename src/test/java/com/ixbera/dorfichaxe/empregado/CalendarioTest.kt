/*
 * Robolectric tests for the month calendar that FichajeActivity opens. marcas finds the current
 * month's page among the calendar library's grids and reads each of its days with its marker's
 * drawable resource. calendario then compares those markers with the colour that cores gives each
 * day's tipo from obtenerCalendario. calendarioDoMes taps days to check the detail text, and
 * marcasPorTipo registers an IT leave through the API before checking the markers for two users.
 */
package com.ixbera.dorfichaxe.empregado

import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import com.applandeo.materialcalendarview.extensions.CalendarGridView
import com.ixbera.dorfichaxe.AppTest
import com.ixbera.dorfichaxe.R
import com.ixbera.dorfichaxe.data.models.CrearParteITRequest
import com.ixbera.dorfichaxe.data.models.DiaDetalle
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.ui.calendario.CalendarioActivity
import com.ixbera.dorfichaxe.ui.fichaje.FichajeActivity
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CalendarioTest : AppTest() {
    /**
     * Fixed when the test instance is created; JUnit builds a new instance for each test.
     */
    private val hoxe = LocalDate.now()
    /**
     * Maps a day's tipo to its marker drawable. W and F share the red circle, and any other or
     * missing tipo is left to the ?: 0 fallbacks.
     */
    private val cores = mapOf("T" to R.drawable.circle_green, "W" to R.drawable.circle_red, "F" to R.drawable.circle_red,
        "V" to R.drawable.circle_blue, "I" to R.drawable.circle_cyan)

    /**
     * Flattens the view tree depth first, with each parent before its children.
     */
    private fun vistas(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { vistas(v.getChildAt(it)) } else emptyList()

    /** The page of this month (its third row always belongs to its own month). */
    private fun grella(c: CalendarioActivity): GridView = vistas(c.window.decorView).filterIsInstance<CalendarGridView>()
        .first { dia(it, 14).withDayOfMonth(1) == hoxe.withDayOfMonth(1) }

    /**
     * Turns the grid item's Date into a LocalDate in the device's zone.
     */
    private fun dia(g: GridView, p: Int) = (g.getItemAtPosition(p) as Date).toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

    /** Each cell as drawn: its date and its marker's drawable (0 without one), this month only. */
    private fun marcas(c: CalendarioActivity): Map<LocalDate, Int> = grella(c).let { g ->
        (0 until g.count).filter { dia(g, it).month == hoxe.month }.associate { p ->
            val icona = (g.getChildAt(p - g.firstVisiblePosition) ?: g.adapter.getView(p, null, g)).findViewById<ImageView>(com.applandeo.materialcalendarview.R.id.dayIcon)
            // createdFromResId gives the resource the drawable came from, and a cell with no
            // drawable maps to 0.
            dia(g, p) to (icona.drawable?.let { shadowOf(it).createdFromResId } ?: 0)
        }
    }

    private fun tocar(c: CalendarioActivity, d: LocalDate) = grella(c).let { g ->
        val p = (0 until g.count).first { dia(g, it) == d }
        // Child indexes start at the first visible position, so the adapter position is shifted
        // before it is looked up.
        g.performItemClick(g.getChildAt(p - g.firstVisiblePosition), p, 0)
    }

    /** Opens the calendar from FichajeActivity once its markers are drawn; checks every day against calendario_anual. */
    private fun calendario(usuario: String, contrasinal: String): Pair<CalendarioActivity, Map<String, DiaDetalle>> {
        val s = sesion(usuario, contrasinal)
        val f = abrir(FichajeActivity::class.java)
        f.findViewById<View>(R.id.btnCalendario).performClick()
        val c = abrir(CalendarioActivity::class.java, siguiente(f))
        // Waits until at least one marker is drawn, so the month's data has arrived.
        esperar { marcas(c).values.any { it != 0 } }
        // The same month fetched directly, keyed by date strings as LocalDate.toString writes
        // them.
        val datos = runBlocking { RetrofitClient.apiService.obtenerCalendario("Bearer ${s.getToken()}", hoxe.year, hoxe.monthValue) }.body()!!.data!!
        // Every day of the month must carry exactly its tipo's colour, and a day without an entry
        // must carry no marker.
        assertEquals(marcas(c).keys.associateWith { cores[datos[it.toString()]?.tipo] ?: 0 }, marcas(c))
        return c to datos
    }

    @Test
    fun calendarioDoMes() {
        val (c, datos) = calendario("antia", "antia1234")
        // For this user today is marked green, the colour mapped to "T".
        assertEquals(R.drawable.circle_green, marcas(c)[hoxe])
        // Day 1 (key "…-01") always has data: a worked or a missed day, or today.
        tocar(c, hoxe.withDayOfMonth(1))
        val d = datos[hoxe.withDayOfMonth(1).toString()]!!
        // The detail prints hours and breaks with two decimals in the default locale, so the
        // expected text uses the same format.
        esperar { String.format("Horas: %.2f  |  Pausas: %.2f", d.horas, d.pausas) in texto(c) }
        tocar(c, hoxe.plusMonths(1).withDayOfMonth(1))
        // Next month's first day has no data to show.
        esperar { "Sen datos" in texto(c) }
    }

    @Test
    fun marcasPorTipo() {
        val admin = sesion("uxia", "uxia1234").getToken()
        // The admin registers an IT leave starting today for employee 2 straight through the API
        // and checks that the call reports success.
        assertTrue(runBlocking { RetrofitClient.apiService.altaIT("Bearer $admin", CrearParteITRequest(2, "1", hoxe.toString())) }.body()!!.success)
        // After the leave, brais's today shows the cyan marker mapped to "I".
        assertEquals(R.drawable.circle_cyan, marcas(calendario("brais", "brais1234").first)[hoxe])
        // Iria's today shows the blue marker mapped to "V".
        assertEquals(R.drawable.circle_blue, marcas(calendario("iria", "iria1234").first)[hoxe])
    }
}
