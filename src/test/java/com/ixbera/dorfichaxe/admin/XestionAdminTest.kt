/*
 * Admin management tests. The @Before step logs in as the admin for every test, and the last test
 * switches to an employee. tarxeta opens ConfiguracionActivity, clicks one admin button, asserts
 * that the started intent targets the expected activity and builds it. The row helpers search only
 * the RecyclerView children that are laid out, and fila waits until a matching row appears. The
 * tall-screen qualifier keeps more rows laid out at once. Toasts and dialogs are read from
 * Robolectric's "latest", so each check follows the action that causes it.
 */
package com.ixbera.dorfichaxe.admin

import android.app.Activity
import android.app.AlertDialog
import android.app.TimePickerDialog
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixbera.dorfichaxe.AppTest
import com.ixbera.dorfichaxe.R
import com.ixbera.dorfichaxe.textos
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.ui.admin.AusenciaFormActivity
import com.ixbera.dorfichaxe.ui.admin.AusenciasActivity
import com.ixbera.dorfichaxe.ui.admin.EditarHorarioActivity
import com.ixbera.dorfichaxe.ui.admin.GestionEmpleadosActivity
import com.ixbera.dorfichaxe.ui.admin.ListaEmpleadosActivity
import com.ixbera.dorfichaxe.ui.admin.NotificacionesManualesActivity
import com.ixbera.dorfichaxe.ui.admin.PerdidasActivity
import com.ixbera.dorfichaxe.ui.configuracion.ConfiguracionActivity
import com.ixbera.dorfichaxe.ui.fichaje.FichajeActivity
import com.ixbera.dorfichaxe.ui.login.LoginActivity
import com.ixbera.dorfichaxe.utils.SessionManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Schedules, incidences, employee management, manual notifications and absences, each started from ConfiguracionActivity's admin card. */
@Config(qualifiers = "w480dp-h2400dp")
class XestionAdminTest : AppTest() {
    /**
     * Runs before each test, so every test starts as the admin unless it calls sesion itself.
     */
    @Before fun admin() { sesion("uxia", "uxia1234") }

    /**
     * Returns the controller rather than the activity so a caller can pause and resume it to
     * reload.
     */
    private fun <T : Activity> tarxeta(boton: Int, cls: Class<T>): ActivityController<T> {
        val conf = abrir(ConfiguracionActivity::class.java)
        conf.findViewById<View>(boton).performClick()
        // Checks that the button started exactly cls before building it from that same intent.
        return Robolectric.buildActivity(cls, siguiente(conf).also { assertEquals(cls.name, it.component!!.className) }).setup()
    }

    /**
     * Matches a substring of any text that textos collects from the view, not a whole text.
     */
    private fun View.ten(t: String) = textos(this).any { t in it }
    private fun filas(a: Activity, rv: Int) = a.findViewById<RecyclerView>(rv).let { r -> (0 until r.childCount).map(r::getChildAt) }
    /**
     * Waits for a matching row first, then returns the first laid-out row that contains t.
     */
    private fun fila(a: Activity, rv: Int, t: String): View { esperar { filas(a, rv).any { it.ten(t) } }; return filas(a, rv).first { it.ten(t) } }
    /**
     * Waits for the toast because it comes after an asynchronous call.
     */
    private fun toast(t: String) = esperar { ShadowToast.getTextOfLatestToast() == t }
    private fun escribir(a: Activity, vararg c: Pair<Int, String>) = c.forEach { a.findViewById<EditText>(it.first).setText(it.second) }
    /**
     * The screen's whole text is the failure message, so a mismatch shows what was there.
     */
    private fun ve(a: Activity, t: String) = texto(a).let { assertTrue(it, it.contains(t)) }
    /**
     * Cast to android.app.AlertDialog, which TimePickerDialog extends, so the incidence test can
     * also test the picker's type.
     */
    private fun dialogo() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    @Test fun horarios() {
        val c = tarxeta(R.id.btnGestionHorarios, ListaEmpleadosActivity::class.java)
        val lista = c.get()
        // Before editing, the row shows a morning range from 09:00 and no afternoon range.
        fila(lista, R.id.rvEmpleados, "⏰ AM:09:00 · -13:00")
        // A partial NIF narrows the list to one employee.
        escribir(lista, R.id.etBuscar to "35182641")
        esperar { filas(lista, R.id.rvEmpleados).size == 1 }
        fila(lista, R.id.rvEmpleados, "Brais Lema Souto").performClick()
        val ed = abrir(EditarHorarioActivity::class.java, siguiente(lista))
        // The fields' texts appear joined by newlines in layout order: name, NIF, four times and
        // the weekly hours.
        ve(ed, "Brais Lema Souto\nNIF: 35182641R\n08:00\n13:00\n13:30\n16:30\n40.0")
        // Sets the afternoon end to 17:00 and the weekly hours to 37.5.
        escribir(ed, R.id.etHoras2 to "17:00", R.id.etHorasSemana to "37.5")
        clic(ed, R.id.btnGuardar)
        toast("✅ Horario gardado")
        assertTrue(ed.isFinishing)
        c.pause().resume()
        // After the reload the row lists both the morning and the afternoon ranges.
        fila(lista, R.id.rvEmpleados, "⏰ AM:08:00 · -13:00 · PM:13:30 · -17:00")
        assertEquals(1, filas(lista, R.id.rvEmpleados).size) // the reload keeps the search
        fila(lista, R.id.rvEmpleados, "⏰ AM:08:00 · -13:00 · PM:13:30 · -17:00").performClick()
        // The row passes the saved weekly hours on as the "horas_semana" extra, so 37.5 proves the
        // save reached the list.
        assertEquals(37.5, siguiente(lista).getDoubleExtra("horas_semana", 0.0), 0.0)
    }

