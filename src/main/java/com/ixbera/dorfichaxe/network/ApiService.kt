/*
 * Declares the HTTP endpoints the app calls through Retrofit, which generates the implementation
 * from the annotations. Every method is a suspend function returning a Response wrapper. HTTP
 * error statuses therefore arrive as unsuccessful responses for the caller to check rather than as
 * exceptions, while network failures still throw. Most endpoints take the session token in the
 * Authorization header exactly as given, with no prefix added. The login, QR and
 * device-registration calls instead send credentials as form fields or as a token query parameter.
 */
package com.ixbera.dorfichaxe.network

import com.ixbera.dorfichaxe.data.models.ActualizarAusenciaRequest
import com.ixbera.dorfichaxe.data.models.AusenciasResponse
import com.ixbera.dorfichaxe.data.models.BaseResponse
import com.ixbera.dorfichaxe.data.models.CalendarioResponse
import com.ixbera.dorfichaxe.data.models.CambiarEstadoRequest
import com.ixbera.dorfichaxe.data.models.CambiarEstadoResponse
import com.ixbera.dorfichaxe.data.models.CerrarJornadaRequest
import com.ixbera.dorfichaxe.data.models.CerrarJornadaResponse
import com.ixbera.dorfichaxe.data.models.CrearAusenciaRequest
import com.ixbera.dorfichaxe.data.models.CrearParteITRequest
import com.ixbera.dorfichaxe.data.models.EditarParteITRequest
import com.ixbera.dorfichaxe.data.models.EliminarAusenciaRequest
import com.ixbera.dorfichaxe.data.models.EliminarParteITRequest
import com.ixbera.dorfichaxe.data.models.EstadisticasResponse
import com.ixbera.dorfichaxe.data.models.FCMResponse
import com.ixbera.dorfichaxe.data.models.GenerarQRResponse
import com.ixbera.dorfichaxe.data.models.GuardarHorarioRequest
import com.ixbera.dorfichaxe.data.models.GuardarHorarioResponse
import com.ixbera.dorfichaxe.data.models.HistorialITResponse
import com.ixbera.dorfichaxe.data.models.HistorialJornadasResponse
import com.ixbera.dorfichaxe.data.models.JornadaCompletaResponse
import com.ixbera.dorfichaxe.data.models.ListaAdministradoresResponse
import com.ixbera.dorfichaxe.data.models.ListaEmpleadosEstadoResponse
import com.ixbera.dorfichaxe.data.models.ListaEmpleadosResponse
import com.ixbera.dorfichaxe.data.models.LoginResponse
import com.ixbera.dorfichaxe.data.models.NotificacionManualRequest
import com.ixbera.dorfichaxe.data.models.NotificacionManualResponse
import com.ixbera.dorfichaxe.data.models.PerdidasResponse
import com.ixbera.dorfichaxe.data.models.QRResponse
import com.ixbera.dorfichaxe.data.models.ResumenSemanalResponse
import com.ixbera.dorfichaxe.data.models.UbicacionesResponse
import com.ixbera.dorfichaxe.data.models.UpdateJornadaRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths without a leading slash resolve against the base URL's path. registerFCMToken's path
 * starts with a slash, so Retrofit resolves it from the host root instead. Query parameters whose
 * argument is null, such as uid or ano left at their defaults, are left out of the URL entirely.
 */
interface ApiService {

    // ===== LOGIN =====
    @FormUrlEncoded
    @POST("api/v1/login")
    suspend fun login(
        @Field("user") username: String,
        @Field("pass") password: String
    ): Response<LoginResponse>

    // ===== ESTADÍSTICAS =====
    @GET("api/v1/resumen_semanal")
    suspend fun obtenerResumenSemanal(
        @Header("Authorization") token: String
    ): Response<ResumenSemanalResponse>

    // ===== CALENDARIO =====
    @GET("api/v1/calendario_anual")
    suspend fun obtenerCalendario(
        @Header("Authorization") token: String,
        @Query("ano") ano: Int,
        @Query("mes") mes: Int
    ): Response<CalendarioResponse>

    // ===== FICHAJE POR QR =====
    @GET("api/v1/qr_fichaje")
    suspend fun procesarQR(
        @Query("token") token: String
    ): Response<QRResponse>

    // ===== OBTENER HISTORIAL JORNADAS =====
    @GET("api/v1/historial_jornadas")
    suspend fun historialJornadas(
        @Header("Authorization") token: String,
        @Query("uid") uid: Int? = null,
        @Query("limite") limite: Int = 15
    ): Response<HistorialJornadasResponse>

    // ===== OBTENER JORNADA COMPLETA =====
    @GET("api/v1/get_jornada_completa")
    suspend fun getJornadaCompleta(
        @Header("Authorization") token: String,
        @Query("jornada_id") jornadaId: Int
    ): Response<JornadaCompletaResponse>

    // ===== ACTUALIZAR JORNADA =====
    @POST("api/v1/update_jornada")
    suspend fun updateJornada(
        @Header("Authorization") token: String,
        @Body request: UpdateJornadaRequest
    ): Response<BaseResponse>

    // ===== REGISTRAR DISPOSITIVO FCM =====
    @POST("/sockets/fichaxe/api_register_fcm.php")
    suspend fun registerFCMToken(
        @Query("token") authToken: String,  // ← authToken va como QUERY
        @Body params: Map<String, String>    // ← Solo tokenFCM, dispositivo, etc.
    ): Response<FCMResponse>

    // ===== OBTENER TODOS LOS EMPLEADOS =====
    @GET("api/v1/lista_empleados")
    suspend fun listaEmpleados(
        @Header("Authorization") token: String
    ): Response<ListaEmpleadosResponse>

