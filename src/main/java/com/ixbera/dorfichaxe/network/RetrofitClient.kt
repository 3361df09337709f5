/*
 * Builds the single shared Retrofit instance behind apiService: an OkHttp client with 30-second
 * timeouts, app-identifying headers and basic logging, pointed at Constantes.BASE_URL with Gson
 * conversion. Because it is a Kotlin object, these are built once on first access and then reused.
 * registerFCMToken instead builds a fresh client and Retrofit on every call, without the two
 * interceptors.
 */
package com.ixbera.dorfichaxe.network

import com.ixbera.dorfichaxe.data.models.FCMResponse
import com.ixbera.dorfichaxe.utils.Constantes
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    /**
     * Adds the X-APP and X-Requested-With headers to every request sent through the shared client;
     * requests made by registerFCMToken do not pass through it.
     */
    private val appInterceptor = Interceptor { chain ->
        val request = chain.request().newBuilder()
            .addHeader("X-APP", "android")
            .addHeader("X-Requested-With", "XMLHttpRequest")
            .build()
        chain.proceed(request)
    }

    // Sin cuerpos ni cabeceras en el log: contienen credenciales y el token de autorización
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BASIC
    }

    /**
     * Interceptors run in the order they are added, so the logger sees requests that already carry
     * the app headers.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(appInterceptor)
        .addInterceptor(loggingInterceptor)
        .build()

    private val retrofit = Retrofit.Builder()
        .baseUrl(Constantes.BASE_URL)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    val apiService: ApiService = retrofit.create(ApiService::class.java)

    /**
     * Registra token FCM
     * - authToken: va como QUERY PARAMETER (?token=xxx)
     * - params: contiene token_fcm, dispositivo, modelo, version_os (van como BODY)
     */
    suspend fun registerFCMToken(
        authToken: String,
        tokenFCM: String,
        dispositivo: String,
        modelo: String,
        versionOs: String
    ): retrofit2.Response<FCMResponse> {

        // No write timeout is set here, so OkHttp's default applies, and neither interceptor is
        // added.
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl(Constantes.BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        val service = retrofit.create(ApiService::class.java)

        // Gson turns the four device fields into the JSON body; authToken goes only into the query
        // string.
        return service.registerFCMToken(
            authToken = authToken,  // ← "token" en URL
            params = mapOf(          // ← Resto en BODY
                "token_fcm" to tokenFCM,
                "dispositivo" to dispositivo,
                "modelo" to modelo,
                "version_os" to versionOs
            )
        )
    }

}