    @Test fun incidencias() {
        val p = tarxeta(R.id.btnIncidencias, PerdidasActivity::class.java).get()
        // The seeded data has two incidences: a day with no start and a day with no end.
        fila(p, R.id.rvPerdidas, "⏰ Sen inicio")
        assertEquals(2, filas(p, R.id.rvPerdidas).size)
        fila(p, R.id.rvPerdidas, "🏁 Sen fin").findViewById<View>(R.id.btnCerrar).performClick()
        // The confirmation names the employee whose day will be closed.
        assertTrue(dialogo().findViewById<TextView>(android.R.id.message).text.startsWith("¿Pechar xornada de Brais Lema Souto"))
        dialogo().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Closing the day with no end leaves a single row, the day with no start.
        esperar { filas(p, R.id.rvPerdidas).size == 1 && !filas(p, R.id.rvPerdidas)[0].ten("Sen fin") }
        assertEquals("✅ Xornada pechada", ShadowToast.getTextOfLatestToast())
        fila(p, R.id.rvPerdidas, "⏰ Sen inicio").findViewById<View>(R.id.btnCerrar).performClick()
        // For a day with no start, the negative button goes on to a time picker for the start
        // time.
        dialogo().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Waits because the picker opens after the button's click.
        esperar { dialogo() is TimePickerDialog }
        val hora = dialogo() as TimePickerDialog
        hora.updateTime(7, 30)
        hora.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Giving a start time resolves the last incidence, which empties the list.
        esperar { filas(p, R.id.rvPerdidas).isEmpty() }
        val token = "Bearer ${SessionManager(app).getToken()}"
        val dias = runBlocking { RetrofitClient.apiService.historialJornadas(token, 2, 30) }.body()!!.jornadas!!
        // The direct API read confirms that a stored day now starts at 07:30:00.
        assertTrue(dias.any { it.inicio?.endsWith(" 07:30:00") == true })
    }

    /**
     * Logs in through the real screen and waits until the login button is enabled again, that is,
     * until the attempt has finished.
     */
    private fun entrar(u: String, p: String): Activity = abrir(LoginActivity::class.java).also {
        escribir(it, R.id.etUsername to u, R.id.etPassword to p)
        clic(it, R.id.btnLogin)
        esperar { it.findViewById<View>(R.id.btnLogin).isEnabled }
    }

    @Test fun empregados() {
        val g = tarxeta(R.id.btnGestionEmpleados, GestionEmpleadosActivity::class.java).get()
        // The management screen counts six employees.
        esperar { texto(g).contains("Total: 6 empleados") }
        // Searching "lema" ignores case and leaves only Brais.
        escribir(g, R.id.etBuscar to "lema")
        esperar { filas(g, R.id.rvEmpleados).size == 1 }
        val sw = fila(g, R.id.rvEmpleados, "Brais").findViewById<View>(R.id.switchActivo)
        // Toggling the switch deactivates the employee on the server, as the login below shows.
        sw.performClick()
        toast("✅ Empleado desactivado")
        entrar("brais", "brais1234")
        // A deactivated employee's correct credentials are refused.
        assertEquals("Usuario ou contrasinal incorrectos", ShadowToast.getTextOfLatestToast())
        sw.performClick()
        toast("✅ Empleado activado")
        // Once reactivated, the same login opens FichajeActivity.
        assertEquals(FichajeActivity::class.java.name, siguiente(entrar("brais", "brais1234")).component!!.className)
    }

