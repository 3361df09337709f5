/*
 * Binds each Perdida to an item_perdida row: it reorders the date, joins the start and end times
 * into one line and maps tipo to a label. The row's button hands its item back through
 * onCerrarClick. The list is fixed when the adapter is built, so the activity creates a new
 * adapter to change what is shown.
 */
package com.ixbera.dorfichaxe.ui.admin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixbera.dorfichaxe.R
import com.ixbera.dorfichaxe.data.models.Perdida

class PerdidasAdapter(
    private val perdidas: List<Perdida>,
    private val onCerrarClick: (Perdida) -> Unit
) : RecyclerView.Adapter<PerdidasAdapter.PerdidaViewHolder>() {

    /**
     * Views are looked up once per holder and reused whenever the holder is recycled.
     */
    class PerdidaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvNombre: TextView = itemView.findViewById(R.id.tvNombre)
        val tvNif: TextView = itemView.findViewById(R.id.tvNif)
        val tvFecha: TextView = itemView.findViewById(R.id.tvFecha)
        val tvTipo: TextView = itemView.findViewById(R.id.tvTipo)
        val btnCerrar: Button = itemView.findViewById(R.id.btnCerrar)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PerdidaViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_perdida, parent, false)
        return PerdidaViewHolder(view)
    }

    override fun onBindViewHolder(holder: PerdidaViewHolder, position: Int) {
        val perdida = perdidas[position]

        holder.tvNombre.text = perdida.nombre
        holder.tvNif.text = "NIF: ${perdida.nif}"

        // ✅ Formatear fecha: 2026-02-04 → 04/02/2026
        val fechaPartes = perdida.fecha.split("-")
        val fechaFormateada = "${fechaPartes[2]}/${fechaPartes[1]}/${fechaPartes[0]}"

        // ✅ Línea de horas
        val horaInicio = perdida.inicio?.substring(11, 16) ?: ""
        val horaFin = perdida.fin?.substring(11, 16) ?: ""

        // A missing side is shown as "--:--", and when both are missing only the date is shown.
        holder.tvFecha.text = when {
            horaInicio.isNotEmpty() && horaFin.isNotEmpty() ->
                "📅 $fechaFormateada  $horaInicio  $horaFin"
            horaInicio.isNotEmpty() ->
                "📅 $fechaFormateada  $horaInicio  --:--"
            horaFin.isNotEmpty() ->
                "📅 $fechaFormateada  --:--  $horaFin"
            else -> "📅 $fechaFormateada"
        }

        // Trimming lets values with surrounding spaces still match; any other tipo falls to the
        // generic label.
        holder.tvTipo.text = when (perdida.tipo.trim()) {
            "inicio" -> "⏰ Sen inicio"
            "fin" -> "🏁 Sen fin"
            else -> "⚠️ Incompleta"
        }

        // The listener is set again on every bind, so a recycled holder calls back with its
        // current item.
        holder.btnCerrar.setOnClickListener {
            onCerrarClick(perdida)
        }
    }

    override fun getItemCount() = perdidas.size
}
