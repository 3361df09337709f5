/*
 * Scans QR codes continuously from the camera, sends each code's text to the API and shows the
 * answer in a dialog. procesando goes true when a code is taken and false only when that dialog is
 * dismissed, so one code yields one request and one dialog. The camera preview follows the
 * activity through onResume and onPause, and is resumed again once the camera permission is
 * granted.
 */
package com.ixbera.dorfichaxe.ui.login

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ixbera.dorfichaxe.databinding.ActivityQrScannerBinding
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.journeyapps.barcodescanner.BarcodeCallback
import kotlinx.coroutines.launch

/**
 * Fichaxe por QR sen sesión: o texto do QR do empregado vai a qr_fichaje e amósase a resposta.
 */
class QrScannerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityQrScannerBinding
    /**
     * Matched in onRequestPermissionsResult to recognise this camera request.
     */
    private val REQUEST_CODE_CAMERA = 1002
    // Mentres se procesa un QR (ou a resposta está en pantalla) ignóranse as lecturas seguintes
    private var procesando = false

    /**
     * Called for every decoded frame; reads without text are skipped.
     */
    private val callback = BarcodeCallback { result ->
        if (!procesando && result.text != null) procesarQR(result.text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "📷 Fichaxe QR"
        binding.toolbar.navigationIcon?.setColorFilter(android.graphics.Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP)

        // Decoding is started below either way; if permission has to be asked for, the preview is
        // resumed after a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_CAMERA)
        }
        binding.barcodeView.decodeContinuous(callback)
    }

    private fun procesarQR(texto: String) {
        procesando = true
        lifecycleScope.launch {
            val mensaje = try {
                val body = RetrofitClient.apiService.procesarQR(texto).body()
                // Success shows mensaje, else nombre, else nothing after the tick. Failure shows
                // error, else mensaje, else "QR non válido", which is also what a non-2xx answer
                // gives, since its body() is null.
                if (body?.success == true) "✅ ${body.mensaje ?: body.nombre ?: ""}" else "❌ ${body?.error ?: body?.mensaje ?: "QR non válido"}"
            } catch (e: Exception) {
                "❌ Error de conexión"
            }
            AlertDialog.Builder(this@QrScannerActivity)
                .setTitle("Fichaxe QR")
                .setMessage(mensaje)
                .setPositiveButton("OK", null)
                .setOnDismissListener { procesando = false }
                .show()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.barcodeView.resume()
    }

    override fun onPause() {
        super.onPause()
        binding.barcodeView.pause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_CAMERA) {
            // An empty result array means the request was interrupted; it is treated as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                binding.barcodeView.resume()
            } else {
                Toast.makeText(this, "Permiso de cámara denegado", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow acts as Back, closing the scanner.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