    @Config(qualifiers = "w400dp")
    @Test fun notificaciones() {
        val n = tarxeta(R.id.btnNotificacionesManuales, NotificacionesManualesActivity::class.java).get()
        // In single-recipient mode, sending needs a chosen employee.
        clic(n, R.id.radioUnico)
        escribir(n, R.id.etTitulo to "Reunión")
        clic(n, R.id.btnEnviar)
        // Title and message are checked before the recipient.
        assertEquals("Título y mensaje son obligatorios", ShadowToast.getTextOfLatestToast())
        escribir(n, R.id.etMensaje to "Ás 12 na nave")
        clic(n, R.id.btnEnviar)
        assertEquals("Selecciona un empleado", ShadowToast.getTextOfLatestToast())
        assertFalse(n.isFinishing)
        clic(n, R.id.btnSeleccionarEmpleado)
        // The picker's intent is kept to open the employee list and again to hand its result back.
        val pedido = siguiente(n)
        val sel = abrir(ListaEmpleadosActivity::class.java, pedido)
        // In picking mode a row click finishes the list with a result.
        fila(sel, R.id.rvEmpleados, "Iria").performClick()
        assertTrue(sel.isFinishing)
        // Robolectric does not deliver activity results itself, so the list's code and intent are
        // fed back to the form here.
        shadowOf(n).receiveResult(pedido, shadowOf(sel).resultCode, shadowOf(sel).resultIntent)
        // The chosen recipient is shown with name and NIF.
        ve(n, "👤 Iria Fernández Outeiro (76903318N)")
        clic(n, R.id.btnEnviar)
        toast("✅ Notificación enviada")
        assertTrue(n.isFinishing)
        // A fresh form is opened to test sending to everyone; its radio labels show both modes.
        val t = tarxeta(R.id.btnNotificacionesManuales, NotificacionesManualesActivity::class.java).get()
        ve(t, "Un destinatario\nTodos")
        clic(t, R.id.radioTodos)
        escribir(t, R.id.etTitulo to "Peche", R.id.etMensaje to "Mañá pechamos ás 14:00")
        clic(t, R.id.btnEnviar)
        // Sending to everyone needs no employee, and the form closes on success.
        esperar { t.isFinishing }
    }

    @Test fun ausencias() {
        val l = tarxeta(R.id.btnVacaciones, AusenciasActivity::class.java).get()
        fila(l, R.id.rvAusencias, "Brais Lema Souto")
        clic(l, R.id.fabAdd)
        // The add button starts the form for a result; the stored intent is reused to build the
        // form and to return its result.
        val nova = shadowOf(l).nextStartedActivityForResult
        val f = abrir(AusenciaFormActivity::class.java, nova.intent)
        val sp = f.findViewById<Spinner>(R.id.spinnerEmpleado)
        // The employee spinner fills asynchronously.
        esperar { sp.count > 0 }
        // Picks the employee whose label starts with "Iria".
        sp.setSelection((0 until sp.count).first { sp.getItemAtPosition(it).toString().startsWith("Iria") })
        // Position 3 is the type that the new row later shows as Asuntos Propios.
        f.findViewById<Spinner>(R.id.spinnerTipo).setSelection(3)
        escribir(f, R.id.etAno to "2027", R.id.etMes to "3", R.id.etDiaDesde to "10", R.id.etDiaHasta to "12")
        clic(f, R.id.btnGuardar)
        toast("✅ Ausencia creada")
        assertTrue(f.isFinishing)
        // Hands the form's result back to the list so it shows the new absence.
        shadowOf(l).receiveResult(nova.intent, shadowOf(f).resultCode, shadowOf(f).resultIntent)
        // The row joins the day range, the month and the year as "Días from - to /month/year".
        assertTrue(fila(l, R.id.rvAusencias, "Días 10 - 12 /3/2027").ten("Asuntos Propios"))
        // A fresh list is used to open the absence for editing.
        val l2 = tarxeta(R.id.btnVacaciones, AusenciasActivity::class.java).get()
        fila(l2, R.id.rvAusencias, "Días 10 - 12 /3/2027").performClick()
        val e = abrir(AusenciaFormActivity::class.java, siguiente(l2))
        // In edit mode the employee spinner is disabled, and waiting for that shows the absence
        // has loaded.
        esperar { !e.findViewById<Spinner>(R.id.spinnerEmpleado).isEnabled }
        // Type, employee, year, month and both days are loaded in layout order.
        ve(e, "Asuntos Propios\nIria Fernández Outeiro (76903318N)\n2027\n3\n10\n12")
        escribir(e, R.id.etDiaHasta to "14")
        clic(e, R.id.btnGuardar)
        toast("✅ Ausencia actualizada")
        // Editing ends with RESULT_OK for the list.
        assertEquals(Activity.RESULT_OK, shadowOf(e).resultCode)
        val l3 = tarxeta(R.id.btnVacaciones, AusenciasActivity::class.java).get()
        // The bin is taken from a row before the adapter refresh below.
        val borrar = fila(l3, R.id.rvAusencias, "Días 10 - 14 /3/2027").findViewById<View>(R.id.ivEliminar)
        l3.findViewById<RecyclerView>(R.id.rvAusencias).adapter!!.notifyDataSetChanged() // as updateList does
        borrar.performClick() // before the rows are laid out again: nothing is asked
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        // The bin is looked up again once the rows are laid out anew, and this time it asks.
        fila(l3, R.id.rvAusencias, "Días 10 - 14 /3/2027").findViewById<View>(R.id.ivEliminar).performClick()
        assertEquals("¿Eliminar ausencia de Iria Fernández Outeiro?", dialogo().findViewById<TextView>(android.R.id.message).text)
        dialogo().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        toast("✅ Eliminada")
        // The deletion is complete once no row with the test's year remains.
        esperar { filas(l3, R.id.rvAusencias).none { it.ten("/2027") } }
        // The seeded absence is still listed.
        fila(l3, R.id.rvAusencias, "Brais Lema Souto")
    }

