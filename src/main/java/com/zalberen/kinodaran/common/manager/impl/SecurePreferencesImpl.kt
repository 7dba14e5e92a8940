/*
 * Keeps the auth token, its expiration, the refresh token, the device id and the FB login flag in
 * an injected EncryptedSharedPreferences, each under a fixed key. Every write goes through
 * commit(), so a read right after sees the value. Missing entries read back as null, 0 or false.
 * clear() empties the whole preferences file, not only the tokens.
 */
package com.zalberen.kinodaran.common.manager.impl

import androidx.security.crypto.EncryptedSharedPreferences

import com.zalberen.kinodaran.common.manager.SecurePreferences

import timber.log.Timber

internal class SecurePreferencesImpl(
    private val encryptedSharedPreferences: EncryptedSharedPreferences,
) : SecurePreferences {
    override fun setToken(token: String) {
        Timber.tag("TAG_AUTH").i("setToken")
        saveStringData(KEY_TOKEN, token)
    }

    /**
     * Only whether the token is null is logged, never its value.
     */
    override fun getToken(): String? {
        return getStringData(KEY_TOKEN).also {
            Timber.tag("TAG_AUTH").i("getToken: token is null -> ${it == null}")
        }
    }

    /**
     * True for any stored string; it does not check getTokenExpiration.
     */
    override fun hasToken(): Boolean {
        return getStringData(KEY_TOKEN) != null
    }

    override fun setTokenExpiration(value: Long) {
        encryptedSharedPreferences.edit().apply {
            putLong(KEY_TOKEN_EXPIRATION, value)
            commit()
        }
    }

    /**
     * Returns 0 when no expiration has been stored.
     */
    override fun getTokenExpiration(): Long {
        return encryptedSharedPreferences.getLong(KEY_TOKEN_EXPIRATION, 0)
    }

    override fun setRefreshToken(token: String) {
        saveStringData(KEY_REFRESH_TOKEN, token)
    }

    override fun getRefreshToken(): String? = getStringData(KEY_REFRESH_TOKEN)

    override fun setDeviceId(deviceId: String) {
        saveStringData(KEY_DEVICE_ID, deviceId)
    }

    override fun getDeviceId(): String? {
        return getStringData(KEY_DEVICE_ID)
    }

    /**
     * Only ever sets the flag to true; clear() is the only way here to reset it.
     */
    override fun setFBLogin() {
        encryptedSharedPreferences.edit().apply {
            putBoolean(KEY_FB_LOG_IN, true)
            commit()
        }
    }

    override fun isFBLogin(): Boolean {
        return encryptedSharedPreferences.getBoolean(KEY_FB_LOG_IN, false)
    }

    /**
     * Removes every key, including the device id and FB flag, despite the log message.
     */
    override fun clear() {
        Timber.tag("TAG_AUTH").i("clear token")
        encryptedSharedPreferences.edit().clear().commit()
    }

    /**
     * commit() writes synchronously on the calling thread, so callers wait for the write.
     */
    private fun saveStringData(key: String, data: String) {
        encryptedSharedPreferences.edit().apply {
            putString(key, data)
            commit()
        }
    }

    private fun getStringData(key: String) = encryptedSharedPreferences.getString(key, null)

    private companion object {
        const val KEY_TOKEN = "KEY_TOKEN"
        const val KEY_TOKEN_EXPIRATION = "KEY_TOKEN_EXPIRATION"
        const val KEY_REFRESH_TOKEN = "KEY_REFRESH_TOKEN"
        const val KEY_DEVICE_ID = "KEY_DEVICE_ID"
        const val KEY_FB_LOG_IN = "KEY_FB_LOG_IN"
    }
}
