package com.ixbera.dorfichaxe.ui.viewmodel

import com.ixbera.dorfichaxe.data.models.Jornada

// Estado da pantalla de fichaxe: conexión, estado da xornada (0-5), xornada actual e último erro
data class FichajeUiState(
    val conectado: Boolean = false,
    val estado: Int = 0,
    val jornada: Jornada? = null,
    val error: String? = null
)
