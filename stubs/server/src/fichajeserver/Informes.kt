// Stand-in for the fichaje server: the PDF reports and the employee QR sheet it serves from /serverstorage/.
package fichajeserver

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import java.io.ByteArrayOutputStream
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.IsoFields
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType1Font

private val MESES = listOf("xaneiro", "febreiro", "marzo", "abril", "maio", "xuño", "xullo", "agosto", "setembro", "outubro", "novembro", "decembro")
private val CAUSAS = listOf("Sen xustificar", "Folga", "Vacacións", "Asuntos propios", "Matrimonio", "Nacemento", "Falecemento", "Traslado", "Sanción")
private fun hm(h: Double) = (Math.round(h * 60)).let { "%d:%02d".format(it / 60, it % 60) }
private fun hora(t: java.time.LocalDateTime?) = t?.toLocalTime()?.toString()?.take(5) ?: "--:--"

/** A small page writer: a title block, then table rows that flow onto new pages with the header repeated. */
private class Pdf(titulo: String, private val cab: List<String>) {
    val doc = PDDocument()
    private lateinit var cs: PDPageContentStream
    private var y = 0f
    private var columnas: List<Pair<String, Float>>? = null

    init { paxina(); texto(50f, titulo, 16f, true); y -= 24; cab.forEach { texto(50f, it); y -= 14 }; y -= 10 }

    private fun paxina() {
        if (::cs.isInitialized) cs.close()
        val p = PDPage(PDRectangle.A4)
        doc.addPage(p)
        cs = PDPageContentStream(doc, p)
        y = 800f
        columnas?.let { c -> fila(c.map { it.first }, true) }
    }

    fun texto(x: Float, s: String, size: Float = 10f, bold: Boolean = false) {
        cs.beginText(); cs.setFont(if (bold) PDType1Font.HELVETICA_BOLD else PDType1Font.HELVETICA, size)
        cs.newLineAtOffset(x, y); cs.showText(s); cs.endText()
    }

    fun taboa(c: List<Pair<String, Float>>) { y -= 6; columnas = null; if (y < 90) paxina(); columnas = c; fila(c.map { it.first }, true) }

    fun fila(v: List<String>, bold: Boolean = false) {
        if (y < 60) paxina()
        columnas!!.zip(v).forEach { (c, s) -> texto(c.second, s, 9f, bold) }
        y -= 14
    }

    fun espazo(alto: Float) { if (y - alto < 60) paxina() else y -= alto }

    fun qr(texto: String) {
        val m = QRCodeWriter().encode(texto, BarcodeFormat.QR_CODE, 0, 0, mapOf(EncodeHintType.MARGIN to 0))
        val lado = 300f / m.width
        y -= 320
        for (i in 0 until m.width) for (j in 0 until m.height) if (m[i, j]) cs.addRect(148f + i * lado, y + 300f - (j + 1) * lado, lado, lado)
        cs.fill()
        y -= 30
    }

    fun bytes(): ByteArray {
        cs.close()
        val n = doc.numberOfPages
        doc.pages.forEachIndexed { i, p ->
            PDPageContentStream(doc, p, PDPageContentStream.AppendMode.APPEND, true).use {
                it.beginText(); it.setFont(PDType1Font.HELVETICA, 8f); it.newLineAtOffset(500f, 30f); it.showText("Páxina ${i + 1} de $n"); it.endText()
            }
        }
        return ByteArrayOutputStream().also { doc.save(it); doc.close() }.toByteArray()
    }
}

object Informes {
    private fun cabeceira(d: Datos, e: Emp, periodo: String) =
        listOf("Empresa: ${d.empresa.nombre}   CIF: ${d.empresa.cif}", "Traballador/a: ${e.nombre}   NIF: ${e.nif}", "Período: $periodo")

    private fun observacion(d: Datos, e: Emp, f: LocalDate): String {
        d.ausencias.find { it.uid == e.uid && it.cubre(f) }?.let { return "Ausencia: " + (CAUSAS.getOrNull((it.causa.toIntOrNull() ?: 0) - 1) ?: "sen especificar") }
        if (d.partes.any { it.uid == e.uid && it.cubre(f) }) return "Baixa IT"
        val j = d.xor(e.uid, f) ?: return ""
        return if (d.incidencia(j)) "Incidencia: falta a " + (if (j.inicio == null) "entrada" else "saída") else ""
    }

    private fun sinaturas(p: Pdf) {
        p.espazo(60f); p.texto(50f, "Sinatura da empresa"); p.texto(330f, "Sinatura do traballador/a")
    }

