/*
 * Checks the start screens. MainActivity sends the user to LoginActivity or FichajeActivity
 * depending on the session, valid credentials open the fichaxe screen and can be remembered, and
 * bad input or a stopped server gives a message. QrScannerActivity records an entry and then an
 * exit for one code. entrar types credentials and taps login; escanear feeds a decoded result into
 * the scanner's own handler and returns the answer dialog's text after dismissing it.
 */
package com.ixbera.dorfichaxe.login

import android.app.Activity
import android.content.DialogInterface
import android.os.Handler
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.ixbera.dorfichaxe.AppTest
import com.ixbera.dorfichaxe.MainActivity
import com.ixbera.dorfichaxe.R
import com.ixbera.dorfichaxe.ui.fichaje.FichajeActivity
import com.ixbera.dorfichaxe.ui.login.LoginActivity
import com.ixbera.dorfichaxe.ui.login.QrScannerActivity
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import fichajeserver.FichajeServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {
    /**
     * Fills the username and password fields, then clicks the login button.
     */
    private fun entrar(l: Activity, usuario: String, contrasinal: String) {
        l.findViewById<EditText>(R.id.etUsername).setText(usuario)
        l.findViewById<EditText>(R.id.etPassword).setText(contrasinal)
        l.findViewById<TextView>(R.id.btnLogin).performClick()
    }

    @Test
    fun arranqueSegundoASesion() {
        // With no session MainActivity's next activity is LoginActivity; after sesion it is
        // FichajeActivity.
        assertEquals(LoginActivity::class.java.name, siguiente(abrir(MainActivity::class.java)).component!!.className)
        sesion("brais", "brais1234")
        assertEquals(FichajeActivity::class.java.name, siguiente(abrir(MainActivity::class.java)).component!!.className)
    }

    @Test
    fun loginAbreFichaxeELembraOUsuario() {
        val l = abrir(LoginActivity::class.java)
        esperar { "Servidor conectado" in texto(l) }
        // With Recordar checked, a freshly opened LoginActivity is expected to have the username
        // filled in.
        l.findViewById<CheckBox>(R.id.chkRecordar).isChecked = true
        entrar(l, "brais", "brais1234")
        esperar { l.isFinishing }
        val f = abrir(FichajeActivity::class.java, siguiente(l))
        esperar { "Brais Lema Souto" in texto(f) }
        assertEquals("brais", abrir(LoginActivity::class.java).findViewById<EditText>(R.id.etUsername).text.toString())
    }

    @Test
    fun camposBaleirosEContrasinalErroneo() {
        val l = abrir(LoginActivity::class.java)
        entrar(l, "brais", "")
        // Empty fields are rejected at once with no wait, while the wrong password needs the
        // server's answer and so is awaited.
        assertEquals("Introduce usuario e contrasinal", ShadowToast.getTextOfLatestToast())
        entrar(l, "brais", "mal")
        esperar { ShadowToast.getTextOfLatestToast() == "Usuario ou contrasinal incorrectos" }
        assertFalse(l.isFinishing)
        assertNull(shadowOf(l).nextStartedActivity)
        // Sen servidor: a liña de estado e o login din que non hai conexión
        FichajeServer.stop()
        try {
            val sen = abrir(LoginActivity::class.java)
            esperar { texto(sen).contains("Servidor non dispoñible") }
            entrar(sen, "brais", "brais1234")
            esperar { ShadowToast.getTextOfLatestToast() == "Error de conexión" }
            assertNull(shadowOf(sen).nextStartedActivity)
        } finally {
            FichajeServer.start(443, "target/fichaje-server.p12", "fichaje")
        }
    }

    /** Hands the scanner a decoded QR as the camera's decoder thread does, and reads the answer's dialog. */
    private fun escanear(qr: Activity, texto: String): String {
        val vista = qr.findViewById<DecoratedBarcodeView>(R.id.barcodeView).barcodeView
        // Reads BarcodeView's private resultHandler by reflection; a decode-succeeded message
        // posted to it takes the same route as a real scan result.
        val h = BarcodeView::class.java.getDeclaredField("resultHandler").apply { isAccessible = true }.get(vista) as Handler
        h.obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded, BarcodeResult(Result(texto, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget()
        esperar { (ShadowDialog.getLatestDialog() as AlertDialog?)?.isShowing == true }
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        return d.findViewById<TextView>(android.R.id.message)!!.text.toString().also {
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Waiting for the dialog to close means the next scan's wait sees a new dialog, not
            // this one.
            esperar { !d.isShowing }
        }
    }

    @Test
    fun qrFichaEntradaESaida() {
        val l = abrir(LoginActivity::class.java)
        l.findViewById<TextView>(R.id.btnQRFichaje).performClick()
        val qr = abrir(QrScannerActivity::class.java, siguiente(l))
        // The same code scanned twice first records an entry, then an exit.
        val entrada = escanear(qr, "DFX-2-9B37E5")
        assertTrue(entrada, entrada.startsWith("✅ Entrada rexistrada ás ") && entrada.endsWith("Brais Lema Souto"))
        val saida = escanear(qr, "DFX-2-9B37E5")
        assertTrue(saida, saida.startsWith("✅ Saída rexistrada ás ") && saida.endsWith("Brais Lema Souto"))
        assertEquals("❌ Código QR non válido", escanear(qr, "DFX-2-000000"))
    }
}
