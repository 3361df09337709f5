/*
 * Initializes Firebase when the process starts, before any activity is created.
 */
package com.ixbera.dorfichaxe

import android.app.Application
import com.google.firebase.FirebaseApp

class DorFichaxeApp : Application() {
    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
    }
}