    // ===== ENVIAR NOTIFICACIÓN MANUAL =====
    @POST("api/v1/enviar_notificacion")
    suspend fun enviarNotificacionManual(
        @Header("Authorization") token: String,
        @Body request: NotificacionManualRequest
    ): Response<NotificacionManualResponse>

    // ===== OBTENER RESUMEN DEL MES (ESTADÍSTICAS) =====
    @GET("api/v1/resumen_empresa")
    suspend fun resumenEmpresa(
        @Header("Authorization") token: String,
        @Query("mes") mes: Int,
        @Query("ano") ano: Int
    ): Response<EstadisticasResponse>

    // ===== OBTENER LISTA DE EMPLEADOS COMPLETA =====
    @GET("api/v1/lista_empleados_completa")
    suspend fun listaEmpleadosCompleta(
        @Header("Authorization") token: String
    ): Response<ListaEmpleadosEstadoResponse>

    /**
     * fecha is sent as a plain string, so its format is whatever the server expects; a null uid is
     * omitted from the query string.
     */
    @GET("api/v1/ubicaciones_dia")
    suspend fun ubicacionesDia(
        @Header("Authorization") token: String,
        @Query("fecha") fecha: String,
        @Query("uid") uid: Int? = null
    ): Response<UbicacionesResponse>

    /**
     * Takes only the token; the response type decides how the returned list is parsed.
     */
    @GET("api/v1/lista_administradores")
    suspend fun listaAdministradores(
        @Header("Authorization") token: String
    ): Response<ListaAdministradoresResponse>

    /**
     * The request object is serialized to JSON by the Gson converter configured in RetrofitClient.
     */
    @POST("api/v1/cambiar_estado_empleado")
    suspend fun cambiarEstadoEmpleado(
        @Header("Authorization") token: String,
        @Body request: CambiarEstadoRequest
    ): Response<CambiarEstadoResponse>

    /**
     * Returns CerrarJornadaResponse rather than the shared BaseResponse, so its body is parsed
     * into that type.
     */
    @POST("api/v1/cerrar_jornada")
    suspend fun cerrarJornada(
        @Header("Authorization") token: String,
        @Body request: CerrarJornadaRequest
    ): Response<CerrarJornadaResponse>

    /**
     * uid is required here, unlike the optional uid of historialJornadas and ubicacionesDia.
     */
    @GET("api/v1/generar_qr_empleado")
    suspend fun generarQR(
        @Header("Authorization") token: String,
        @Query("uid") uid: Int
    ): Response<GenerarQRResponse>

    /**
     * Only the token is sent; the query string stays empty.
     */
    @GET("api/v1/perdidas")
    suspend fun getPerdidas(
        @Header("Authorization") token: String
    ): Response<PerdidasResponse>

    /**
     * The parameter is named horario, but Retrofit uses only its annotation, so the name has no
     * effect on the request.
     */
    @POST("api/v1/guardar_horario")
    suspend fun guardarHorario(
        @Header("Authorization") token: String,
        @Body horario: GuardarHorarioRequest
    ): Response<GuardarHorarioResponse>

    /**
     * Both filters are optional, and each one left null is omitted, so a call with only the token
     * sends no query string.
     */
    @GET("api/v1/lista_ausencias")
    suspend fun listaAusencias(
        @Header("Authorization") token: String,
        @Query("empleado_id") empleadoId: Int? = null,
        @Query("ano") ano: Int? = null
    ): Response<AusenciasResponse>

    /**
     * crearAusencia, actualizarAusencia and eliminarAusencia all POST a JSON body and share
     * BaseResponse, so their results are checked the same way.
     */
    @POST("api/v1/crear_ausencia")
    suspend fun crearAusencia(
        @Header("Authorization") token: String,
        @Body request: CrearAusenciaRequest
    ): Response<BaseResponse>

    /**
     * Updates also use POST rather than PUT, like every other write endpoint here.
     */
    @POST("api/v1/actualizar_ausencia")
    suspend fun actualizarAusencia(
        @Header("Authorization") token: String,
        @Body request: ActualizarAusenciaRequest
    ): Response<BaseResponse>

    /**
     * Deletion is a POST with a body, not an HTTP DELETE.
     */
    @POST("api/v1/eliminar_ausencia")
    suspend fun eliminarAusencia(
        @Header("Authorization") token: String,
        @Body request: EliminarAusenciaRequest
    ): Response<BaseResponse>

    /**
     * A null ano is dropped from the URL, so the server receives no year filter.
     */
    @GET("api/v1/historial_it")
    suspend fun historialIT(
        @Header("Authorization") token: String,
        @Query("ano") ano: Int? = null
    ): Response<HistorialITResponse>

    /**
     * altaIT, editarIT and eliminarIT mirror the absence endpoints: each is a POST with a JSON
     * body and a BaseResponse result.
     */
    @POST("api/v1/alta_it")
    suspend fun altaIT(
        @Header("Authorization") token: String,
        @Body request: CrearParteITRequest
    ): Response<BaseResponse>

    @POST("api/v1/editar_it")
    suspend fun editarIT(
        @Header("Authorization") token: String,
        @Body request: EditarParteITRequest
    ): Response<BaseResponse>

    /**
     * As with the other write calls, the HTTP status must be checked on the returned Response
     * before reading the body.
     */
    @POST("api/v1/eliminar_it")
    suspend fun eliminarIT(
        @Header("Authorization") token: String,
        @Body request: EliminarParteITRequest
    ): Response<BaseResponse>

    // ===== PING =====
    @GET("api/v1/ping")
    suspend fun ping(): Response<Void>
}
