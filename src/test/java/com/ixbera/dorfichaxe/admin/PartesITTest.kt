/*
 * Robolectric tests for the IT-leave screens, run against the app's backend data after logging in
 * through AppTest's sesion. The first test reaches the leave list from the configuration screen
 * and picks a year in the dialog the list shows. It then adds a leave in ParteITFormActivity,
 * reopens it to set a discharge date and cause, and deletes it with the row's bin. The second test
 * checks the form's refusals, first for a non-admin and then for the admin. The helpers read
 * Robolectric's latest dialog and toast, so each must run straight after the click that produces
 * it.
 */
package com.ixbera.dorfichaxe.admin

import android.app.DatePickerDialog
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixbera.dorfichaxe.AppTest
import com.ixbera.dorfichaxe.R
import com.ixbera.dorfichaxe.ui.admin.ParteITFormActivity
import com.ixbera.dorfichaxe.ui.admin.PartesITActivity
import com.ixbera.dorfichaxe.ui.configuracion.ConfiguracionActivity
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class PartesITTest : AppTest() {
    /**
     * Matches the dates the list rows and form fields display: day and month padded to two digits
     * and a four-digit year, so the fifth day of the third month becomes "05/03/" followed by the
     * year.
     */
    private val ddmm = DateTimeFormatter.ofPattern("dd/MM/yyyy")

    /** Picks a date in the field's DatePickerDialog. */
    private fun data(v: View, f: LocalDate) {
        // The click opens the field's picker, and getLatestDialog returns that picker only because
        // nothing else has opened since.
        v.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // DatePicker months count from 0 while LocalDate's monthValue runs 1 to 12, so the
            // third month is passed as 2.
            updateDate(f.year, f.monthValue - 1, f.dayOfMonth)
            getButton(BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle() // the button answers through the dialog's handler
    }

    /**
     * Selects the first adapter position whose item equals texto; if no item matches, first throws
     * and the test fails there.
     */
    private fun escoller(sp: Spinner, texto: String) = sp.setSelection((0 until sp.adapter.count).first { sp.adapter.getItem(it) == texto })

    /**
     * Looks only at the RecyclerView's current children, that is the rows already laid out, and
     * returns null when none has that name in tvNombre.
     */
    private fun fila(a: PartesITActivity, nome: String): View? = a.findViewById<RecyclerView>(R.id.rvPartes).let { rv ->
        (0 until rv.childCount).map(rv::getChildAt).find { it.findViewById<TextView>(R.id.tvNombre).text == nome }
    }

    @Test
    fun baixasDoAnoEngadirEditarEliminar() {
        sesion("uxia", "uxia1234")
        val conf = abrir(ConfiguracionActivity::class.java)
        conf.findViewById<View>(R.id.btnPartesIT).performClick()
        // The controller is kept so the list can later be paused and resumed, as it is when the
        // form closes.
        val lista = Robolectric.buildActivity(PartesITActivity::class.java, siguiente(conf)).setup()
        val a = lista.get()
        esperar { "Xoán Barreiro Nogueira" in texto(a) } // this year's open leave
        // The year of Iria's leave (400 to 380 days ago); Xoán's began 20 days ago
        val f = LocalDate.now().minusDays(390)
        // The index puts this year at position 5 and each earlier year one position lower. Since
        // 390 days always reaches back past the current year, the index is 4 for last year or 3
        // for the year before.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(f.year - LocalDate.now().year + 5)
        // The filter has applied once Iria's older leave shows and Xoán's current one is gone.
        esperar { "Iria Fernández Outeiro" in texto(a) && "Xoán Barreiro Nogueira" !in texto(a) }

        a.findViewById<View>(R.id.fabAdd).performClick()
        val alta = abrir(ParteITFormActivity::class.java, siguiente(a))
        val emp = alta.findViewById<Spinner>(R.id.spinnerEmpleado)
        // The employee adapter is only set once the list has loaded, so escoller would fail if it
        // ran earlier.
        esperar { emp.adapter != null }
        escoller(emp, "Antía Rey Castro")
        escoller(alta.findViewById(R.id.spinnerTipo), "Accidente Laboral")
        // The start date falls in the filtered year, so the new leave shows up in the list that is
        // already open.
        data(alta.findViewById(R.id.etFechaBaja), f)
        alta.findViewById<View>(R.id.btnGuardar).performClick()
        // The form finishes itself only after a successful save.
        esperar { alta.isFinishing }
        assertEquals("✅ Guardado", ShadowToast.getTextOfLatestToast())
        // Pause and resume the list, as returning from the form would, before waiting for the new
        // row.
        lista.pause().resume()
        esperar { fila(a, "Antía Rey Castro") != null }
        // A leave with no discharge date shows "⚕️ En curso" in the discharge column.
        assertEquals(listOf("Antía Rey Castro", "Accidente Laboral", "Baixa: ${f.format(ddmm)}", "⚕️ En curso"),
            textoFila(fila(a, "Antía Rey Castro")!!))

        // A row opens the form to edit it: discharge date and cause
        fila(a, "Antía Rey Castro")!!.performClick()
        // The intent started by the row click is what opens the form in edit mode for that leave.
        val ed = abrir(ParteITFormActivity::class.java, siguiente(a))
        // Waits until the stored leave has filled the form before any field is changed.
        esperar { ed.findViewById<TextView>(R.id.etFechaBaja).text.toString() == f.format(ddmm) }
        data(ed.findViewById(R.id.etFechaAlta), f.plusDays(10))
        escoller(ed.findViewById(R.id.spinnerCausa), "01 - Curación")
        ed.findViewById<View>(R.id.btnGuardar).performClick()
        esperar { ed.isFinishing }
        assertEquals("✅ Actualizado", ShadowToast.getTextOfLatestToast())
        lista.pause().resume()
        // The last column switches from "En curso" to the discharge date, ten days after the
        // start.
        esperar { fila(a, "Antía Rey Castro")?.let(::textoFila)?.last() == "Alta: ${f.plusDays(10).format(ddmm)}" }
        fila(a, "Antía Rey Castro")!!.performClick()
        val ed2 = abrir(ParteITFormActivity::class.java, siguiente(a))
        // A filled discharge field shows the reopened form has loaded, and only then are the
        // spinners checked.
        esperar { ed2.findViewById<TextView>(R.id.etFechaAlta).text.isNotEmpty() }
        assertEquals("01 - Curación", ed2.findViewById<Spinner>(R.id.spinnerCausa).selectedItem)
        assertEquals("Accidente Laboral", ed2.findViewById<Spinner>(R.id.spinnerTipo).selectedItem)

        // The bin asks, then deletes
        fila(a, "Antía Rey Castro")!!.findViewById<View>(R.id.ivEliminar).performClick()
        // The bin opens a confirmation, and only its positive button deletes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick()
        esperar { fila(a, "Antía Rey Castro") == null }
        assertEquals("✅ Eliminado", ShadowToast.getTextOfLatestToast())
        // Deleting one leave leaves the other rows of the year in place.
        assertTrue("Iria Fernández Outeiro" in texto(a))
    }

    /**
     * The order of columns here is the order that the expected lists use.
     */
    private fun textoFila(v: View) = listOf(R.id.tvNombre, R.id.tvTipo, R.id.tvFechaBaja, R.id.tvFechaAlta).map { v.findViewById<TextView>(it).text.toString() }

    @Test
    fun comprobacionsDoFormulario() {
        // Without the employee list (a non-admin's call is refused) no employee can be picked
        sesion("brais", "brais1234")
        // Opened with no extras, so the form starts a new leave.
        val f0 = abrir(ParteITFormActivity::class.java)
        // As a non-admin the employee list fails to load, so the spinner never gets items.
        esperar { ShadowToast.getTextOfLatestToast() == "Error cargando empleados" }
        f0.findViewById<View>(R.id.btnGuardar).performClick()
        // With no employee to pick, saving stops at the first check.
        assertEquals("Selecciona empleado", ShadowToast.getTextOfLatestToast())

        sesion("uxia", "uxia1234")
        val f = abrir(ParteITFormActivity::class.java)
        val gardar = f.findViewById<View>(R.id.btnGuardar)
        esperar { f.findViewById<Spinner>(R.id.spinnerEmpleado).adapter != null }
        gardar.performClick()
        // With the admin's list loaded an employee is already selected, so the next missing field
        // is the start date.
        assertEquals("Selecciona fecha de baja", ShadowToast.getTextOfLatestToast())
        // A discharge before the leave: the server refuses and the form stays open
        data(f.findViewById(R.id.etFechaBaja), LocalDate.now())
        // The discharge date is one day before the start date.
        data(f.findViewById(R.id.etFechaAlta), LocalDate.now().minusDays(1))
        gardar.performClick()
        // The refusal comes from the save call, so the test waits for its toast instead of reading
        // it at once.
        esperar { ShadowToast.getTextOfLatestToast() == "❌ Error" }
        assertFalse(f.isFinishing)
    }
}
