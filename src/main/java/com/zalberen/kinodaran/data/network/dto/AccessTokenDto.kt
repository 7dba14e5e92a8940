/*
 * Access token payload holding the token, its type, lifetime and refresh token.
 */
package com.zalberen.kinodaran.data.network.dto

data class AccessTokenDto(
    val token: String,
    val type: String,
    val expires_in: Long,
    val refresh_token: String,
    val expiresIn: Long = expires_in
)
