/*
 * Persists the logged-in user's session and the server configuration in a private
 * SharedPreferences file named "session". saveSession stores the login data, and saveConfig or the
 * setters store the endpoints. The getters read these values back with empty-string, zero or false
 * defaults, and the endpoint getters fall back to Constantes. isTokenExpired checks the stored
 * token's expiry, and clear removes everything, including the configuration.
 */
package com.ixbera.dorfichaxe.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.ixbera.dorfichaxe.data.models.LoginResponse
import org.json.JSONObject

class SessionManager(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("session", Context.MODE_PRIVATE)

    companion object {
        const val KEY_UID = "uid"
        const val KEY_EID = "eid"
        const val KEY_NOMBRE = "nombre"
        const val KEY_TOKEN = "token"
        const val KEY_NIF = "nif"
        const val KEY_EMP_NOMBRE = "empNombre"
        const val KEY_EMP_CIF = "empCif"
        const val KEY_ADMIN = "admin"
        const val KEY_PERFIL = "perfil"
        const val KEY_BASE_URL = "base_url"
        const val KEY_API_BASE = "api_base"
        const val KEY_WS_URL = "ws_url"
    }

    /**
     * All fields are written through one editor and committed with apply, which updates the
     * in-memory values at once and writes them to disk asynchronously.
     */
    fun saveSession(data: LoginResponse.Data) {
        prefs.edit().apply {
            putInt(KEY_UID, data.uid)
            putInt(KEY_EID, data.eid)
            putString(KEY_NOMBRE, data.nombre)
            putString(KEY_TOKEN, data.token)
            putString(KEY_NIF, data.nif)
            putString(KEY_EMP_NOMBRE, data.empNombre)
            putString(KEY_EMP_CIF, data.empCif)
            // Only an admin value of exactly 1 is stored as true; 0, 2 or any other number is
            // stored as false.
            putBoolean(KEY_ADMIN, data.admin == 1)
            putString(KEY_PERFIL, data.perfil)
        }.apply()
    }

    fun saveConfig(baseUrl: String, apiBase: String, wsUrl: String) {
        prefs.edit().apply {
            putString(KEY_BASE_URL, baseUrl)
            putString(KEY_API_BASE, apiBase)
            putString(KEY_WS_URL, wsUrl)
        }.apply()
    }

    /**
     * Login state depends only on the uid key being present, not on its value or on the token, so
     * a saved uid of 0 still counts as logged in.
     */
    fun isLoggedIn(): Boolean = prefs.contains(KEY_UID)

    fun getUid(): Int = prefs.getInt(KEY_UID, 0)
    fun getEid(): Int = prefs.getInt(KEY_EID, 0)
    fun getNombre(): String = prefs.getString(KEY_NOMBRE, "") ?: ""
    fun getToken(): String = prefs.getString(KEY_TOKEN, "") ?: ""
    fun getNif(): String = prefs.getString(KEY_NIF, "") ?: ""
    fun getEmpNombre(): String = prefs.getString(KEY_EMP_NOMBRE, "") ?: ""
    fun getEmpCif(): String = prefs.getString(KEY_EMP_CIF, "") ?: ""
    fun getEsAdmin(): Boolean = prefs.getBoolean(KEY_ADMIN, false)
    fun getPerfil(): String = prefs.getString(KEY_PERFIL, "") ?: ""

    fun getBaseUrl(): String = prefs.getString(KEY_BASE_URL, Constantes.BASE_URL) ?: Constantes.BASE_URL
    fun getApiBase(): String = prefs.getString(KEY_API_BASE, "/api") ?: "/api"
    fun getWsUrl(): String = prefs.getString(KEY_WS_URL, Constantes.WS_URL) ?: Constantes.WS_URL

    fun setBaseUrl(url: String) = prefs.edit().putString(KEY_BASE_URL, url).apply()
    fun setApiBase(api: String) = prefs.edit().putString(KEY_API_BASE, api).apply()
    fun setWsUrl(url: String) = prefs.edit().putString(KEY_WS_URL, url).apply()

    // Token "payload.firma": el payload es JSON en Base64 con "exp" en segundos
    fun isTokenExpired(): Boolean {
        val token = getToken()
        if (token.isEmpty()) return true

        return try {
            // The token must split into exactly two dot-separated parts; for example, "a.b.c" has
            // three parts and counts as expired.
            val parts = token.split(".")
            if (parts.size != 2) return true
            // Only the first part is decoded; the second part is not read here.
            val payloadBytes = Base64.decode(parts[0], Base64.DEFAULT)
            val payloadJson = String(payloadBytes, Charsets.UTF_8)
            val json = JSONObject(payloadJson)
            // Both values are in seconds: with exp 1000 and now 1000 the token is still valid,
            // because only exp < now counts as expired.
            val exp = json.getLong("exp")
            val now = System.currentTimeMillis() / 1000
            exp < now
        } catch (e: Exception) {
            true
        }
    }

    /**
     * This also removes the saved base URL, API base and WebSocket URL, so their getters go back
     * to their defaults.
     */
    fun clear() = prefs.edit().clear().apply()
}
