/*
 * Shows a list of RankingEmpleado records in a RecyclerView, one row per employee.
 * onCreateViewHolder inflates a row binding, and onBindViewHolder passes the record at that
 * position to the holder, which fills the row's text views. updateList replaces the whole list and
 * makes the RecyclerView redraw every row.
 */
package com.ixbera.dorfichaxe.ui.admin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixbera.dorfichaxe.data.models.RankingEmpleado
import com.ixbera.dorfichaxe.databinding.ItemRankingEmpleadoBinding
import java.text.DecimalFormat

class RankingEmpleadoAdapter(private var ranking: List<RankingEmpleado>) :
    RecyclerView.Adapter<RankingEmpleadoAdapter.RankingViewHolder>() {

    /**
     * One formatter is shared by all holders through the inner class. It gives grouping and one
     * decimal, so 1234.56 prints as "1,234.6" with the default locale's symbols.
     */
    private val decimalFormat = DecimalFormat("#,##0.0")

    inner class RankingViewHolder(private val binding: ItemRankingEmpleadoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(emp: RankingEmpleado) {
            binding.tvNombre.text = emp.nombre
            binding.tvNif.text = emp.nif
            binding.tvHoras.text = decimalFormat.format(emp.horas)
            binding.tvMedia.text = decimalFormat.format(emp.media)
            binding.tvPausas.text = decimalFormat.format(emp.pausas)
            binding.tvDias.text = emp.dias.toString()
            // The else branch writes an empty string, so a recycled row never keeps another
            // employee's extras text.
            binding.tvExtras.text = if (emp.extras > 0) "Extras: ${decimalFormat.format(emp.extras)} h" else ""
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingViewHolder {
        val binding = ItemRankingEmpleadoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RankingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RankingViewHolder, position: Int) {
        holder.bind(ranking[position])
    }

    override fun getItemCount(): Int = ranking.size

    fun updateList(nuevaLista: List<RankingEmpleado>) {
        ranking = nuevaLista
        notifyDataSetChanged()
    }
}
