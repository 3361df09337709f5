/*
 * Holds the edited values for one workday, picked by id, with every other field kept as a string.
 */
package com.ixbera.dorfichaxe.data.models

data class UpdateJornadaRequest(
    val jornada_id: Int,
    val fecha: String,
    val inicio: String,
    val fin: String,
    val pausas: String,
    val extras: String
)
