/*
 * Models one ParteIT record for an employee and turns its coded tipo and causa_alta fields into
 * Spanish labels. A record with no fecha_alta counts as still open.
 */
package com.ixbera.dorfichaxe.data.models

data class ParteIT(
    val numero: Int,
    val uid: Int,
    val empleado_nombre: String,
    val tipo: String,
    val fecha_baja: String,
    val fecha_alta: String?,
    val causa_alta: String?
) {
    /**
     * Matches tipo as an exact string, so only "1" to "7" get a label; "01" or any other value
     * gives "Desconocido".
     */
    fun getTipoDescripcion(): String {
        return when(tipo) {
            "1" -> "Enfermedad Común"
            "2" -> "Accidente no Laboral"
            "3" -> "Accidente Laboral"
            "4" -> "Enfermedad Profesional"
            "5" -> "Riesgo Embarazo"
            "6" -> "Descanso Maternidad"
            "7" -> "Descanso Maternidad TP"
            else -> "Desconocido"
        }
    }

    /**
     * Codes are two-digit strings, so "1" does not match "01". A null causa_alta and any unlisted
     * code both give "Pendiente".
     */
    fun getCausaAltaDescripcion(): String {
        return when(causa_alta) {
            "01" -> "Curación"
            "02" -> "Fallecimiento (<365 días)"
            "03" -> "Inspección médica (<365 días)"
            "04" -> "Propuesta incapacidad"
            "05" -> "Agotamiento de plazo"
            "06" -> "Mejoría permite trabajo"
            "07" -> "Incomparecencia"
            "10" -> "Control INSS (12 meses)"
            "17" -> "Recuperación capacidad profesional"
            "18" -> "Incomparecencia (contratos formación)"
            "20" -> "Inicio Maternidad (SPS)"
            "53" -> "Alta inspección INSS"
            "55" -> "Propuesta IP antes 12 meses"
            "56" -> "Fallecimiento"
            "57" -> "Alta MATEPSS (Art. 128)"
            else -> "Pendiente"
        }
    }

    /**
     * Only a null fecha_alta counts as active; causa_alta is not checked.
     */
    fun isActivo(): Boolean = fecha_alta == null
}
