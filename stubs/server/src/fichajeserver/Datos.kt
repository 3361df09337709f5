// Stand-in for the fichaje server: its in-memory data, seeded from seed.json (days as offsets from today), and the clocking rules.
package fichajeserver

import com.google.gson.Gson
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter

class Empresa(val id: Int, val nombre: String, val cif: String)
class Emp(
    val uid: Int, val usuario: String, val contrasinal: String, val nombre: String, val nif: String, val admin: Boolean,
    var activo: Boolean, val perfil: String, val qr: String,
    var horae1: String, var horas1: String, var horae2: String, var horas2: String, var horas_semana: Double?
)
class Ev(val hora: LocalDateTime, val tipo: String, val origen: String)
class Ubi(val lat: Double, val lng: Double, val tipo: String, val hora: LocalDateTime)
class Xor(val id: Int, val uid: Int, var fecha: LocalDate, val tipoDia: String) {
    var inicio: LocalDateTime? = null
    var fin: LocalDateTime? = null
    var estado = 0
    var pausas = 0.0
    var extras = 0.0
    var pausaDesde: LocalDateTime? = null
    var pausaTipo = ""
    val eventos = mutableListOf<Ev>()
    val ubicaciones = mutableListOf<Ubi>()
}
class Aus(val item: Int, val uid: Int, var causa: String, var mes: Int, var ano: Int, var desde: Int, var hasta: Int, val fecha: LocalDate) {
    fun cubre(f: LocalDate) = f.year == ano && f.monthValue == mes && f.dayOfMonth in desde..hasta
}
class It(val numero: Int, var uid: Int, var tipo: String, var baja: LocalDate, var alta: LocalDate?, var causa: String?) {
    fun cubre(f: LocalDate) = !f.isBefore(baja) && (alta == null || f.isBefore(alta))
}
class Aviso(val uid: Int, val de: Int, val titulo: String, val mensaje: String, val datos: Map<String, String>?, val fecha: LocalDateTime)
class Disp(val uid: Int, val dispositivo: String?, val modelo: String?, val versionOs: String?)

private class Semente(val empresa: Empresa, val empleados: List<Emp>, val jornadas: List<SXor>, val ausencias: List<SAus>, val partes_it: List<SIt>)
private class SXor(val uid: Int, val dias_atras: List<Int>, val inicio: String?, val fin: String?, val pausas: List<List<String>>?, val gps: List<Double>?)
private class SAus(val uid: Int, val causa: String, val dias_atras: Int, val dias: Int)
private class SIt(val uid: Int, val tipo: String, val baja_dias_atras: Int, val alta_dias_atras: Int?, val causa_alta: String?)

val PAUSAS = mapOf("C" to "Comida", "D" to "Descanso", "P" to "Persoal")
val FMT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
fun hoxe(): LocalDate = LocalDate.now()
fun agora(): LocalDateTime = LocalDateTime.now().withNano(0)
fun r(x: Double, d: Int = 2) = Math.round(x * Math.pow(10.0, d.toDouble())) / Math.pow(10.0, d.toDouble())
fun horasEntre(a: LocalDateTime, b: LocalDateTime) = Duration.between(a, b).seconds / 3600.0
private fun tramo(a: String, b: String) = if (a.isBlank() || b.isBlank()) 0.0 else horasEntre(LocalDate.MIN.atTime(LocalTime.parse(a)), LocalDate.MIN.atTime(LocalTime.parse(b)))

class Datos(val empresa: Empresa, val emps: List<Emp>) {
    val xornadas = mutableListOf<Xor>()
    val ausencias = mutableListOf<Aus>()
    val partes = mutableListOf<It>()
    val avisos = mutableListOf<Aviso>()
    val dispositivos = mutableMapOf<String, Disp>()
    var seq = 0

    fun emp(uid: Int?) = emps.find { it.uid == uid }
    fun xor(uid: Int, f: LocalDate) = xornadas.find { it.uid == uid && it.fecha == f }

    /** CHRTIPODIA: V absence, I sick leave, T a scheduled working day, F no schedule. */
    fun clase(uid: Int, f: LocalDate) = when {
        ausencias.any { it.uid == uid && it.cubre(f) } -> "V"
        partes.any { it.uid == uid && it.cubre(f) } -> "I"
        emp(uid)?.horae1?.isNotBlank() == true -> "T"
        else -> "F"
    }

    /** Calendar type: T worked, V absence, I sick leave, F a past scheduled day with no work. */
    fun tipoCal(uid: Int, f: LocalDate): String? {
        val j = xor(uid, f)
        if (j != null && (j.inicio != null || j.fin != null)) return "T"
        return when (val c = clase(uid, f)) { "V", "I" -> c; "T" -> "F".takeIf { f.isBefore(hoxe()) }; else -> null }
    }

    /** Today's day: the stored one, or a not-started one when today is not a working day. */
    fun deHoxe(uid: Int): Xor? = xor(uid, hoxe()) ?: clase(uid, hoxe()).takeIf { it != "T" }?.let { Xor(0, uid, hoxe(), it) }

    fun horas(j: Xor): Double {
        val i = j.inicio ?: return 0.0
        val f = j.fin ?: j.pausaDesde ?: if (j.estado in 1..3 && j.fecha == hoxe()) agora() else return 0.0
        return maxOf(0.0, horasEntre(i, f) - j.pausas)
    }
    fun pausasAgora(j: Xor) = j.pausas + (j.pausaDesde?.let { horasEntre(it, agora()) } ?: 0.0)
    fun diaria(e: Emp) = tramo(e.horae1, e.horas1) + tramo(e.horae2, e.horas2)
    fun recalcula(j: Xor) { j.extras = if (j.inicio != null && j.fin != null) maxOf(0.0, horas(j) - diaria(emp(j.uid)!!)) else 0.0 }
    fun incidencia(j: Xor) = j.fecha.isBefore(hoxe()) && (j.inicio == null || j.fin == null)

