/*
 * Covers admin messaging: sending to all admins, sending to one admin picked in
 * ListaAdministradoresActivity with the validation toasts on the way, and searching that list.
 * mensaxe opens a fresh MensajeAdminActivity through the configuration button, and enviar fills
 * title and text before pressing send. The separately built picker's result is handed back with
 * receiveResult.
 */
package com.ixbera.dorfichaxe.admin

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixbera.dorfichaxe.AppTest
import com.ixbera.dorfichaxe.R
import com.ixbera.dorfichaxe.ui.admin.ListaAdministradoresActivity
import com.ixbera.dorfichaxe.ui.admin.MensajeAdminActivity
import com.ixbera.dorfichaxe.ui.configuracion.ConfiguracionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

class MensajeAdminTest : AppTest() {
    private fun mensaxe(): MensajeAdminActivity {
        val conf = abrir(ConfiguracionActivity::class.java)
        conf.findViewById<View>(R.id.btnComunicacion).performClick()
        return abrir(MensajeAdminActivity::class.java, siguiente(conf))
    }

    private fun enviar(a: MensajeAdminActivity, titulo: String, texto: String) {
        a.findViewById<EditText>(R.id.etTitulo).setText(titulo)
        a.findViewById<EditText>(R.id.etMensaje).setText(texto)
        a.findViewById<View>(R.id.btnEnviar).performClick()
    }

    /**
     * textos keeps only TextViews laid out with a nonzero width, so the radio-label check below
     * depends on this 400dp screen width.
     */
    @Config(qualifiers = "w400dp")
    @Test
    fun aTodosOsAdminsEAUnEscollido() {
        sesion("uxia", "uxia1234")
        val todos = mensaxe()
        assertTrue(texto(todos), "Un destinatario\nTodos" in texto(todos))
        todos.findViewById<View>(R.id.radioTodos).performClick()
        enviar(todos, "Inventario", "Mañá pechamos ás 15:00")
        // A successful send closes the screen, which this wait detects before the toast is read.
        esperar { todos.isFinishing }
        assertEquals("✅ Mensaxe enviado", ShadowToast.getTextOfLatestToast())

        val a = mensaxe()
        a.findViewById<View>(R.id.radioUnico).performClick()
        // Title and text are checked before the recipient: either empty field gives the same
        // toast, and only with both filled is the missing admin reported.
        enviar(a, "", "Texto")
        assertEquals("Completa título e mensaxe", ShadowToast.getTextOfLatestToast())
        enviar(a, "Quendas", "")
        assertEquals("Completa título e mensaxe", ShadowToast.getTextOfLatestToast())
        enviar(a, "Quendas", "Revisa as quendas de xaneiro")
        assertEquals("Selecciona un admin", ShadowToast.getTextOfLatestToast())

        // The picker: started for a result, a row's Enviar returns that admin
        a.findViewById<View>(R.id.btnSeleccionarAdmin).performClick()
        val pedido = siguiente(a)
        val lista = abrir(ListaAdministradoresActivity::class.java, pedido)
        val rv = lista.findViewById<RecyclerView>(R.id.rvAdmins)
        esperar { rv.childCount == 1 }
        rv.getChildAt(0).findViewById<View>(R.id.btnEnviar).performClick()
        assertTrue(lista.isFinishing)
        // The two activities are not linked, so the picker's result code and intent are delivered
        // by hand.
        shadowOf(a).receiveResult(pedido, shadowOf(lista).resultCode, shadowOf(lista).resultIntent)
        assertEquals("Martiño Otero Vilar (Conservas Ría de Arousa S.L.)", a.findViewById<TextView>(R.id.tvAdminSeleccionado).text)
        // Title and text still hold the last values, so only the recipient had been missing.
        a.findViewById<View>(R.id.btnEnviar).performClick()
        esperar { a.isFinishing }
        assertEquals("✅ Mensaxe enviado", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun buscaPorNomeNifOuEmpresa() {
        sesion("uxia", "uxia1234")
        val lista = abrir(ListaAdministradoresActivity::class.java)
        val rv = lista.findViewById<RecyclerView>(R.id.rvAdmins)
        val busca = lista.findViewById<EditText>(R.id.etBuscar)
        esperar { rv.adapter!!.itemCount == 1 }
        // Each search is followed by one that matches nothing, so every wait sees a change
        for (q in listOf("MARTIÑO", "467802d", "ría de arousa", "")) {
            busca.setText("xyz")
            esperar { rv.adapter!!.itemCount == 0 }
            // Queries vary in case and completeness: the name in capitals, a lower-case NIF
            // fragment, the company without capitals, and empty, which brings back the whole
            // one-admin list.
            busca.setText(q)
            esperar { rv.adapter!!.itemCount == 1 }
        }
        // itemCount alone does not prove the row was drawn; this waits until it is laid out and
        // shows the full NIF.
        esperar { rv.childCount == 1 && "39467802D" in texto(lista) }
    }
}
