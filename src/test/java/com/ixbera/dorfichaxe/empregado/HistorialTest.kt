/*
 * Drives the incidence history screen as two seeded employees and checks which days offer a close
 * action and how closing a day changes its row. historial opens the screen from FichajeActivity
 * and en brings one row on screen. fila scans the rows for a date, and pechar taps that row's
 * close button. The tests then confirm the dialog either at the current time or through a time
 * picker. Dates are derived from today by day offset, so seeded days are found without fixed
 * calendar dates.
 */
package com.ixbera.dorfichaxe.empregado

import android.app.AlertDialog
import android.app.TimePickerDialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixbera.dorfichaxe.AppTest
import com.ixbera.dorfichaxe.R
import com.ixbera.dorfichaxe.textos
import com.ixbera.dorfichaxe.ui.fichaje.FichajeActivity
import com.ixbera.dorfichaxe.ui.fichaje.HistorialIncidenciasActivity
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

class HistorialTest : AppTest() {
    /**
     * Formats the day atras days before today as dd/MM/yyyy, the date text the rows show: data(0)
     * is today and data(5) is five days back.
     */
    private fun data(atras: Long) = LocalDate.now().minusDays(atras).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
    private fun hhmm() = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"))

    /** Opens the history from FichajeActivity once its rows are in. */
    private fun historial(): RecyclerView {
        val f = abrir(FichajeActivity::class.java)
        f.findViewById<View>(R.id.btnHistorial).performClick()
        val rv = abrir(HistorialIncidenciasActivity::class.java, siguiente(f)).findViewById<RecyclerView>(R.id.rvIncidencias)
        esperar { rv.childCount > 0 }
        return rv
    }

    /** The row at position p, scrolled into view. */
    private fun en(rv: RecyclerView, p: Int): View {
        // A RecyclerView binds only rows near its visible window, so the row is scrolled to and
        // its view holder awaited before it can be read.
        rv.scrollToPosition(p)
        esperar { rv.findViewHolderForAdapterPosition(p) != null }
        return rv.findViewHolderForAdapterPosition(p)!!.itemView
    }

    /**
     * Walks adapter positions lazily, scrolling to each in turn, and stops at the first row whose
     * texts include the date; with no match, first throws NoSuchElementException.
     */
    private fun fila(rv: RecyclerView, data: String) = (0 until rv.adapter!!.itemCount).asSequence().map { en(rv, it) }.first { data in textos(it) }

    private fun pechar(rv: RecyclerView, data: String) = fila(rv, data).findViewById<View>(R.id.btnPechar).performClick()

    @Test
    fun pecharIncidencias() {
        sesion("brais", "brais1234")
        val rv = historial()
        assertEquals(listOf(data(1), "Entrada: 08:00", "Saída: 16:30", "8.0 h"), textos(fila(rv, data(1))))
        assertEquals(listOf(data(5), "Entrada: 08:05", "Saída: --:--", "0.0 h", "Pechar"), textos(fila(rv, data(5))))
        assertEquals(listOf(data(11), "Entrada: --:--", "Saída: 16:35", "0.0 h", "Pechar"), textos(fila(rv, data(11))))

        // A day without its end, closed at the current time.
        pechar(rv, data(5))
        val d = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("¿Pechar xornada do ${data(5)}?", shadowOf(d).message)
        val antes = hhmm()
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        esperar { "Pechar" !in textos(fila(rv, data(5))) }
        // The exit time is stamped when the dialog is confirmed, so either the minute read just
        // before the click or the minute after it is accepted, in case the clock turned over in
        // between.
        assertTrue(textos(fila(rv, data(5)))[2] in setOf("Saída: $antes", "Saída: ${hhmm()}"))

        // A day without its start, closed at a picked time.
        pechar(rv, data(11))
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        esperar { ShadowDialog.getLatestDialog() is TimePickerDialog }
        val reloxo = ShadowDialog.getLatestDialog() as TimePickerDialog
        // Picking 07:45 against the stored 16:35 exit gives 8 h 50 min, about 8.83 h, which the
        // row then shows as 8.8 h.
        reloxo.updateTime(7, 45)
        reloxo.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        esperar { "Pechar" !in textos(fila(rv, data(11))) }
        assertEquals(listOf(data(11), "Entrada: 07:45", "Saída: 16:35", "8.8 h"), textos(fila(rv, data(11))))
    }

    @Test
    fun pecharSoCoIncidencia() {
        // Antía's day today is open (no exit yet) but is no incidence: no "Pechar" on any row.
        sesion("antia", "antia1234")
        val rv = historial()
        assertEquals(listOf("Entrada: 07:00", "Saída: --:--"), textos(fila(rv, data(0))).subList(1, 3))
        // Counts by adapter position and scrolls each row into view, so rows that start off screen
        // are checked too.
        assertEquals(0, (0 until rv.adapter!!.itemCount).count { "Pechar" in textos(en(rv, it)) })
    }
}
