/*
 * Displays a list of JornadaHistorial rows in a RecyclerView, showing each row's date, entry and
 * exit time, and hours worked. The close button appears only on rows flagged with an incident and
 * passes that row to onPecharClick. Tapping the row passes it to onItemClick instead. The view
 * holder is an inner class that reads the adapter's current list at click time. updateList swaps
 * that list for a new one and redraws every row.
 */
package com.ixbera.dorfichaxe.ui.fichaje

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixbera.dorfichaxe.data.models.JornadaHistorial
import com.ixbera.dorfichaxe.databinding.ItemHistorialBinding

/**
 * onItemClick defaults to the same callback as onPecharClick, so unless a caller overrides it,
 * tapping anywhere on a row acts like the close button.
 */
class HistorialAdapter(
    private var jornadas: List<JornadaHistorial>,
    private val onPecharClick: (JornadaHistorial) -> Unit,
    private val onItemClick: (JornadaHistorial) -> Unit = onPecharClick
) : RecyclerView.Adapter<HistorialAdapter.HistorialViewHolder>() {

    inner class HistorialViewHolder(private val binding: ItemHistorialBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // adapterPosition is NO_POSITION (-1) while the row is being removed or re-laid
                // out, and getOrNull turns that, or a position past the end of a newly swapped
                // list, into an ignored tap.
                jornadas.getOrNull(adapterPosition)?.let(onItemClick)
            }
        }

        fun bind(jornada: JornadaHistorial) {
            binding.tvFecha.text = jornada.fechaFormateada

            // Mostrar só a hora (HH:mm)
            val horaInicio = jornada.inicio?.substring(11, 16) ?: "--:--"
            val horaFin = jornada.fin?.substring(11, 16) ?: "--:--"

            binding.tvInicio.text = "Entrada: $horaInicio"
            binding.tvFin.text = "Saída: $horaFin"
            binding.tvHoras.text = jornada.horasFormateadas

            // Botón Pechar: Só visible se hai incidencia
            if (jornada.tiene_incidencia) {
                binding.btnPechar.visibility = View.VISIBLE
                // Rows are recycled, so the listener is reattached on every bind to capture the
                // jornada currently shown.
                binding.btnPechar.setOnClickListener { onPecharClick(jornada) }
            } else {
                binding.btnPechar.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistorialViewHolder {
        val binding = ItemHistorialBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HistorialViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HistorialViewHolder, position: Int) {
        holder.bind(jornadas[position])
    }

    override fun getItemCount() = jornadas.size

    fun updateList(nuevaLista: List<JornadaHistorial>) {
        jornadas = nuevaLista
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }
}
