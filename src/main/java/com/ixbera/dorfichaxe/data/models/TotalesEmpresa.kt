/*
 * An Int count plus four non-nullable Double totals.
 */
package com.ixbera.dorfichaxe.data.models

data class TotalesEmpresa(
    val empleados_con_datos: Int,
    val horas_totales: Double,
    val media_horas: Double,
    val pausas_totales: Double,
    val extras_totales: Double
)
