package com.ixbera.dorfichaxe

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.ixbera.dorfichaxe.network.RetrofitClient
import com.ixbera.dorfichaxe.utils.SessionManager
import fichajeserver.FichajeServer
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/** Robolectric, with the server stand-in left outside the sandbox so that one server serves every test class. */
class AppTestRunner(k: Class<*>) : RobolectricTestRunner(k) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("fichajeserver").build()
}

/** The app as its host runs it, against the server stand-in on fresh data. */
@RunWith(AppTestRunner::class)
abstract class AppTest {
    val app: DorFichaxeApp get() = RuntimeEnvironment.getApplication() as DorFichaxeApp

    @Before
    fun servidor() {
        synchronized(FichajeServer) {
            if (System.getProperty("fichaje.up") == null) {
                FichajeServer.start(443, "target/fichaje-server.p12", "fichaje")
                System.setProperty("fichaje.up", "1")
            }
            FichajeServer.reset()
        }
    }

    /** Logs in through the app's own API and session, as LoginActivity does. */
    fun sesion(usuario: String, contrasinal: String): SessionManager = SessionManager(app).apply {
        saveSession(runBlocking { RetrofitClient.apiService.login(usuario, contrasinal) }.body()!!.data)
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    fun esperar(max: Long = 10_000, cond: () -> Boolean) {
        val fin = System.currentTimeMillis() + max
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            check(System.currentTimeMillis() < fin) { "timed out" }
            Thread.sleep(20)
        }
    }

    fun <T : Activity> abrir(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    fun texto(a: Activity): String = textoVisible(a)

    fun clic(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    /** The activity a screen started last. */
    fun siguiente(a: Activity): Intent = shadowOf(a).nextStartedActivity
}

/** Every text a person sees on the screen. */
fun textoVisible(a: Activity): String = textos(a.window.decorView).joinToString("\n")

/** The texts a person sees in a view and its children. */
fun textos(v: View): List<String> = when {
    !v.isShown -> emptyList()
    v is ViewGroup -> (0 until v.childCount).flatMap { textos(v.getChildAt(it)) }
    v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() && v.width > 0 }
    else -> emptyList()
}
