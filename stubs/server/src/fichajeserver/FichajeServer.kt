// Stand-in for the fichaje server (https://www.fichaje.example, wss://www.fichaje.example/fichaje-ws): REST under /api/v1/,
// the FCM registration path, the personal reports, /serverstorage/ and the clocking WebSocket, on Jetty over TLS.
package fichajeserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.eclipse.jetty.http.HttpHeader
import org.eclipse.jetty.io.Content
import org.eclipse.jetty.server.Handler
import org.eclipse.jetty.server.Request
import org.eclipse.jetty.server.Response
import org.eclipse.jetty.server.Server
import org.eclipse.jetty.server.ServerConnector
import org.eclipse.jetty.util.Callback
import org.eclipse.jetty.util.ssl.SslContextFactory
import org.eclipse.jetty.websocket.api.Session
import org.eclipse.jetty.websocket.server.WebSocketUpgradeHandler

private class Http(val code: Int, msg: String) : Exception(msg)

private fun JsonObject.el(k: String) = get(k)?.takeIf { !it.isJsonNull }
private fun JsonObject.s(k: String) = el(k)?.asString
private fun JsonObject.i(k: String) = el(k)?.asInt
private fun JsonObject.dd(k: String) = el(k)?.asDouble
private fun Map<String, String>.int(k: String) = get(k)?.toIntOrNull()
private fun ok(vararg p: Pair<String, Any?>) = mapOf("success" to true, *p)
private fun fallo(msg: String) = mapOf("success" to false, "error" to msg)

object FichajeServer {
    private const val VIDA = 8 * 3600L
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val segredo = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val ficheiros = mutableMapOf<String, ByteArray>()
    private var server: Server? = null
    private var d = Datos.cargar()
    fun datos() = d

    fun start(port: Int = 443, keystore: String, password: String) {
        val ssl = SslContextFactory.Server().apply { keyStorePath = keystore; setKeyStorePassword(password); keyStoreType = "PKCS12" }
        val s = Server()
        s.addConnector(ServerConnector(s, ssl).apply { this.port = port; host = "127.0.0.1" })
        s.handler = WebSocketUpgradeHandler.from(s) { c ->
            c.idleTimeout = Duration.ofHours(1)
            c.addMapping("/fichaje-ws") { rq, rs, cb ->
                val e = verificar(rq.headers.get(HttpHeader.AUTHORIZATION)?.takeIf { it.startsWith("Bearer ") }?.substring(7))
                if (e == null) { Response.writeError(rq, rs, cb, 401); null } else Conexion(e.uid)
            }
        }.apply { handler = Api }
        s.start()
        server = s
    }

    fun stop() { server?.stop(); server = null }

    fun reset() = synchronized(this) { d = Datos.cargar(); ficheiros.clear() }

    @JvmStatic
    fun main(args: Array<String>) {
        start(443, System.getProperty("fichaje.keystore", "target/fichaje-server.p12"), System.getProperty("fichaje.keystore.password", "fichaje"))
        println("Servidor de fichaxe en https://www.fichaje.example (127.0.0.1:443)")
        server!!.join()
    }

    private fun firma(p: String) = Mac.getInstance("HmacSHA256").run { init(SecretKeySpec(segredo, "HmacSHA256")); doFinal(p.toByteArray()) }
        .joinToString("") { "%02x".format(it) }

    private fun token(e: Emp): String {
        val p = Base64.getEncoder().encodeToString("""{"uid":${e.uid},"exp":${System.currentTimeMillis() / 1000 + VIDA}}""".toByteArray())
        return "$p.${firma(p)}"
    }

    private fun verificar(t: String?): Emp? = synchronized(this) {
        val p = t?.split(".")?.takeIf { it.size == 2 } ?: return null
        if (!MessageDigest.isEqual(firma(p[0]).toByteArray(), p[1].toByteArray())) return null
        val o = JsonParser.parseString(String(Base64.getDecoder().decode(p[0]))).asJsonObject
        if (o["exp"].asLong < System.currentTimeMillis() / 1000) return null
        d.emp(o["uid"].asInt)?.takeIf { it.activo }
    }

