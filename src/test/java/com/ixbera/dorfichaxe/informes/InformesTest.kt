/*
 * Covers report flows that end in VisorPDFActivity. These are an employee's own monthly, yearly
 * and weekly reports from FichajeActivity, an administrator's quick report for a chosen employee,
 * and an employee QR sheet. visor is the shared checkpoint: it takes the intent the screen
 * started, checks the report url, and checks that the session token is not in it. It then opens
 * the viewer and waits for its first page. fila only searches rows currently attached to the list.
 * The weekly report is also paged, shared and saved to check the viewer's file handling.
 */
package com.ixbera.dorfichaxe.informes

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ixbera.dorfichaxe.AppTest
import com.ixbera.dorfichaxe.R
import com.ixbera.dorfichaxe.ui.admin.ListaEmpleadosActivity
import com.ixbera.dorfichaxe.ui.admin.ListaEmpleadosQRActivity
import com.ixbera.dorfichaxe.ui.admin.ReporteRapidoActivity
import com.ixbera.dorfichaxe.ui.fichaje.FichajeActivity
import com.ixbera.dorfichaxe.ui.pdf.VisorPDFActivity
import com.ixbera.dorfichaxe.utils.SessionManager
import java.io.File
import java.util.Calendar
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class InformesTest : AppTest() {
    /**
     * Read once per test instance; the expected urls carry it as the year.
     */
    private val ano = Calendar.getInstance().get(Calendar.YEAR)

    /**
     * The viewer's page label, in the form Páxina n de total.
     */
    private fun paxina(v: Activity) = v.findViewById<TextView>(R.id.tvPagina).text.toString()

    /** Picks item n of the list dialog on screen. */
    private fun elixir(n: Int) = (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, n, 0)

    /** The row of a list that shows the text t. */
    private fun fila(a: Activity, t: String): View = a.findViewById<RecyclerView>(R.id.rvEmpleados).let { rv ->
        (0 until rv.childCount).map(rv::getChildAt).first { v -> ArrayList<View>().also { v.findViewsWithText(it, t, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
    }

    /** The viewer that screen a started for the report url, opened on its first page. */
    private fun visor(a: Activity, url: String): VisorPDFActivity {
        esperar { shadowOf(a).peekNextStartedActivity() != null }
        val i = siguiente(a)
        assertTrue(i.getStringExtra("pdf_url")!!, i.getStringExtra("pdf_url")!!.contains(url))
        assertFalse(SessionManager(app).getToken() in i.getStringExtra("pdf_url")!!) // the viewer sends it in a header
        return abrir(VisorPDFActivity::class.java, i).also { v -> esperar { paxina(v).startsWith("Páxina 1 de ") } }
    }

    @Test
    fun informesPropios() {
        sesion("brais", "brais1234")
        val f = abrir(FichajeActivity::class.java)
        // Month dialog item 10 is the eleventh entry, which the url carries as mes=11.
        clic(f, R.id.btnInformeMensual); elixir(10); elixir(2)
        visor(f, "rexistro-horario?cod=2&mes=11&ano=$ano&")
        clic(f, R.id.btnInformeAnual); elixir(5)
        visor(f, "asistencia-anual?cod=2&ano=$ano&")
        clic(f, R.id.btnInformeSemanal); elixir(2)
        val v = visor(f, "asistencia-semanal?cod=2&ano=$ano&")
        val n = paxina(v).substringAfter(" de ").toInt()
        assertTrue(n > 1)
        clic(v, R.id.btnSiguiente); assertEquals("Páxina 2 de $n", paxina(v))
        // Going back twice from page 2 still leaves page 1, so paging stops at the first page.
        clic(v, R.id.btnAnterior); clic(v, R.id.btnAnterior); assertEquals("Páxina 1 de $n", paxina(v))

        clic(v, R.id.btnCompartir)
        val escolla = siguiente(v)
        assertEquals(Intent.ACTION_CHOOSER, escolla.action)
        // The chooser wraps the actual send intent, which is pulled out to check its action, type
        // and stream.
        val envio = escolla.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND to "application/pdf", envio.action to envio.type)
        val uri = envio.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content://com.ixbera.dorfichaxe.fileprovider/cache/", uri.toString().substringBeforeLast('/') + "/")
        // The shared file is read from the cache directory by the uri's last segment, to compare
        // later with the saved copy.
        val pdf = File(v.cacheDir, uri.lastPathSegment!!).readBytes()

        clic(v, R.id.btnDescargar)
        val pedido = shadowOf(v).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, pedido.intent.action)
        assertTrue(pedido.intent.getStringExtra(Intent.EXTRA_TITLE)!!.startsWith("asistencia-semanal_2_$ano"))
        val destino = File(v.cacheDir, "gardado.pdf")
        // Answers the create-document request as the picker would, with a cache file uri as the
        // chosen destination.
        shadowOf(v).receiveResult(pedido.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(destino)))
        assertEquals("PDF gardado correctamente", ShadowToast.getTextOfLatestToast())
        assertArrayEquals(pdf, destino.readBytes())
        // The saved bytes equal the shared ones and start with the PDF header.
        assertEquals("%PDF", String(pdf, 0, 4))
    }

    @Test
    fun reporteRapido() {
        sesion("uxia", "uxia1234")
        val r = abrir(ReporteRapidoActivity::class.java)
        clic(r, R.id.btnGenerar)
        assertEquals("Selecciona un empleado", ShadowToast.getTextOfLatestToast())
        // Without a chosen employee, Generar only shows a toast and starts nothing.
        assertNull(shadowOf(r).peekNextStartedActivity())

        clic(r, R.id.btnSeleccionarEmpleado)
        val pedido = shadowOf(r).nextStartedActivityForResult
        val l = abrir(ListaEmpleadosActivity::class.java, pedido.intent)
        esperar { "Brais Lema Souto" in texto(l) }
        fila(l, "Brais Lema Souto").performClick()
        assertTrue(l.isFinishing)
        // The list screen's result code and intent are delivered back to the report screen, which
        // then shows the chosen employee.
        shadowOf(r).receiveResult(pedido.intent, shadowOf(l).resultCode, shadowOf(l).resultIntent)
        assertTrue("👤 Brais Lema Souto (35182641R)" in texto(r))

        // Spinner position 10 shows Noviembre and leads to mes=11 in the url.
        r.findViewById<Spinner>(R.id.spinnerMes).setSelection(10)
        esperar { "Noviembre" in texto(r) }
        clic(r, R.id.btnGenerar)
        visor(r, "rexistro-horario?cod=2&mes=11&ano=$ano&")
    }

    @Test
    fun qrDoEmpregado() {
        sesion("uxia", "uxia1234")
        val l = abrir(ListaEmpleadosQRActivity::class.java)
        esperar { "Brais Lema Souto" in texto(l) }
        fila(l, "Brais Lema Souto").performClick()
        assertEquals("Páxina 1 de 1", paxina(visor(l, "/api/v1/generar_qr_empleado?uid=2&")))
    }
}
