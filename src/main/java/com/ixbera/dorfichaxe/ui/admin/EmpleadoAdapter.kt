/*
 * Lists employees in a RecyclerView with each one's name, NIF and a one-line summary of the
 * morning and afternoon entry and exit times. Each bind builds that summary from whichever of the
 * four time fields are set. It also attaches a click listener that passes the bound employee to
 * the caller.
 */
package com.ixbera.dorfichaxe.ui.admin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixbera.dorfichaxe.R
import com.ixbera.dorfichaxe.data.models.Empleado

class EmpleadoAdapter(
    private var empleados: List<Empleado>,
    private val onClick: (Empleado) -> Unit
) : RecyclerView.Adapter<EmpleadoAdapter.EmpleadoViewHolder>() {

    class EmpleadoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvNombre: TextView = itemView.findViewById(R.id.tvNombre)
        val tvNif: TextView = itemView.findViewById(R.id.tvNif)
        val tvHorarios: TextView = itemView.findViewById(R.id.tvHorarios)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmpleadoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_empleado, parent, false)
        return EmpleadoViewHolder(view)
    }

    override fun onBindViewHolder(holder: EmpleadoViewHolder, position: Int) {
        val empleado = empleados[position]

        holder.tvNombre.text = empleado.nombre
        holder.tvNif.text = "NIF: ${empleado.nif}"

        // ✅ Mostrar as horas de entrada e saída definidas, separadas por " · "
        val horarios = mutableListOf<String>()

        // Each time is added only when it is non-null and non-empty. For example, horae1 "08:00"
        // and horas1 "14:00" with no afternoon times give "⏰ AM:08:00 · -14:00".
        if (!empleado.horae1.isNullOrEmpty()) {
            horarios.add("AM:${empleado.horae1}")
        }
        if (!empleado.horas1.isNullOrEmpty()) {
            horarios.add("-${empleado.horas1}")
        }
        if (!empleado.horae2.isNullOrEmpty()) {
            horarios.add("PM:${empleado.horae2}")
        }
        if (!empleado.horas2.isNullOrEmpty()) {
            horarios.add("-${empleado.horas2}")
        }

        // When all four times are missing, the row shows the no-schedule text instead of a bare
        // clock.
        holder.tvHorarios.text = if (horarios.isEmpty()) {
            "⏰ Sen horario definido"
        } else {
            "⏰ ${horarios.joinToString(" · ")}"
        }

        // The listener is set again on every bind, so a recycled row replaces its old listener and
        // reports the employee it now shows.
        holder.itemView.setOnClickListener {
            onClick(empleado)
        }
    }

    override fun getItemCount(): Int = empleados.size

    /**
     * Swaps the list as a whole and redraws every row, since no per-item change is computed.
     */
    fun updateList(nuevaLista: List<Empleado>) {
        empleados = nuevaLista
        notifyDataSetChanged()
    }
}
