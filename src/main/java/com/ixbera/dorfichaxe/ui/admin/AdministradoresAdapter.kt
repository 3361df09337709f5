/*
 * Lists administrators in a RecyclerView with name, NIF and company, and calls onEnviarClick with
 * a row's administrator when its send button is pressed. Two lists are kept: listaOriginal holds
 * the full set and administradores holds the rows on screen. updateList replaces both, while the
 * filter reads listaOriginal and writes only administradores. Every search therefore runs against
 * the full list, and an empty query restores it.
 */
package com.ixbera.dorfichaxe.ui.admin

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.ixbera.dorfichaxe.data.models.Administrador
import com.ixbera.dorfichaxe.databinding.ItemAdminBinding
import java.util.Locale

class AdministradoresAdapter(
    private var administradores: List<Administrador>,
    private val onEnviarClick: (Administrador) -> Unit
) : RecyclerView.Adapter<AdministradoresAdapter.AdminViewHolder>(), Filterable {

    /**
     * Starts as the constructor list and is never changed by filtering, so one query never narrows
     * the next.
     */
    private var listaOriginal: List<Administrador> = administradores

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdminViewHolder {
        val binding = ItemAdminBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AdminViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AdminViewHolder, position: Int) {
        holder.bind(administradores[position])
    }

    override fun getItemCount(): Int = administradores.size

    inner class AdminViewHolder(private val binding: ItemAdminBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(admin: Administrador) {
            binding.tvNombre.text = admin.nombre
            binding.tvNif.text    = admin.nif
            binding.tvEmpresa.text = admin.empresa

            // The listener is set again on each bind, so a recycled row always sends the
            // administrator it currently shows.
            binding.btnEnviar.setOnClickListener {
                onEnviarClick(admin)
            }
        }
    }

    fun updateList(nuevaLista: List<Administrador>) {
        listaOriginal = nuevaLista
        // Both lists are reset, so any active filter is dropped until the filter runs again.
        administradores = nuevaLista
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Query and fields are lowercased with the same default locale, which makes the
                // match case-insensitive. A null constraint counts as an empty query.
                val query = constraint?.toString()?.lowercase(Locale.getDefault()) ?: ""
                val filtrados = if (query.isEmpty()) {
                    listaOriginal
                } else {
                    // Substring match on any of the three fields. For example, the query "12"
                    // keeps an entry whose NIF is "X1234" even when neither its name nor its
                    // company contains it.
                    listaOriginal.filter { admin ->
                        admin.nombre.lowercase(Locale.getDefault()).contains(query) ||
                                admin.nif.lowercase(Locale.getDefault()).contains(query) ||
                                admin.empresa.lowercase(Locale.getDefault()).contains(query)
                    }
                }
                val results = FilterResults()
                results.values = filtrados
                results.count = filtrados.size
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // performFiltering runs on a worker thread and publishResults on the main thread.
                // The displayed list is swapped only here, on the main thread.
                administradores = results?.values as List<Administrador>
                notifyDataSetChanged()
            }
        }
    }
}
