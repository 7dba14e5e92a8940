/*
 * Holds a token with its type, refresh token, a required expires_in and a nullable expiresIn.
 */
package com.zalberen.kinodaran.models

data class AccessToken(
    val token: String,
    val type: String,
    val expires_in: Long,
    val refresh_token: String,
    val expiresIn: Long?
)
