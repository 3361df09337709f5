/*
 * Checks that the map button of FichajeActivity depends on the geolocalizacion preference, and
 * that MapaActivity draws today's locations. No real map exists under Robolectric, so delegado
 * builds dynamic proxies for the map and camera-factory delegate interfaces. The test hands these
 * to MapaActivity.onMapReady and records every marker added and the camera update passed to
 * moveCamera.
 */
package com.ixbera.dorfichaxe.empregado

import android.content.Context
import android.view.View
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.ixbera.dorfichaxe.AppTest
import com.ixbera.dorfichaxe.R
import com.ixbera.dorfichaxe.ui.MapaActivity
import com.ixbera.dorfichaxe.ui.fichaje.FichajeActivity
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MapaTest : AppTest() {
    /**
     * Each interface call on the proxy goes to f with the invoked method and its arguments, or an
     * empty array when the call has none; whatever f returns becomes the call's result.
     */
    private inline fun <reified T> delegado(crossinline f: (Method, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> f(m, a ?: arrayOf()) } as T

    @Test
    fun ubicacionsDeHoxe() {
        sesion("antia", "antia1234")
        val f = abrir(FichajeActivity::class.java)
        val boton = f.findViewById<View>(R.id.btnVerMapa)
        boton.performClick()
        assertEquals("Activa a xeolocalización en Configuración", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(f).peekNextStartedActivity())

        // commit writes synchronously, so the second click already sees the flag set.
        f.getSharedPreferences("notificaciones", Context.MODE_PRIVATE).edit().putBoolean("geolocalizacion", true).commit()
        boton.performClick()
        esperar { shadowOf(f).peekNextStartedActivity() != null }
        val m = abrir(MapaActivity::class.java, siguiente(f))
        assertEquals("📍 Ubicacións", m.supportActionBar!!.title)

        // Play services hands no map here: onMapReady gets a GoogleMap whose delegate records what it is given.
        val marcas = mutableListOf<MarkerOptions>()
        var camara: Any? = null
        // The factory proxy answers newLatLngZoom with a wrapped (position, zoom) pair and every
        // other method with null, so the later moveCamera argument can be unwrapped back into that
        // pair and compared.
        CameraUpdateFactory.zza(delegado<ICameraUpdateFactoryDelegate> { met, a -> if (met.name == "newLatLngZoom") ObjectWrapper.wrap(a[0] to a[1]) else null })
        m.onMapReady(GoogleMap(delegado<IGoogleMapDelegate> { met, a ->
            when (met.name) { "addMarker" -> marcas += a[0] as MarkerOptions; "moveCamera" -> camara = ObjectWrapper.unwrap(a[0] as IObjectWrapper) }
            null
        }))
        assertEquals(listOf("Fichaxe 07:00", "Fichaxe 10:00", "Fichaxe 10:15"), marcas.map { it.title })
        assertEquals(listOf(LatLng(42.5963, -8.7648), LatLng(42.597, -8.7641), LatLng(42.5977, -8.7634)), marcas.map { it.position })
        // The camera is expected on the first location of the day at zoom 15.
        assertEquals(LatLng(42.5963, -8.7648) to 15f, camara)
    }
}
