package com.ixbera.dorfichaxe.data.models

// Respuesta estadísticas
data class EstadisticasResponse(
    val success: Boolean,
    val mes: Int? = null,
    val ano: Int? = null,
    val dashboard: Dashboard? = null,
    val totales: TotalesEmpresa? = null,
    val ranking: List<RankingEmpleado>? = null,
    val error: String? = null
)
