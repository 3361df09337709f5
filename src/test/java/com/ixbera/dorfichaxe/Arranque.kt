package com.ixbera.dorfichaxe

import android.app.Activity
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's start, not a test: Robolectric, the app's host here, launches MainActivity against the running
 * server stand-in and prints the screen it lands on with its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
class Arranque {
    @Test
    fun arrancar() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val intent = shadowOf(main).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val pantalla = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        println("== ${pantalla.javaClass.simpleName}\n${textoVisible(pantalla)}")
    }
}
