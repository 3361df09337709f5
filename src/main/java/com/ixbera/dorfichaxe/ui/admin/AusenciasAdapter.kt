/*
 * Shows absences in a RecyclerView, one row per Ausencia with its name, NIF, cause text and day
 * range. Both click listeners look up the row's item by its current adapter position in the
 * adapter's list, so after updateList swaps that list, later clicks act on the new data. Tapping a
 * row opens AusenciaFormActivity with the absence's fields as extras, and tapping the delete icon
 * hands the absence to the caller's callback.
 */
package com.ixbera.dorfichaxe.ui.admin

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixbera.dorfichaxe.data.models.Ausencia
import com.ixbera.dorfichaxe.databinding.ItemAusenciaBinding

class AusenciasAdapter(
    private var ausencias: List<Ausencia>,
    private val onItemClick: (Ausencia) -> Unit,
    private val onEliminarClick: (Ausencia) -> Unit
) : RecyclerView.Adapter<AusenciasAdapter.AusenciaViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AusenciaViewHolder {
        val binding = ItemAusenciaBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AusenciaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AusenciaViewHolder, position: Int) {
        holder.bind(ausencias[position])
    }

    override fun getItemCount() = ausencias.size

    /**
     * Replaces the whole list and redraws every row, with no per-item diff.
     */
    fun updateList(nuevaLista: List<Ausencia>) {
        ausencias = nuevaLista
        notifyDataSetChanged()
    }

    inner class AusenciaViewHolder(private val binding: ItemAusenciaBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The listeners are attached once per holder rather than in bind, so they read the
         * position when clicked instead of keeping a stale item.
         */
        init {
            // ✅ Pasamos os datos da ausencia á nova venta como extras
            binding.root.setOnClickListener {
                // getOrNull turns a missing position, such as -1 while a row is being removed,
                // into a silent no-op instead of an index exception.
                val ausencia = ausencias.getOrNull(adapterPosition) ?: return@setOnClickListener
                // These extra keys must match the ones AusenciaFormActivity reads, or that field
                // arrives empty there.
                val intent = Intent(itemView.context, AusenciaFormActivity::class.java).apply {
                    putExtra("item", ausencia.item)
                    putExtra("uid", ausencia.uid)
                    putExtra("nombre", ausencia.nombre)
                    putExtra("nif", ausencia.nif)
                    putExtra("causa", ausencia.causa)
                    putExtra("dia_desde", ausencia.dia_desde)
                    putExtra("dia_hasta", ausencia.dia_hasta)
                    putExtra("mes", ausencia.mes)
                    putExtra("ano", ausencia.ano)
                    putExtra("fecha", ausencia.fecha)
                }
                itemView.context.startActivity(intent)
            }
            
            binding.ivEliminar.setOnClickListener {
                ausencias.getOrNull(adapterPosition)?.let(onEliminarClick)
            }
        }

        fun bind(ausencia: Ausencia) {
            binding.tvNombre.text = ausencia.nombre
            binding.tvNif.text = ausencia.nif
            binding.tvTipo.text = ausencia.causaTexto
            binding.tvPeriodo.text = ausencia.rangoDias.toString()
        }
    }
}
