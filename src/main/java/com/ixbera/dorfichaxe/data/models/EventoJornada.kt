/*
 * Holds one workday event as plain text: its time, type and origin.
 */
package com.ixbera.dorfichaxe.data.models

data class EventoJornada(
    val hora: String,
    val tipo: String,
    val origen: String
)
