package com.ixbera.dorfichaxe.ui.viewmodel

import com.ixbera.dorfichaxe.data.models.Jornada
import com.ixbera.dorfichaxe.utils.Constantes

// Estado da pantalla de fichaxe: conexión, estado da xornada (0-5), xornada actual e último erro
data class FichajeUiState(
    val conectado: Boolean = false,
    val estado: Int = Constantes.JORNADA_NO_INICIADA,
    val jornada: Jornada? = null,
    val error: String? = null
)
