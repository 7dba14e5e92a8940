package com.zalberen.kinodaran.common.manager

interface SecurePreferences {
    fun clear()
    var token: String?
    var refreshToken: String?
    fun hasToken(): Boolean
    var tokenExpiration: Long
    var deviceId: String?
    val isFBLogin: Boolean
    /**
     * Takes no argument, so this call can set the flag but never pass false.
     */
    fun setFBLogin()
}
