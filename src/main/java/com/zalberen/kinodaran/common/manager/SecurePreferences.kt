/*
 * Declares storage for access and refresh tokens, the token expiration, a device id and an FB
 * login flag.
 */
package com.zalberen.kinodaran.common.manager

interface SecurePreferences {
    fun clear()
    fun getToken(): String?
    fun setToken(token: String)
    fun getRefreshToken(): String?
    fun setRefreshToken(token: String)
    fun hasToken(): Boolean
    fun getTokenExpiration(): Long
    fun setTokenExpiration(value: Long)
    fun getDeviceId(): String?
    fun setDeviceId(deviceId: String)
    fun isFBLogin(): Boolean
    fun setFBLogin()
}
