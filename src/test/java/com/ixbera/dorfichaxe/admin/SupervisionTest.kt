/*
 * Robolectric tests for the admin's supervision of worked days. The first test goes from
 * configuration to the employee list, then to one employee's day history, then to the day editor.
 * It checks the values shown, watches the hours recalculate as times change, saves, and checks
 * that a row tapped right after notifyDataSetChanged opens nothing. The second test fetches a
 * stored day with no start through the API and opens its editor directly by id. It then follows
 * the hours formula through start, breaks, extras and an end before the start, and finishes with a
 * failed save.
 */
package com.ixbera.dorfichaxe.admin

import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixbera.dorfichaxe.AppTest
import com.ixbera.dorfichaxe.R
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.ui.admin.EditarJornadaActivity
import com.ixbera.dorfichaxe.ui.admin.HistorialJornadasActivity
import com.ixbera.dorfichaxe.ui.admin.ListaEmpleadosSupervisionActivity
import com.ixbera.dorfichaxe.ui.configuracion.ConfiguracionActivity
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SupervisionTest : AppTest() {
    /** Picks a time in the field's TimePickerDialog. */
    private fun hora(a: Activity, id: Int, h: Int, m: Int) {
        a.findViewById<View>(id).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
            updateTime(h, m)
            getButton(BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle() // the button answers through the dialog's handler
    }

    /**
     * Returns the text of one field of the activity.
     */
    private fun t(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    /**
     * Returns the texts of several fields inside one row, in the order of the ids.
     */
    private fun t(v: View, vararg ids: Int) = ids.map { v.findViewById<TextView>(it).text.toString() }

    @Test
    fun diasDunEmpregadoEditarEGardar() {
        sesion("uxia", "uxia1234")
        val conf = abrir(ConfiguracionActivity::class.java)
        conf.findViewById<View>(R.id.btnSupervision).performClick()
        val emps = abrir(ListaEmpleadosSupervisionActivity::class.java, siguiente(conf))
        val rvE = emps.findViewById<RecyclerView>(R.id.rvEmpleados)
        esperar { rvE.childCount > 0 }
        (0 until rvE.childCount).map(rvE::getChildAt).first { t(it, R.id.tvNombre)[0] == "Brais Lema Souto" }.performClick()
        // The controller is kept so the history can be paused and resumed after the editor saves.
        val hist = Robolectric.buildActivity(HistorialJornadasActivity::class.java, siguiente(emps)).setup()
        val rv = hist.get().findViewById<RecyclerView>(R.id.rvJornadas)
        esperar { rv.childCount > 0 }
        assertEquals(30, rv.adapter!!.itemCount) // Brais has 31 days stored
        // The newest day, yesterday, is the list's first row.
        val onte = LocalDate.now().minusDays(1)
        val dia = rv.getChildAt(0)
        // The date is padded as dd/MM/yyyy. The hours are 08:00 to 16:30 (8.5 h) less the
        // 30-minute break, shown with one decimal as 8.0.
        assertEquals(listOf("%02d/%02d/%d".format(onte.dayOfMonth, onte.monthValue, onte.year), "Entrada: 08:00", "Saída: 16:30", "8.0 h"),
            t(dia, R.id.tvFecha, R.id.tvInicio, R.id.tvFin, R.id.tvHoras))

        dia.performClick()
        val ed = abrir(EditarJornadaActivity::class.java, siguiente(hist.get()))
        esperar { t(ed, R.id.etEmpleado) == "Brais Lema Souto" }
        // The editor shows the date as LocalDate.toString (year-month-day) and the hours with two
        // decimals. The 00:30 breaks match the 13:00 to 13:30 events listed below.
        assertEquals(listOf("35182641R", onte.toString(), "08:00", "16:30", "00:30", "00:00", "8.00 h"),
            listOf(R.id.etNif, R.id.etFecha, R.id.etInicio, R.id.etFin, R.id.etPausas, R.id.etExtras, R.id.etHoras).map { t(ed, it) })
        val ev = ed.findViewById<RecyclerView>(R.id.rvEventos)
        // Waits until all four event rows are laid out before reading them.
        esperar { ev.childCount == 4 }
        // Each event row gives its time, type and origin, and the rows are flattened in order.
        assertEquals(listOf("08:00:00", "Inicio", "app", "13:00:00", "Pausa (Comida)", "app", "13:30:00", "Reanudación", "app", "16:30:00", "Fin", "app"),
            (0 until 4).flatMap { t(ev.getChildAt(it), R.id.tvHora, R.id.tvTipo, R.id.tvOrigen) })

        hora(ed, R.id.etInicio, 7, 30)
        // 07:30 to 16:30 is 9 h, less the 0.5 h break, giving 8.50.
        assertEquals("8.50 h", t(ed, R.id.etHoras))
        hora(ed, R.id.etFin, 17, 0)
        // 07:30 to 17:00 is 9.5 h, less 0.5, giving 9.00.
        assertEquals("9.00 h", t(ed, R.id.etHoras))
        ed.findViewById<View>(R.id.btnGuardar).performClick()
        esperar { ed.isFinishing }
        assertEquals("✅ Xornada actualizada", ShadowToast.getTextOfLatestToast())
        hist.pause().resume() // back on the list
        // The list rounds to one decimal, so 9.00 h shows as 9.0 h.
        esperar { t(rv.getChildAt(0), R.id.tvInicio, R.id.tvFin, R.id.tvHoras) == listOf("Entrada: 07:30", "Saída: 17:00", "9.0 h") }
        rv.adapter!!.notifyDataSetChanged() // as updateList does
        rv.getChildAt(0).performClick() // before the rows are laid out again: nothing opens
        assertNull(shadowOf(hist.get()).peekNextStartedActivity())
    }

    @Test
    fun horasRecalculadas() {
        // The session is kept for its token, which the direct API call below needs.
        val s = sesion("uxia", "uxia1234")
        // Brais's day with an end and no start
        val id = runBlocking { RetrofitClient.apiService.historialJornadas("Bearer ${s.getToken()}", 2, 30) }.body()!!.jornadas!!.first { it.inicio == null }.id
        // The editor is opened directly with the day's id in "jornada_id", without going through
        // the lists.
        val ed = abrir(EditarJornadaActivity::class.java, Intent(app, EditarJornadaActivity::class.java).putExtra("jornada_id", id))
        // Waiting on the end time shows the day has loaded.
        esperar { t(ed, R.id.etFin) == "16:35" }
        val gardar = ed.findViewById<View>(R.id.btnGuardar)
        gardar.performClick()
        // Saving is refused while the start is still empty.
        assertEquals("Completa todos os campos", ShadowToast.getTextOfLatestToast())
        hora(ed, R.id.etInicio, 8, 0)
        // 08:00 to 16:35 is 8 h 35 min, and 35 / 60 ≈ 0.583, so the field shows 8.58.
        assertEquals("8.58 h", t(ed, R.id.etHoras)) // 08:00 to 16:35
        hora(ed, R.id.etPausas, 1, 0)
        // A break of 01:00 takes one hour off: 8.58 becomes 7.58.
        assertEquals("7.58 h", t(ed, R.id.etHoras)) // less the breaks
        hora(ed, R.id.etExtras, 2, 0)
        assertEquals("7.58 h", t(ed, R.id.etHoras)) // extras do not count
        hora(ed, R.id.etFin, 7, 0)
        // An end at 07:00 comes before the 08:00 start, so the field shows 0.00 rather than a
        // negative value.
        assertEquals("0.00 h", t(ed, R.id.etHoras)) // an end before the start gives none
        gardar.performClick()
        // Saving these times ends in the error toast, and the editor stays open.
        esperar { ShadowToast.getTextOfLatestToast() == "❌ Error ao gardar" }
        assertFalse(ed.isFinishing)
    }
}
