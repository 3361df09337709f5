/*
 * Shows a report PDF that the server locates in two steps. First, a bearer-token request to the
 * URL passed in the intent returns JSON whose "url" field is a relative storage path. That path is
 * downloaded into the cache directory and opened with PdfRenderer, which draws one page at a time
 * into a bitmap. The calls run in a fixed order: obtenerUrlPDF, then descargarYMostrarPDF, then
 * mostrarPDF, then mostrarPagina. The cached file in currentPdfFile is the source for sharing and
 * saving, and onDestroy closes the renderer and deletes that file.
 */
package com.ixbera.dorfichaxe.ui.pdf

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.ixbera.dorfichaxe.R
import com.ixbera.dorfichaxe.databinding.ActivityVisorPdfBinding
import com.ixbera.dorfichaxe.utils.Constantes
import com.ixbera.dorfichaxe.utils.SessionManager
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

class VisorPDFActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVisorPdfBinding
    /**
     * Cached download that is currently shown; it stays null until mostrarPDF runs, and the share
     * and save actions check it first.
     */
    private var currentPdfFile: File? = null
    /**
     * Set only once the PDF opens; while it is null, page navigation and rendering do nothing.
     */
    private var pdfRenderer: PdfRenderer? = null
    /**
     * Zero-based index of the page on screen; mostrarPagina updates it only after a page has
     * rendered.
     */
    private var currentPage = 0

    // Variable para almacenar el nombre real del archivo desde la API
    private var nombreArchivoReal: String = ""

    // Launcher para guardar PDF en Android 10+
    private val descargarLauncher =
        registerForActivityResult(ActivityResultContracts.CreateDocument("application/pdf")) { uri ->
            if (uri != null) {
                // A null uri means the user cancelled the save picker, so nothing is written.
                guardarPDFEnUri(uri)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = ContextCompat.getColor(this, R.color.primary_dark)

        binding = ActivityVisorPdfBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        // Obtener URL de la API del intent
        val pdfUrlFromIntent = intent.getStringExtra("pdf_url") ?: run {
            // Without the extra there is nothing to load, so the activity ends before any buttons
            // or network work are set up.
            Toast.makeText(this, "URL non válida", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        setupButtons()
        obtenerUrlPDF(pdfUrlFromIntent) // Primero obtenemos la URL real y cargamos el PDF
    }

    // Llama a la API, extrae la URL relativa y descarga el PDF
    private fun obtenerUrlPDF(urlApi: String) {
        // Network calls cannot run on the main thread, so the request runs on a plain thread and
        // every UI change goes back through runOnUiThread.
        Thread {
            try {
                val url = URL(urlApi)
                val connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                val token = SessionManager(this@VisorPDFActivity).getToken()
                connection.setRequestProperty("Authorization", "Bearer $token")

                // Any status other than 200 shows the code and closes the viewer; the body is
                // never read.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    runOnUiThread {
                        Toast.makeText(this, "Error ${connection.responseCode}", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                    return@Thread
                }

                val respuesta = connection.inputStream.bufferedReader().use { it.readText() }
                val json = JSONObject(respuesta)
                // A missing "success" or "url" key throws JSONException, which lands in the catch
                // below and closes the viewer.
                val success = json.getBoolean("success")

                if (success) {
                    val urlRelativa = json.getString("url")
                    // Also used as the suggested file name when saving on Android 10 and later.
                    nombreArchivoReal = urlRelativa

                    // For example, a relative path "informes/a.pdf" becomes BASE_URL +
                    // "/serverstorage/informes/a.pdf".
                    val urlPdf = Constantes.BASE_URL + "/serverstorage/" + urlRelativa

                    runOnUiThread {
                        descargarYMostrarPDF(urlPdf)
                    }
                } else {
                    runOnUiThread {
                        Toast.makeText(this, "Non se puido obter o informe", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }

            } catch (e: Exception) {
                runOnUiThread {
                    Toast.makeText(this, "Error ao descargar PDF", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }.start()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.navigationIcon?.setColorFilter(
            android.graphics.Color.WHITE,
            android.graphics.PorterDuff.Mode.SRC_ATOP
        )
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = "Visor de Informes"
    }

    private fun setupButtons() {
        binding.btnAnterior.setOnClickListener {
            if (currentPage > 0) {
                mostrarPagina(currentPage - 1)
            }
        }

        binding.btnSiguiente.setOnClickListener {
            // When the renderer is null the limit is 1 - 1 = 0, so nothing moves; with 5 pages on
            // index 4, 4 < 4 is false and the last page stays.
            if (currentPage < (pdfRenderer?.pageCount ?: 1) - 1) {
                mostrarPagina(currentPage + 1)
            }
        }

        binding.btnDescargar.setOnClickListener {
            guardarPDF()
        }

        binding.btnCompartir.setOnClickListener {
            compartirPDF()
        }
    }

    private fun descargarYMostrarPDF(url: String) {
        // Runs on the main thread before the download starts; each exit path of the thread below
        // hides it again.
        binding.progressBar.visibility = View.VISIBLE

        Thread {
            var connection: HttpURLConnection? = null
            try {
                val urlObj = URL(url)
                connection = urlObj.openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                // Connecting and reading each give up after 15 seconds, and the resulting
                // exception ends in the catch below.
                connection.connectTimeout = 15000
                connection.readTimeout = 15000

                // Token de la sesión, solo si existe
                val sessionManager = SessionManager(this@VisorPDFActivity)
                val token = sessionManager.getToken()
                // Unlike obtenerUrlPDF, this request sends the Authorization header only when a
                // token is stored.
                if (token.isNotEmpty()) {
                    connection.setRequestProperty("Authorization", "Bearer $token")
                }

                connection.connect()
                val respCode = connection.responseCode

                if (respCode != HttpURLConnection.HTTP_OK) {
                    runOnUiThread {
                        binding.progressBar.visibility = View.GONE
                        Toast.makeText(
                            this,
                            "Error $respCode",
                            Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    }
                    return@Thread
                }

                // The millisecond timestamp keeps each download in its own file inside the app
                // cache.
                val tempFile = File(cacheDir, "temp_${System.currentTimeMillis()}.pdf")
                FileOutputStream(tempFile).use { outputStream ->
                    connection.inputStream.copyTo(outputStream)
                }

                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    mostrarPDF(tempFile)
                }

            } catch (e: Exception) {
                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(this, "Error ao descargar PDF", Toast.LENGTH_SHORT).show()
                    finish()
                }
            } finally {
                // Runs on success, error and early return alike, releasing the connection.
                connection?.disconnect()
            }
        }.start()
    }


    private fun mostrarPDF(file: File) {
        currentPdfFile = file

        try {
            val fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            // If the renderer cannot be built, the descriptor is closed here before rethrowing, so
            // the outer catch only has to report and finish.
            pdfRenderer = try { PdfRenderer(fileDescriptor) } catch (e: Exception) { fileDescriptor.close(); throw e }
            mostrarPagina(0)
        } catch (e: Exception) {
            Toast.makeText(this, "Error ao abrir PDF", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun mostrarPagina(pageIndex: Int) {
        pdfRenderer?.let { renderer ->
            val page = renderer.openPage(pageIndex)
            // The bitmap has the page's own width and height, and ARGB_8888 uses four bytes per
            // pixel.
            val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

            binding.photoView.setImageBitmap(bitmap)

            // The index is shown one-based: index 0 reads "Páxina 1 de N".
            binding.tvPagina.text = "Páxina ${pageIndex + 1} de ${renderer.pageCount}"
            currentPage = pageIndex
            // PdfRenderer allows only one open page at a time, so the page must be closed before
            // the next mostrarPagina call opens another.
            page.close()
        }
    }

    private fun compartirPDF() {
        currentPdfFile?.let { file ->
            if (!file.exists()) {
                Toast.makeText(this, "Non hai PDF para compartir", Toast.LENGTH_SHORT).show()
                return
            }

            // The cache file cannot be shared as a file path, so it is wrapped in a content URI
            // from the app's FileProvider authority.
            val uri = FileProvider.getUriForFile(
                this,
                "${packageName}.fileprovider",
                file
            )

            Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, uri)
                type = "application/pdf"
                // Lets the receiving app read the content URI without holding storage permission
                // itself.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }.also { intent ->
                startActivity(Intent.createChooser(intent, "Compartir PDF con..."))
            }
        } ?: Toast.makeText(this, "Aínda non hai PDF cargado", Toast.LENGTH_SHORT).show()
    }


        /**
         * Picks the save path by platform version: a system document picker from Android 10 on, or
         * a direct copy into Downloads after the storage permission on older versions.
         */
        private fun guardarPDF() {
            currentPdfFile?.let { file ->
                if (!file.exists()) {
                    Toast.makeText(this, "Non hai PDF para gardar", Toast.LENGTH_SHORT).show()
                    return
                }

                // En Android 10+ (API 29) usar el selector de archivos
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Opens the create-document picker with the API path as the suggested name;
                    // the chosen uri comes back to the launcher, which calls guardarPDFEnUri.
                    descargarLauncher.launch(nombreArchivoReal)
                } else {
                    // En versiones anteriores, pedir permiso
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        guardarPDFLegacy(nombreArchivoReal)
                    } else {
                        // Request code 1001 must match the check in onRequestPermissionsResult,
                        // which then performs the save.
                        requestPermissions(
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            1001
                        )
                    }
                }
            } ?: Toast.makeText(this, "Non hai PDF para gardar", Toast.LENGTH_SHORT).show()
        }

        private fun guardarPDFLegacy(nombreArchivo: String) {
            val downloadsDir = android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DOWNLOADS
            )
            val destFile = File(downloadsDir, nombreArchivo)

            try {
                // The name comes from the server, so the resolved path must stay directly inside
                // Downloads; a name such as "a/../../x.pdf" resolves outside it and is rejected.
                if (!destFile.canonicalPath.startsWith(downloadsDir.canonicalPath + File.separator)) {
                    Toast.makeText(this, "Error ao gardar", Toast.LENGTH_SHORT).show()
                    return
                }
                // overwrite = true replaces any existing file of the same name in Downloads.
                currentPdfFile?.copyTo(destFile, overwrite = true)
                Toast.makeText(this, "Gardado en: ${destFile.absolutePath}", Toast.LENGTH_LONG).show()

                // Notificar al sistema para que aparezca en la galería
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile)))
            } catch (e: Exception) {
                Toast.makeText(this, "Error ao gardar: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }

        private fun guardarPDFEnUri(uri: Uri) {
            try {
                // Streams the cached file into the document the user picked; both streams are
                // closed by use, even if the copy throws.
                contentResolver.openOutputStream(uri)?.use { outputStream ->
                    currentPdfFile?.inputStream()?.use { inputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                Toast.makeText(this, "PDF gardado correctamente", Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                Toast.makeText(this, "Error ao gardar: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }

        // Para manejar el permiso
        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
        ) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)

            // grantResults is empty when the permission request is interrupted, which counts as a
            // denial.
            if (requestCode == 1001 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permiso otorgado - proceder con la descarga
                guardarPDFLegacy("informe_${System.currentTimeMillis()}.pdf")
            } else {
                // Permiso denegado - mostrar mensaje
                Toast.makeText(this, "Permiso denegado", Toast.LENGTH_SHORT).show()
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            // Closing the renderer and deleting the cache file run together, so nothing can be
            // rendered or shared once the activity is gone.
            pdfRenderer?.close()
            currentPdfFile?.delete()
        }

        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            return when (item.itemId) {

                android.R.id.home -> {
                    // The toolbar's up arrow acts the same as the system back action.
                    onBackPressedDispatcher.onBackPressed()
                    true
                }

                else -> super.onOptionsItemSelected(item)
            }
        }
    }
