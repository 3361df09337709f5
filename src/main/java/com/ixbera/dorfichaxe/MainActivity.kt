package com.ixbera.dorfichaxe

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixbera.dorfichaxe.ui.fichaje.FichajeActivity
import com.ixbera.dorfichaxe.ui.login.LoginActivity
import com.ixbera.dorfichaxe.utils.SessionManager

/**
 * Entry screen with no layout: it routes by the stored session, then finishes so Back never
 * returns here.
 */
class MainActivity : AppCompatActivity() {
    
    private lateinit var sessionManager: SessionManager
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Created in onCreate because it needs the activity as context.
        sessionManager = SessionManager(this)
        
        // Comprobar si el usuario ya está logueado
        if (!sessionManager.isLoggedIn()) {
            // Usuario no logueado, ir a la pantalla de login
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
        } else {
            // Usuario ya logueado, ir directamente a la pantalla de fichaje
            val intent = Intent(this, FichajeActivity::class.java)
            startActivity(intent)
        }
        
        // Cerrar esta actividad
        finish()
    }
}