    private fun gardar(nome: String, pdf: ByteArray): String {
        val n = "${nome}_${"%08x".format(SecureRandom().nextInt())}.pdf"
        ficheiros[n] = pdf
        return n
    }

    private fun estado(e: Emp): Map<String, Any?> {
        val j = d.deHoxe(e.uid)
        return mapOf("jornada" to j?.let(::xsonWs), "pausas_totales" to r(j?.let(d::pausasAgora) ?: 0.0, 4),
            "pausa_activa" to j?.pausaDesde?.let { mapOf("tipo" to j.pausaTipo, "inicio" to FMT.format(it)) }, "timestamp" to System.currentTimeMillis() / 1000)
    }

    private fun xsonWs(j: Xor) = mapOf("INTIDJORNADA" to j.id, "INTIDUSUARIO" to j.uid, "INTEMPRESA" to d.empresa.id, "DATFECHA" to j.fecha.toString(),
        "DATFINICIO" to j.inicio?.let(FMT::format), "DATFFIN" to j.fin?.let(FMT::format), "SMALESTADO" to j.estado,
        "DOBHORAS" to r(d.horas(j), 4), "DOBPAUSAS" to r(j.pausas, 4), "DOBHORASE" to r(j.extras), "CHRTIPODIA" to j.tipoDia)

    private val RESPOSTAS = mapOf("iniciar" to "jornada_iniciada", "pausar" to "jornada_pausada", "reanudar" to "jornada_reanudada", "terminar" to "jornada_terminada")

