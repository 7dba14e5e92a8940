/*
 * Keeps per-account preferences in one SharedPreferences store: flags, timestamps, user settings
 * and the app language. Setters write with commit = true, so the value is saved before the call
 * returns. Getters fall back to fixed defaults when a key is absent. Settings and language go
 * through private parsers that both the plain getters and the LiveData getters use, so the two
 * paths agree.
 */
package com.zalberen.kinodaran.common.manager.impl

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.squareup.moshi.Moshi
import com.zalberen.kinodaran.common.extensions.stringLiveData
import com.zalberen.kinodaran.common.manager.AccountPreferencesManager
import com.zalberen.kinodaran.common.models.Language
import com.zalberen.kinodaran.common.models.UserSettings
import timber.log.Timber

class AccountPreferencesManagerImpl(
    private val sharedPreferences: SharedPreferences,
    private val moshi: Moshi,
) : AccountPreferencesManager {

    override fun setHomeDataNotCachedTime(value: Boolean) {
        sharedPreferences.edit(commit = true) { putBoolean(KEY_IS_HOME_DATA_NOT_CACHED_TIME, value) }
    }

    /**
     * Returns true when the key was never written, so a fresh or cleared store reads as true.
     */
    override fun getHomeDataNotCachedTime(): Boolean =
        sharedPreferences.getBoolean(KEY_IS_HOME_DATA_NOT_CACHED_TIME, true)

    override fun getUserSettings(): UserSettings? =
        parseUserSettingsJson(sharedPreferences.getString(KEY_USER_SETTINGS, null))

    /**
     * Watches KEY_USER_SETTINGS through stringLiveData and runs each string through the same
     * parser as getUserSettings, so observers get null while the stored string is null or empty.
     */
    override fun getUserSettingsLiveData(): LiveData<UserSettings?> =
        sharedPreferences.stringLiveData(KEY_USER_SETTINGS, null)
            .map { parseUserSettingsJson(it) }

    override fun getLanguage(): Language =
        parseLanguageJson(sharedPreferences.getString(KEY_LANGUAGE, null))

    /**
     * Uses the same parser as getLanguage, so observers get ENGLISH whenever the key is absent or
     * empty.
     */
    override fun getLanguageLiveData(): LiveData<Language> =
        sharedPreferences.stringLiveData(KEY_LANGUAGE, null)
            .map { parseLanguageJson(it) }

    override fun setUserSettings(userSettings: UserSettings) =
        sharedPreferences.edit(commit = true) {
            putString(KEY_USER_SETTINGS, userSettings.toString())
        }

    override fun setLanguage(language: Language?) =
        sharedPreferences.edit(commit = true) {
            putString(KEY_LANGUAGE, language.toString())
        }

    /**
     * Null or empty input gives null without calling Moshi. Otherwise the string is decoded as
     * UserSettings JSON, and a null result from the adapter is passed on.
     */
    private fun parseUserSettingsJson(json: String?): UserSettings? =
        if (!json.isNullOrEmpty()) {
            moshi.adapter(UserSettings::class.java).fromJson(json)
        } else {
            null
        }

    /**
     * Expects an enum constant name, not JSON. Null or empty falls back to ENGLISH, and a string
     * matching no Language constant makes valueOf throw IllegalArgumentException.
     */
    private fun parseLanguageJson(json: String?): Language =
        if (!json.isNullOrEmpty()) {
            Language.valueOf(json)
        } else {
            Language.ENGLISH
        }

    override fun clearUserData() {
        // The language is read before clearing, because clear() removes it and getLanguage would
        // then only return ENGLISH.
        val lang = getLanguage()
        // clear() drops every key, including flags and timestamps. The setLanguage call below
        // writes the saved language back, so it is the only value left afterwards.
        sharedPreferences.edit {
            clear()
        }
        setLanguage(lang)
    }

    override fun isDeviceProfileShared(): Boolean =
        sharedPreferences.getBoolean(KEY_DEVICE_PROFILE_SHARED, false)

    override fun setDeviceProfileShared(isShared: Boolean) {
        Timber.tag("Splash").d("setDeviceProfileShared, isShared = $isShared")
        sharedPreferences.edit(commit = true) { putBoolean(KEY_DEVICE_PROFILE_SHARED, isShared) }
    }

    override fun isUserMigrated(): Boolean =
        sharedPreferences.getBoolean(KEY_IS_USER_MIGRATED, false)

    /**
     * Only ever writes true. Apart from clearUserData removing the key, nothing here returns the
     * flag to false.
     */
    override fun setUserMigrated() {
        sharedPreferences.edit(commit = true) { putBoolean(KEY_IS_USER_MIGRATED, true) }
    }

    override fun setRationaleNotificationPermRequestedTime(time: Long) {
        sharedPreferences.edit(commit = true) { putLong(KEY_RATIONALE_NOT_PERM_REQUESTED_TIME, time) }
    }

    /**
     * Returns -1 when no time was ever stored.
     */
    override fun getRationaleNotificationPermRequestedTime(): Long =
        sharedPreferences.getLong(KEY_RATIONALE_NOT_PERM_REQUESTED_TIME, -1)

    override fun setSubscriptionForFreeRequestedTime(time: Long) {
        sharedPreferences.edit(commit = true) { putLong(KEY_SUBSCRIPTION_FOR_FREE_REQUESTED_TIME, time) }
    }

    override fun getSubscriptionForFreeRequestedTime(): Long =
        sharedPreferences.getLong(KEY_SUBSCRIPTION_FOR_FREE_REQUESTED_TIME, -1)

    /**
     * Each constant is the literal key written to disk, so changing one leaves values saved under
     * the old key unread.
     */
    companion object {
        const val KEY_USER_SETTINGS = "key_user_settings"
        const val KEY_LANGUAGE = "key_language"
        const val KEY_IS_HOME_DATA_NOT_CACHED_TIME = "IS_HOME_DATA_NOT_CACHED_TIME"
        const val KEY_IS_USER_MIGRATED = "key_is_user_migrated"
        const val KEY_DEVICE_PROFILE_SHARED = "KEY_DEVICE_PROFILE_SHARED"
        const val KEY_RATIONALE_NOT_PERM_REQUESTED_TIME =
            "KEY_RATIONALE_NOT_PERM_REQUESTED_TIME"
        const val KEY_SUBSCRIPTION_FOR_FREE_REQUESTED_TIME =
            "KEY_SUBSCRIPTION_FOR_FREE_REQUESTED_TIME"
    }
}