    /** The absence form's checks, each with its message and nothing sent. */
    @Test fun comprobacionsAusencia() {
        // Opened with no extras, so the form is a new absence.
        val f = abrir(AusenciaFormActivity::class.java)
        esperar { f.findViewById<Spinner>(R.id.spinnerEmpleado).count > 0 }
        // Each case breaks one field (empty year, month 13, day 0, day 32) and checks its message,
        // in the order the form checks them.
        for ((campo, valor, msg) in listOf(Triple(R.id.etAno, "", "Año inválido"), Triple(R.id.etMes, "13", "Mes inválido"),
            Triple(R.id.etDiaDesde, "0", "Día desde inválido"), Triple(R.id.etDiaHasta, "32", "Día hasta inválido"))) {
            // Keeps the field's previous text so it can be restored, leaving only one invalid
            // field per case.
            val antes = f.findViewById<EditText>(campo).text.toString()
            escribir(f, campo to valor)
            clic(f, R.id.btnGuardar)
            assertEquals(msg, ShadowToast.getTextOfLatestToast())
            escribir(f, campo to antes)
        }
        // No case saved, so the form is still open.
        assertFalse(f.isFinishing)
    }

    /** Search matches name or NIF, ignoring case; an empty search shows everyone. */
    @Test fun buscas() {
        val l = abrir(ListaEmpleadosActivity::class.java)
        fila(l, R.id.rvEmpleados, "Uxía")
        // "OTERO" in capitals still matches one row, "zz" matches none and an empty search lists
        // five.
        for ((busca, filasVistas) in listOf("OTERO" to 1, "zz" to 0, "" to 5)) {
            escribir(l, R.id.etBuscar to busca)
            esperar { filas(l, R.id.rvEmpleados).size == filasVistas }
        }
        val g = abrir(GestionEmpleadosActivity::class.java)
        esperar { texto(g).contains("Total: 6") }
        escribir(g, R.id.etBuscar to "33294175")
        esperar { filas(g, R.id.rvEmpleados).size == 1 }
        // Xoán's switch is off, which the seeded data sets as inactive.
        assertFalse(fila(g, R.id.rvEmpleados, "Xoán Barreiro").findViewById<android.widget.CompoundButton>(R.id.switchActivo).isChecked)
    }

    /** The server refuses admin calls to an employee (403); each screen shows it and changes nothing. */
    @Test fun empregadoSenPermiso() {
        // Switches to an employee for the rest of the test.
        sesion("brais", "brais1234")
        abrir(AusenciasActivity::class.java)
        // Loading the absence list is refused, and the screen reports it.
        toast("Error de servidor")
        val f = abrir(AusenciaFormActivity::class.java)
        clic(f, R.id.btnGuardar)
        // With no employee list the form stops at the employee check before sending anything.
        assertEquals("Selecciona un empregado", ShadowToast.getTextOfLatestToast())
        val n = abrir(NotificacionesManualesActivity::class.java)
        clic(n, R.id.radioTodos)
        escribir(n, R.id.etTitulo to "Ola", R.id.etMensaje to "Proba")
        clic(n, R.id.btnEnviar)
        // Sending to everyone is refused by the server, and the form stays open.
        toast("❌ Error al enviar")
        assertFalse(n.isFinishing)
    }
}