    private fun ws(uid: Int, texto: String): List<Pair<String, Any?>> = synchronized(this) {
        val e = d.emp(uid)?.takeIf { it.activo } ?: return listOf("error" to mapOf("message" to "Sesión non válida"))
        val o = try { JsonParser.parseString(texto).asJsonObject } catch (x: Exception) { return listOf("error" to mapOf("message" to "Mensaxe non válida")) }
        val tipo = o.s("type") ?: ""
        if (tipo == "estado") return listOf("estado_actual" to estado(e))
        val v = o.el("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val err = d.fichar(e, tipo, agora(), "app", v.s("tipo_pausa") ?: "", v.dd("lat"), v.dd("lng"))
        if (err != null) listOf("error" to mapOf("message" to err)) else listOf(RESPOSTAS[tipo]!! to d.deHoxe(uid)?.let(::xsonWs), "estado_actual" to estado(e))
    }

    class Conexion(private val uid: Int) : Session.Listener.AutoDemanding {
        private lateinit var s: Session
        override fun onWebSocketOpen(session: Session) { s = session }
        override fun onWebSocketText(message: String) {
            ws(uid, message).forEach { s.sendText(gson.toJson(mapOf("type" to it.first, "data" to it.second)), org.eclipse.jetty.websocket.api.Callback.NOOP) }
        }
    }

    private object Api : Handler.Abstract() {
        override fun handle(rq: Request, rs: Response, cb: Callback): Boolean {
            val q = (rq.httpURI.query ?: "").split("&").filter { it.isNotEmpty() }
                .associate { p -> p.substringBefore("=").let(::dec) to p.substringAfter("=", "").let(::dec) }
            val corpo = if (rq.method == "POST") Content.Source.asString(rq, Charsets.UTF_8) else ""
            val (code, out) = try {
                synchronized(FichajeServer) { ruta(Request.getPathInContext(rq), q, corpo, rq.headers.get(HttpHeader.AUTHORIZATION)) }
            } catch (x: Http) { x.code to fallo(x.message!!) } catch (x: Exception) { 400 to fallo("Petición non válida: ${x.message}") }
            rs.status = code
            rs.headers.put(HttpHeader.CONTENT_TYPE, if (out is ByteArray) "application/pdf" else "application/json; charset=utf-8")
            rs.write(true, ByteBuffer.wrap(out as? ByteArray ?: gson.toJson(out).toByteArray()), cb)
            return true
        }

        private fun dec(s: String) = URLDecoder.decode(s.replace("+", "%2B"), Charsets.UTF_8)
    }

    private fun xson(corpo: String): JsonObject = if (corpo.isBlank()) JsonObject() else JsonParser.parseString(corpo).asJsonObject

    private fun ruta(path: String, q: Map<String, String>, corpo: String, authz: String?): Pair<Int, Any> {
        val bearer = authz?.takeIf { it.startsWith("Bearer ") }?.substring(7)
        return when {
            path == "/api/v1/ping" -> 200 to ok()
            path == "/api/v1/login" -> 200 to login(corpo)
            path == "/api/v1/qr_fichaje" -> 200 to qrFichaje(q["token"])
            path == "/sockets/fichaxe/api_register_fcm.php" -> fcm(q["token"], xson(corpo))
            path.startsWith("/report/personal/") -> informe(path.removePrefix("/report/personal/"), q, bearer)
            path.startsWith("/serverstorage/") -> ficheiros[path.removePrefix("/serverstorage/")]?.let { 200 to it } ?: (404 to fallo("Ficheiro non atopado"))
            path.startsWith("/api/v1/") -> {
                val e = verificar(bearer) ?: throw Http(401, "Token non válido ou caducado")
                val nome = path.removePrefix("/api/v1/")
                if (nome !in PROPIAS && !e.admin) throw Http(403, "Só para administradores")
                200 to api(nome, e, q, xson(corpo))
            }
            else -> 404 to fallo("Non atopado")
        }
    }

    private fun login(corpo: String): Map<String, Any?> {
        val f = corpo.split("&").associate { p -> p.substringBefore("=").let { URLDecoder.decode(it, Charsets.UTF_8) } to URLDecoder.decode(p.substringAfter("=", ""), Charsets.UTF_8) }
        val u = f["user"].orEmpty().trim()
        val c = f["pass"].orEmpty()
        if (u.isEmpty() || c.isEmpty()) return fallo("Faltan o usuario ou o contrasinal")
        val e = d.emps.find { it.usuario.equals(u, true) && it.contrasinal == c } ?: return fallo("Usuario ou contrasinal incorrectos")
        if (!e.activo) return fallo("Usuario inactivo")
        return ok("data" to mapOf("uid" to e.uid, "eid" to d.empresa.id, "nombre" to e.nombre, "token" to token(e), "nif" to e.nif,
            "empNombre" to d.empresa.nombre, "empCif" to d.empresa.cif, "admin" to if (e.admin) 1 else 0, "perfil" to e.perfil))
    }

    private fun qrFichaje(t: String?): Map<String, Any?> {
        val e = d.emps.find { it.qr == t && it.activo } ?: return fallo("Código QR non válido")
        val aberta = d.xor(e.uid, hoxe())?.estado in 1..3
        val h = agora()
        d.fichar(e, if (aberta) "terminar" else "iniciar", h, "qr")?.let { return fallo(it) }
        return ok("tipo" to if (aberta) "fin" else "inicio", "uid" to e.uid, "empresa" to d.empresa.id, "nombre" to e.nombre,
            "mensaje" to "${if (aberta) "Saída" else "Entrada"} rexistrada ás ${FMT.format(h).substring(11, 16)}: ${e.nombre}")
    }

    private fun fcm(t: String?, b: JsonObject): Pair<Int, Any> {
        val e = verificar(t) ?: return 401 to mapOf("success" to false, "message" to "Token non válido ou caducado")
        val f = b.s("token_fcm")?.takeIf { it.isNotBlank() } ?: return 200 to mapOf("success" to false, "message" to "Falta o token_fcm")
        d.dispositivos[f] = Disp(e.uid, b.s("dispositivo"), b.s("modelo"), b.s("version_os"))
        return 200 to mapOf("success" to true, "message" to "Dispositivo rexistrado")
    }

    private fun informe(tipo: String, q: Map<String, String>, t: String?): Pair<Int, Any> {
        val e = verificar(t) ?: return 200 to fallo("Token non válido ou caducado")
        val cod = q.int("cod") ?: e.uid
        if (cod != e.uid && !e.admin) return 200 to fallo("Sen permiso para ese informe")
        val emp = d.emp(cod) ?: return 200 to fallo("Empregado non atopado")
        val ano = q.int("ano") ?: hoxe().year
        val mes = q.int("mes") ?: hoxe().monthValue
        val url = when (tipo) {
            "rexistro-horario" -> if (mes !in 1..12) return 200 to fallo("Mes non válido") else gardar("rexistro-horario_${cod}_$ano-%02d".format(mes), Informes.mensual(d, emp, ano, mes))
            "asistencia-anual" -> gardar("asistencia-anual_${cod}_$ano", Informes.anual(d, emp, ano))
            "asistencia-semanal" -> gardar("asistencia-semanal_${cod}_$ano", Informes.semanal(d, emp, ano))
            else -> return 404 to fallo("Informe descoñecido")
        }
        return 200 to ok("url" to url)
    }

    private val PROPIAS = setOf("resumen_semanal", "calendario_anual", "historial_jornadas", "ubicaciones_dia", "cerrar_jornada")

    private fun propio(e: Emp, uid: Int) { if (uid != e.uid && !e.admin) throw Http(403, "Só para administradores") }

    private fun xh(j: Xor) = mapOf("id" to j.id, "fecha" to j.fecha.toString(), "estado" to j.estado, "inicio" to j.inicio?.let(FMT::format),
        "fin" to j.fin?.let(FMT::format), "horas" to r(d.horas(j)), "tiene_incidencia" to d.incidencia(j))

    private fun xa(a: Aus) = d.emp(a.uid)!!.let { mapOf("item" to a.item, "uid" to a.uid, "nombre" to it.nombre, "nif" to it.nif, "causa" to a.causa,
        "dia_desde" to a.desde, "dia_hasta" to a.hasta, "mes" to a.mes, "ano" to a.ano, "fecha" to a.fecha.toString()) }

    private fun xi(p: It) = mapOf("numero" to p.numero, "uid" to p.uid, "empleado_nombre" to d.emp(p.uid)!!.nombre, "tipo" to p.tipo,
        "fecha_baja" to p.baja.toString(), "fecha_alta" to p.alta?.toString(), "causa_alta" to p.causa)

    private fun hhmm(s: String?) = s?.takeIf { it.isNotBlank() }?.split(":")?.let { it[0].toInt() + it[1].toInt() / 60.0 } ?: 0.0

    private fun validaAus(causa: String?, mes: Int, ano: Int, desde: Int, hasta: Int) = when {
        causa == null || causa.toIntOrNull() !in 1..9 -> "Causa non válida"
        mes !in 1..12 -> "Mes non válido"
        desde < 1 || hasta < desde || hasta > YearMonth.of(ano, mes).lengthOfMonth() -> "Días non válidos"
        else -> null
    }

    private fun validaIt(uid: Int?, b: JsonObject): String? {
        if (d.emp(uid) == null) return "Empregado non atopado"
        if (b.s("tipo")?.toIntOrNull() !in 1..7) return "Tipo de baixa non válido"
        val alta = b.s("fecha_alta")?.let(LocalDate::parse)
        return if (alta != null && alta.isBefore(LocalDate.parse(b.s("fecha_baja")))) "A data de alta é anterior á baixa" else null
    }

    private fun api(nome: String, e: Emp, q: Map<String, String>, b: JsonObject): Map<String, Any?> {
        val hoy = hoxe()
        return when (nome) {
            "resumen_semanal" -> ok("data" to (6 downTo 0).mapNotNull { n ->
                d.xor(e.uid, hoy.minusDays(n.toLong()))?.let { mapOf("fecha" to it.fecha.toString(), "horas" to r(d.horas(it)), "tipo" to it.tipoDia) }
            })
            "calendario_anual" -> {
                val ano = q.int("ano") ?: hoy.year
                val dias = q.int("mes")?.let { YearMonth.of(ano, it) }?.let { ym -> (1..ym.lengthOfMonth()).map(ym::atDay) }
                    ?: (1..LocalDate.of(ano, 12, 31).dayOfYear).map { LocalDate.ofYearDay(ano, it) }
                ok("ano" to ano, "data" to dias.mapNotNull { f ->
                    d.tipoCal(e.uid, f)?.let { t ->
                        val j = d.xor(e.uid, f)
                        f.toString() to mapOf("tipo" to t, "horas" to r(j?.let(d::horas) ?: 0.0), "extras" to r(j?.extras ?: 0.0), "pausas" to r(j?.pausas ?: 0.0))
                    }
                }.toMap())
            }
            "historial_jornadas" -> {
                val uid = q.int("uid") ?: e.uid
                propio(e, uid)
                ok("jornadas" to d.xornadas.filter { it.uid == uid }.sortedByDescending { it.fecha }.take(q.int("limite") ?: 15).map(::xh))
            }
            "ubicaciones_dia" -> {
                val uid = q.int("uid") ?: e.uid
                propio(e, uid)
                val f = q["fecha"]?.let(LocalDate::parse) ?: hoy
                ok("ubicaciones" to (d.xor(uid, f)?.ubicaciones ?: emptyList()).map {
                    mapOf("latitud" to it.lat, "longitud" to it.lng, "tipo" to it.tipo, "fecha" to FMT.format(it.hora))
                })
            }
            "cerrar_jornada" -> {
                val j = d.xornadas.find { it.id == b.i("jornada_id") } ?: return fallo("Xornada non atopada")
                propio(e, j.uid)
                d.pechar(j, b.s("tipo"), LocalTime.parse(b.s("hora_cierre") ?: "18:00:00"), "peche")?.let { return fallo(it) }
                ok("message" to "Xornada pechada")
            }
            "lista_empleados" -> ok("empleados" to d.emps.filter { it.activo }.sortedBy { it.nombre }.map {
                mapOf("uid" to it.uid, "nombre" to it.nombre, "nif" to it.nif, "horae1" to it.horae1, "horas1" to it.horas1,
                    "horae2" to it.horae2, "horas2" to it.horas2, "horas_semana" to it.horas_semana)
            })
            "lista_empleados_completa" -> ok("empleados" to d.emps.sortedBy { it.nombre }.map {
                mapOf("uid" to it.uid, "nombre" to it.nombre, "nif" to it.nif, "activo" to it.activo)
            })
            "cambiar_estado_empleado" -> {
                val x = d.emp(b.i("uid")) ?: return fallo("Empregado non atopado")
                x.activo = b.el("activo")!!.asBoolean
                ok("message" to "${x.nombre}: ${if (x.activo) "activo" else "inactivo"}")
            }
            "guardar_horario" -> {
                val x = d.emp(b.i("uid")) ?: return fallo("Empregado non atopado")
                val h = listOf("horae1", "horas1", "horae2", "horas2").map { b.s(it).orEmpty().trim() }
                if (h.any { it.isNotEmpty() && !it.matches(Regex("\\d{1,2}:\\d{2}(:\\d{2})?")) }) return fallo("Hora non válida")
                x.horae1 = h[0]; x.horas1 = h[1]; x.horae2 = h[2]; x.horas2 = h[3]; x.horas_semana = b.dd("horas_semana")
                ok("message" to "Horario gardado")
            }
            "perdidas" -> ok("perdidas" to d.xornadas.filter(d::incidencia).sortedByDescending { it.fecha }.map { j ->
                val x = d.emp(j.uid)!!
                mapOf("jornada_id" to j.id, "fecha" to j.fecha.toString(), "usuario_id" to j.uid, "nombre" to x.nombre, "nif" to x.nif,
                    "inicio" to j.inicio?.let(FMT::format), "fin" to j.fin?.let(FMT::format), "tipo" to if (j.inicio == null) "inicio" else "fin")
            })
            "get_jornada_completa" -> {
                val j = d.xornadas.find { it.id == q.int("jornada_id") } ?: return fallo("Xornada non atopada")
                val x = d.emp(j.uid)!!
                ok("jornada" to mapOf("id" to j.id, "fecha" to j.fecha.toString(), "inicio" to j.inicio?.let(FMT::format), "fin" to j.fin?.let(FMT::format),
                    "horas" to r(d.horas(j)), "pausas" to r(j.pausas), "extras" to r(j.extras), "empleado" to mapOf("uid" to x.uid, "nombre" to x.nombre, "nif" to x.nif)),
                    "eventos" to j.eventos.sortedBy { it.hora }.map { mapOf("hora" to FMT.format(it.hora).substring(11), "tipo" to it.tipo, "origen" to it.origen) })
            }
            "update_jornada" -> {
                val j = d.xornadas.find { it.id == b.i("jornada_id") } ?: return fallo("Xornada non atopada")
                val f = LocalDate.parse(b.s("fecha"))
                val i = f.atTime(LocalTime.parse(b.s("inicio")))
                val fin = f.atTime(LocalTime.parse(b.s("fin")))
                if (!fin.isAfter(i)) return fallo("A hora de fin debe ser posterior á de inicio")
                if (f != j.fecha && d.xor(j.uid, f) != null) return fallo("Xa hai unha xornada nesa data")
                j.fecha = f; j.inicio = i; j.fin = fin; j.pausaDesde = null; j.pausas = hhmm(b.s("pausas")); j.extras = hhmm(b.s("extras"))
                if (j.estado < 4) j.estado = 5
                ok("message" to "Xornada actualizada")
            }
            "lista_ausencias" -> ok("ausencias" to d.ausencias.filter { a ->
                q.int("empleado_id").let { it == null || it == a.uid } && q.int("ano").let { it == null || it == a.ano } && q.int("mes").let { it == null || it == a.mes }
            }.sortedWith(compareByDescending<Aus> { it.ano }.thenByDescending { it.mes }.thenByDescending { it.desde }).map(::xa))
            "crear_ausencia" -> {
                val uid = b.i("empleado_id")
                if (d.emp(uid) == null) return fallo("Empregado non atopado")
                validaAus(b.s("causa"), b.i("mes")!!, b.i("ano")!!, b.i("dia_desde")!!, b.i("dia_hasta")!!)?.let { return fallo(it) }
                d.ausencias += Aus(++d.seq, uid!!, b.s("causa")!!, b.i("mes")!!, b.i("ano")!!, b.i("dia_desde")!!, b.i("dia_hasta")!!, hoy)
                ok("message" to "Ausencia creada")
            }
            "actualizar_ausencia" -> {
                val a = d.ausencias.find { it.item == b.i("item") } ?: return fallo("Ausencia non atopada")
                validaAus(b.s("causa"), b.i("mes")!!, b.i("ano")!!, b.i("dia_desde")!!, b.i("dia_hasta")!!)?.let { return fallo(it) }
                a.causa = b.s("causa")!!; a.mes = b.i("mes")!!; a.ano = b.i("ano")!!; a.desde = b.i("dia_desde")!!; a.hasta = b.i("dia_hasta")!!
                ok("message" to "Ausencia actualizada")
            }
            "eliminar_ausencia" -> {
                val a = d.ausencias.find { it.item == b.i("item") && (b.i("empleado_id") ?: it.uid) == it.uid } ?: return fallo("Ausencia non atopada")
                d.ausencias.remove(a)
                ok("message" to "Ausencia eliminada")
            }
            "historial_it" -> {
                val ano = q.int("ano")
                ok("ano" to ano, "bajas" to d.partes.filter { p ->
                    ano == null || (p.baja.year <= ano && (p.alta == null || p.alta!!.year >= ano))
                }.sortedByDescending { it.baja }.map(::xi))
            }
            "alta_it" -> {
                validaIt(b.i("uid"), b)?.let { return fallo(it) }
                d.partes += It(++d.seq, b.i("uid")!!, b.s("tipo")!!, LocalDate.parse(b.s("fecha_baja")), b.s("fecha_alta")?.let(LocalDate::parse), b.s("causa_alta"))
                ok("message" to "Parte de IT rexistrado")
            }
            "editar_it" -> {
                val p = d.partes.find { it.numero == b.i("numero") } ?: return fallo("Parte non atopado")
                validaIt(b.i("uid") ?: p.uid, b)?.let { return fallo(it) }
                b.i("uid")?.let { p.uid = it }
                p.tipo = b.s("tipo")!!; p.baja = LocalDate.parse(b.s("fecha_baja")); p.alta = b.s("fecha_alta")?.let(LocalDate::parse); p.causa = b.s("causa_alta")
                ok("message" to "Parte de IT actualizado")
            }
            "eliminar_it" -> {
                if (!d.partes.removeIf { it.numero == b.i("numero") }) return fallo("Parte non atopado")
                ok("message" to "Parte de IT eliminado")
            }
            "resumen_empresa" -> {
                val mes = q.int("mes") ?: hoy.monthValue
                val ano = q.int("ano") ?: hoy.year
                val porEmp = d.emps.map { x -> x to d.xornadas.filter { it.uid == x.uid && it.fecha.year == ano && it.fecha.monthValue == mes && it.inicio != null } }
                    .filter { it.second.isNotEmpty() }
                val ranking = porEmp.map { (x, xs) ->
                    val h = xs.sumOf(d::horas)
                    mapOf("uid" to x.uid, "nombre" to x.nombre, "nif" to x.nif, "horas" to r(h), "media" to r(h / xs.size),
                        "pausas" to r(xs.sumOf { it.pausas }), "extras" to r(xs.sumOf { it.extras }), "dias" to xs.size)
                }.sortedByDescending { it["horas"] as Double }
                val todas = porEmp.flatMap { it.second }
                val total = todas.sumOf(d::horas)
                ok("mes" to mes, "ano" to ano,
                    "dashboard" to mapOf("activos" to d.emps.count { it.activo }, "trabajando_ahora" to d.xornadas.count { it.fecha == hoy && (it.estado == 1 || it.estado == 3) },
                        "partes_it" to d.partes.count { it.cubre(hoy) }, "vacaciones" to d.ausencias.filter { it.causa == "3" && it.cubre(hoy) }.map { it.uid }.distinct().size),
                    "totales" to mapOf("empleados_con_datos" to porEmp.size, "horas_totales" to r(total), "media_horas" to r(if (porEmp.isEmpty()) 0.0 else total / porEmp.size),
                        "pausas_totales" to r(todas.sumOf { it.pausas }), "extras_totales" to r(todas.sumOf { it.extras })),
                    "ranking" to ranking)
            }
            "lista_administradores" -> ok("administradores" to d.emps.filter { it.admin && it.activo && it.uid != e.uid }.sortedBy { it.nombre }.map {
                mapOf("uid" to it.uid, "nombre" to it.nombre, "nif" to it.nif, "empresa" to d.empresa.nombre, "empresa_id" to d.empresa.id)
            })
            "enviar_notificacion" -> {
                val titulo = b.s("titulo").orEmpty().trim()
                val mensaxe = b.s("mensaje").orEmpty().trim()
                if (titulo.isEmpty() || mensaxe.isEmpty()) return fallo("O título e a mensaxe son obrigatorios")
                val destino = when (b.s("tipo")) {
                    "unico" -> listOfNotNull(d.emps.find { it.uid == b.i("uid") && it.activo })
                    "todos" -> d.emps.filter { it.activo && it.uid != e.uid }
                    "admin" -> listOfNotNull(d.emps.find { it.uid == b.i("uid") && it.activo && it.admin })
                    "admins" -> d.emps.filter { it.activo && it.admin && it.uid != e.uid }
                    else -> return fallo("Tipo de destino non válido")
                }
                if (destino.isEmpty()) return fallo("Non hai destinatarios")
                val datos = b.el("datos")?.takeIf(JsonElement::isJsonObject)?.asJsonObject?.entrySet()?.associate { it.key to it.value.asString }
                destino.forEach { d.avisos += Aviso(it.uid, e.uid, titulo, mensaxe, datos, agora()) }
                ok("message" to "Notificación enviada a ${destino.size} destinatario(s)")
            }
            "generar_qr_empleado" -> {
                val x = d.emp(q.int("uid")) ?: return fallo("Empregado non atopado")
                ok("url" to gardar("qr_${x.uid}", Informes.qr(d, x)))
            }
            else -> throw Http(404, "Non atopado")
        }
    }
}
