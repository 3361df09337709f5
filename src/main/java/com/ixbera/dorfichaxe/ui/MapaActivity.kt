/*
 * Shows on a Google map the locations passed in the "ubicaciones" intent extra, with one marker
 * per location titled with its HH:mm time. onCreate reads the list before building the toolbar and
 * requesting the map, so setupToolbar and onMapReady both see the final list. With no locations
 * the camera shows a wide default view. Otherwise it centres on the first entry at street-level
 * zoom. The toolbar's up arrow leaves the screen through the back dispatcher.
 */
package com.ixbera.dorfichaxe.ui

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.ixbera.dorfichaxe.R
import com.ixbera.dorfichaxe.databinding.ActivityMapaBinding
import com.ixbera.dorfichaxe.location.models.Ubicacion
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MapaActivity : AppCompatActivity(), OnMapReadyCallback {

    private lateinit var binding: ActivityMapaBinding
    private var ubicaciones: List<Ubicacion> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra becomes an empty list, which onMapReady handles with its default view.
        ubicaciones = intent.getParcelableArrayListExtra<Ubicacion>("ubicaciones") ?: emptyList()

        // The toolbar title depends on how many locations were received
        setupToolbar()

        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        // onMapReady is called asynchronously once the map is usable, and markers can only be
        // added from there.
        mapFragment.getMapAsync(this)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // Exactly one location gives the singular title; zero or several give the plural.
            title = if (ubicaciones.size == 1) "📍 Ubicación" else "📍 Ubicacións"
        }
        // SRC_ATOP paints white over the icon's own pixels only, so the up arrow turns white
        // whatever colour the theme gives it.
        binding.toolbar.navigationIcon?.setColorFilter(
            Color.WHITE,
            PorterDuff.Mode.SRC_ATOP
        )
    }

    override fun onMapReady(googleMap: GoogleMap) {
        if (ubicaciones.isEmpty()) {
            // Fallback centre at latitude 42.5, longitude -8.0 with zoom 7, which gives a regional
            // view rather than a street view.
            val defaultPos = LatLng(42.5, -8.0)
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultPos, 7f))
            return
        }

        ubicaciones.forEach { ubicacion ->
            val position = LatLng(ubicacion.latitud, ubicacion.longitud)
            // The timestamp is treated as milliseconds since the epoch and formatted in the
            // device's default time zone. The same stamp can therefore show different hours on
            // devices in different zones.
            val formato = SimpleDateFormat("HH:mm", Locale.getDefault())
            val hora = formato.format(Date(ubicacion.timestamp))

            // The title carries the formatted time, while the snippet shows the raw timestamp
            // number.
            googleMap.addMarker(
                MarkerOptions()
                    .position(position)
                    .title("Fichaxe $hora")
                    .snippet("${ubicacion.timestamp}")
            )
        }

        if (ubicaciones.isNotEmpty()) {
            // With several entries the camera goes to the first one in the list, not to a view
            // fitting all markers. Zoom 15 is close enough to show streets.
            val primera = ubicaciones.first()
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(primera.latitud, primera.longitud), 15f
                )
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Routes the up button through the back dispatcher, so it behaves like the system back
            // action, including any registered callbacks.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