    fun mensual(d: Datos, e: Emp, ano: Int, mes: Int): ByteArray {
        val ym = YearMonth.of(ano, mes)
        val p = Pdf("Rexistro diario de xornada", cabeceira(d, e, "${MESES[mes - 1]} de $ano"))
        p.taboa(listOf("Día" to 50f, "Entrada" to 95f, "Saída" to 145f, "Pausas" to 195f, "Horas" to 245f, "Extras" to 295f, "Observacións" to 345f))
        val xs = mutableListOf<Xor>()
        for (dia in 1..ym.lengthOfMonth()) {
            val f = ym.atDay(dia)
            val j = d.xor(e.uid, f)?.also { xs += it }
            p.fila(listOf("%02d/%02d".format(dia, mes), hora(j?.inicio), hora(j?.fin), hm(j?.pausas ?: 0.0), hm(j?.let(d::horas) ?: 0.0), hm(j?.extras ?: 0.0), observacion(d, e, f)))
        }
        p.fila(listOf("Total", "", "", hm(xs.sumOf { it.pausas }), hm(xs.sumOf(d::horas)), hm(xs.sumOf { it.extras }), "${xs.count { it.inicio != null }} días con rexistro"), true)
        sinaturas(p)
        return p.bytes()
    }

    fun anual(d: Datos, e: Emp, ano: Int): ByteArray {
        val p = Pdf("Resumo anual de asistencia $ano", cabeceira(d, e, "ano $ano"))
        p.taboa(listOf("Mes" to 50f, "Días" to 140f, "Horas" to 190f, "Pausas" to 250f, "Extras" to 310f, "Ausencias" to 370f, "Días IT" to 440f))
        val todas = d.xornadas.filter { it.uid == e.uid && it.fecha.year == ano }.sortedBy { it.fecha }
        for (mes in 1..12) {
            val xs = todas.filter { it.fecha.monthValue == mes }
            val dias = YearMonth.of(ano, mes).let { ym -> (1..ym.lengthOfMonth()).map(ym::atDay) }
            p.fila(listOf(MESES[mes - 1], "${xs.count { it.inicio != null }}", hm(xs.sumOf(d::horas)), hm(xs.sumOf { it.pausas }), hm(xs.sumOf { it.extras }),
                "${dias.count { f -> d.ausencias.any { it.uid == e.uid && it.cubre(f) } }}", "${dias.count { f -> d.partes.any { it.uid == e.uid && it.cubre(f) } }}"))
        }
        p.fila(listOf("Total", "${todas.count { it.inicio != null }}", hm(todas.sumOf(d::horas)), hm(todas.sumOf { it.pausas }), hm(todas.sumOf { it.extras }), "", ""), true)
        p.taboa(listOf("Data" to 50f, "Entrada" to 130f, "Saída" to 190f, "Pausas" to 250f, "Horas" to 310f, "Extras" to 370f))
        todas.forEach { j -> p.fila(listOf(j.fecha.toString(), hora(j.inicio), hora(j.fin), hm(j.pausas), hm(d.horas(j)), hm(j.extras))) }
        sinaturas(p)
        return p.bytes()
    }

    fun semanal(d: Datos, e: Emp, ano: Int): ByteArray {
        val p = Pdf("Resumo semanal de asistencia $ano", cabeceira(d, e, "ano $ano, por semanas"))
        p.taboa(listOf("Semana" to 50f, "Dende" to 110f, "Ata" to 180f, "Días" to 250f, "Horas" to 300f, "Pausas" to 360f, "Extras" to 420f))
        var lun = LocalDate.of(ano, 1, 4).with(DayOfWeek.MONDAY)
        while (lun.get(IsoFields.WEEK_BASED_YEAR) == ano) {
            val dom = lun.plusDays(6)
            val xs = d.xornadas.filter { it.uid == e.uid && !it.fecha.isBefore(lun) && !it.fecha.isAfter(dom) }
            p.fila(listOf("${lun.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)}", lun.toString(), dom.toString(), "${xs.count { it.inicio != null }}",
                hm(xs.sumOf(d::horas)), hm(xs.sumOf { it.pausas }), hm(xs.sumOf { it.extras })))
            lun = lun.plusWeeks(1)
        }
        sinaturas(p)
        return p.bytes()
    }

    fun qr(d: Datos, e: Emp): ByteArray {
        val p = Pdf("Código QR de fichaxe", listOf("Empresa: ${d.empresa.nombre}", "Traballador/a: ${e.nombre}   NIF: ${e.nif}"))
        p.qr(e.qr)
        p.texto(148f, e.qr, 12f, true)
        p.espazo(20f)
        p.texto(50f, "Escanea este código desde a pantalla de acceso para fichar a entrada ou a saída.")
        return p.bytes()
    }
}
