/*
 * Models a login reply whose success flag comes with a non-null Data payload.
 */
package com.ixbera.dorfichaxe.data.models

data class LoginResponse(
    val success: Boolean,
    val data: Data
) {
    /**
     * Carries user, company and session details; admin is kept as an Int.
     */
    data class Data(
        val uid: Int,
        val eid: Int,
        val nombre: String,
        val token: String,
        val nif: String,
        val empNombre: String,
        val empCif: String,
        val admin: Int,
        val perfil: String
    )
}