    fun marca(j: Xor, h: LocalDateTime, acc: String, origen: String, lat: Double? = null, lng: Double? = null) {
        j.eventos += Ev(h, when (acc) {
            "inicio" -> "Inicio"; "pausa" -> "Pausa (${PAUSAS[j.pausaTipo]})"; "reanudacion" -> "Reanudación"; else -> "Fin"
        }, origen)
        if (lat != null && lng != null) j.ubicaciones += Ubi(lat, lng, acc, h)
    }

    private fun pechaPausa(j: Xor, h: LocalDateTime) {
        j.pausaDesde?.let { j.pausas += horasEntre(it, h) }
        j.pausaDesde = null
    }

    /** One clocking action at time h; returns the refusal message, or null when done. */
    fun fichar(e: Emp, acc: String, h: LocalDateTime, origen: String, tipoPausa: String = "", lat: Double? = null, lng: Double? = null): String? {
        val f = h.toLocalDate()
        val j = xor(e.uid, f)
        val est = j?.estado ?: 0
        when (acc) {
            "iniciar" -> {
                if (est != 0) return if (est >= 4) "A xornada de hoxe xa está rematada" else "A xornada xa está iniciada"
                val n = j ?: Xor(++seq, e.uid, f, clase(e.uid, f)).also { xornadas += it }
                n.inicio = h; n.estado = 1
                marca(n, h, "inicio", origen, lat, lng)
            }
            "pausar" -> {
                if (est != 1 && est != 3) return "Non hai ningunha xornada en curso"
                if (tipoPausa !in PAUSAS) return "Tipo de pausa non válido"
                j!!.estado = 2; j.pausaDesde = h; j.pausaTipo = tipoPausa
                marca(j, h, "pausa", origen, lat, lng)
            }
            "reanudar" -> {
                if (est != 2) return "A xornada non está en pausa"
                pechaPausa(j!!, h); j.estado = 3
                marca(j, h, "reanudacion", origen, lat, lng)
            }
            "terminar" -> {
                if (est !in 1..3) return "Non hai ningunha xornada en curso"
                pechaPausa(j!!, h); j.fin = h; j.estado = 4; recalcula(j)
                marca(j, h, "fin", origen, lat, lng)
            }
            else -> return "Acción descoñecida: $acc"
        }
        return null
    }

    /** Fills a missing start ("inicio") or end ("fin") of a day at time h. */
    fun pechar(j: Xor, tipo: String?, h: LocalTime, origen: String): String? {
        val t = j.fecha.atTime(h)
        when (tipo) {
            "inicio" -> { if (j.inicio != null) return "A xornada xa ten inicio"; j.inicio = t }
            "fin" -> { if (j.fin != null) return "A xornada xa ten fin"; pechaPausa(j, t); j.fin = t }
            else -> return "Tipo non válido"
        }
        marca(j, t, tipo, origen)
        if (j.inicio != null && j.fin != null) j.estado = 5
        recalcula(j)
        return null
    }

    fun engadeAusencia(uid: Int, causa: String, desde: LocalDate, ata: LocalDate) {
        var d = desde
        while (!d.isAfter(ata)) {
            val fin = minOf(ata, YearMonth.from(d).atEndOfMonth())
            ausencias += Aus(++seq, uid, causa, d.monthValue, d.year, d.dayOfMonth, fin.dayOfMonth, hoxe())
            d = fin.plusDays(1)
        }
    }

    companion object {
        fun cargar(): Datos {
            val s = Gson().fromJson(Datos::class.java.getResourceAsStream("/fichajeserver/seed.json")!!.reader(Charsets.UTF_8), Semente::class.java)
            val d = Datos(s.empresa, s.empleados)
            val h = hoxe()
            s.ausencias.forEach { d.engadeAusencia(it.uid, it.causa, h.minusDays(it.dias_atras.toLong()), h.minusDays(it.dias_atras - it.dias + 1L)) }
            s.partes_it.forEach { d.partes += It(++d.seq, it.uid, it.tipo, h.minusDays(it.baja_dias_atras.toLong()), it.alta_dias_atras?.let { a -> h.minusDays(a.toLong()) }, it.causa_alta) }
            for (x in s.jornadas) for (n in x.dias_atras) {
                val f = h.minusDays(n.toLong())
                val e = d.emp(x.uid)!!
                var k = 0
                fun en(t: String, acc: String, tp: String = "") =
                    d.fichar(e, acc, f.atTime(LocalTime.parse(t)), "app", tp, x.gps?.let { r(it[0] + 0.0007 * k, 6) }, x.gps?.let { r(it[1] + 0.0007 * k++, 6) })
                if (x.inicio == null) {
                    val j = Xor(++d.seq, e.uid, f, d.clase(e.uid, f)).also { d.xornadas += it }
                    j.fin = f.atTime(LocalTime.parse(x.fin)); j.estado = 4
                    d.marca(j, j.fin!!, "fin", "app")
                    continue
                }
                en(x.inicio, "iniciar")
                x.pausas?.forEach { p -> en(p[1], "pausar", p[0]); if (p.size > 2) en(p[2], "reanudar") }
                x.fin?.let { en(it, "terminar") }
            }
            return d
        }
    }
}
