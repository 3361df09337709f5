/*
 * Shows one row per ParteIT and forwards taps on the row and on its delete icon to callbacks from
 * the activity. Dates are reformatted from yyyy-MM-dd to dd/MM/yyyy, and the tipo code becomes a
 * readable label. updateList replaces the list as a whole. Click handlers look up the item at tap
 * time, so they always read the current list.
 */
package com.ixbera.dorfichaxe.ui.admin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixbera.dorfichaxe.data.models.ParteIT
import com.ixbera.dorfichaxe.databinding.ItemParteItBinding
import java.text.SimpleDateFormat
import java.util.Locale

class PartesITAdapter(
    private var partes: List<ParteIT>,
    private val onItemClick: (ParteIT) -> Unit,
    private val onEliminarClick: (ParteIT) -> Unit
) : RecyclerView.Adapter<PartesITAdapter.ParteITViewHolder>() {

    /**
     * Declared inner so its click listeners can read the adapter's current partes.
     */
    inner class ParteITViewHolder(private val binding: ItemParteItBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // adapterPosition can be NO_POSITION (-1) while the list rebinds; getOrNull turns
                // that into null, so the tap is ignored.
                partes.getOrNull(adapterPosition)?.let(onItemClick)
            }
            binding.ivEliminar.setOnClickListener {
                partes.getOrNull(adapterPosition)?.let(onEliminarClick)
            }
        }

        fun bind(parte: ParteIT) {
            binding.tvNombre.text = parte.empleado_nombre
            binding.tvTipo.text = getTipoDescripcion(parte.tipo)
            binding.tvFechaBaja.text = "Baixa: ${formatearFecha(parte.fecha_baja)}"

            // A null fecha_alta marks a record that is still open.
            if (parte.fecha_alta != null) {
                binding.tvFechaAlta.text = "Alta: ${formatearFecha(parte.fecha_alta)}"
            } else {
                binding.tvFechaAlta.text = "⚕️ En curso"
            }
        }

        /**
         * If the text does not parse, the raw string is returned unchanged. parse reads only a
         * leading yyyy-MM-dd, so extra trailing text is dropped.
         */
        private fun formatearFecha(fecha: String): String {
            return try {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                outputFormat.format(inputFormat.parse(fecha)!!)
            } catch (e: Exception) {
                fecha
            }
        }

        private fun getTipoDescripcion(tipo: String): String {
            // Codes are strings "1" to "7"; any other value, including an empty string, shows
            // "Desconocido".
            return when(tipo) {
                "1" -> "Enfermedad Común"
                "2" -> "Accidente no Laboral"
                "3" -> "Accidente Laboral"
                "4" -> "Enfermedad Profesional"
                "5" -> "Riesgo Embarazo"
                "6" -> "Descanso Maternidad"
                "7" -> "Descanso Maternidad TP"
                else -> "Desconocido"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParteITViewHolder {
        val binding = ItemParteItBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ParteITViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ParteITViewHolder, position: Int) {
        holder.bind(partes[position])
    }

    override fun getItemCount(): Int = partes.size

    /**
     * Keeps the caller's list as it is and redraws every row, since notifyDataSetChanged gives no
     * item-level change events.
     */
    fun updateList(nuevaLista: List<ParteIT>) {
        partes = nuevaLista
        notifyDataSetChanged()
    }
}
