/*
 * Lists workday events as rows showing hour, type and origin, using generated view binding rather
 * than findViewById. Rows have no listeners, and updateList replaces the whole list.
 */
package com.ixbera.dorfichaxe.ui.admin

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixbera.dorfichaxe.data.models.EventoJornada
import com.ixbera.dorfichaxe.databinding.ItemEventoBinding

class EventosAdapter(
    private var eventos: List<EventoJornada>
) : RecyclerView.Adapter<EventosAdapter.EventoViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventoViewHolder {
        val binding = ItemEventoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EventoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EventoViewHolder, position: Int) {
        holder.bind(eventos[position])
    }

    override fun getItemCount(): Int = eventos.size

    fun updateList(nuevaLista: List<EventoJornada>) {
        eventos = nuevaLista
        // Rebinds all rows at once with no per-item change tracking or animations.
        notifyDataSetChanged()
    }

    inner class EventoViewHolder(private val binding: ItemEventoBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Runs on every rebind and overwrites all three texts, so a recycled row keeps no text
         * from its previous event.
         */
        fun bind(evento: EventoJornada) {
            binding.tvHora.text = evento.hora
            binding.tvTipo.text = evento.tipo
            binding.tvOrigen.text = evento.origen
        }
    }
}
