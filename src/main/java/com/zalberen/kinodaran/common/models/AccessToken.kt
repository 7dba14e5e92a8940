/*
 * Holds a token, its type, an expires_in count and a refresh token.
 */
package com.zalberen.kinodaran.common.models

data class AccessToken(
    val token: String,
    val type: String,
    val expires_in: Long,
    val refresh_token: String
)
