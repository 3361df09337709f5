/*
 * Shows a list of employees, each row holding a name, a NIF and an on/off switch. Every change the
 * user makes to a switch goes back to the caller through onEstadoChange, with that row's employee
 * and the new checked value. onCreateViewHolder inflates a row and caches its three views.
 * onBindViewHolder fills them from the current list, and updateList swaps in a whole new list and
 * rebinds every row.
 */
package com.ixbera.dorfichaxe.ui.admin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixbera.dorfichaxe.R
import com.ixbera.dorfichaxe.data.models.EmpleadoEstado

class EmpleadoEstadoAdapter(
    private var empleados: List<EmpleadoEstado>,
    private val onEstadoChange: (EmpleadoEstado, Boolean) -> Unit
) : RecyclerView.Adapter<EmpleadoEstadoAdapter.EmpleadoEstadoViewHolder>() {

    class EmpleadoEstadoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvNombre: TextView = itemView.findViewById(R.id.tvNombre)
        val tvNif: TextView = itemView.findViewById(R.id.tvNif)
        val switchActivo: SwitchCompat = itemView.findViewById(R.id.switchActivo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmpleadoEstadoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_empleado_estado, parent, false)
        return EmpleadoEstadoViewHolder(view)
    }

    override fun onBindViewHolder(holder: EmpleadoEstadoViewHolder, position: Int) {
        val empleado = empleados[position]
        holder.tvNombre.text = empleado.nombre
        holder.tvNif.text = "NIF: ${empleado.nif}"
        
        // Evitar que al recargar la lista dispare el listener
        holder.switchActivo.setOnCheckedChangeListener(null)
        holder.switchActivo.isChecked = empleado.activo

        // The lambda captures the employee from this bind, so a recycled holder reports the row it
        // shows now. The adapter never writes empleado.activo itself.
        holder.switchActivo.setOnCheckedChangeListener { _, isChecked ->
            onEstadoChange(empleado, isChecked)
        }
    }

    override fun getItemCount(): Int = empleados.size
    
    fun updateList(nuevaLista: List<EmpleadoEstado>) {
        empleados = nuevaLista
        // Nothing is diffed, so every visible row goes through onBindViewHolder again, which is
        // why the listener is cleared there first.
        notifyDataSetChanged()
    }
}
