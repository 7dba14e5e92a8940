/*
 * Declares the per-account preference store that AccountHelper forwards to: user settings and
 * language, each also as LiveData, plus flags and request timestamps.
 */
package com.zalberen.kinodaran.common.manager

import androidx.lifecycle.LiveData
import com.zalberen.kinodaran.common.models.Language
import com.zalberen.kinodaran.common.models.UserSettings

interface AccountPreferencesManager {

    fun getUserSettings(): UserSettings?
    fun setUserSettings(userSettings: UserSettings)
    fun getUserSettingsLiveData(): LiveData<UserSettings?>

    fun getHomeDataNotCachedTime(): Boolean
    fun setHomeDataNotCachedTime(value: Boolean)

    fun isDeviceProfileShared(): Boolean
    fun setDeviceProfileShared(isShared: Boolean)

    fun isUserMigrated(): Boolean
    fun setUserMigrated()

    fun getLanguage(): Language
    /**
     * Takes a nullable Language, though getLanguage always returns a non-null one.
     */
    fun setLanguage(language: Language?)
    fun getLanguageLiveData(): LiveData<Language>

    fun getRationaleNotificationPermRequestedTime(): Long
    fun setRationaleNotificationPermRequestedTime(time: Long)

    fun getSubscriptionForFreeRequestedTime(): Long
    fun setSubscriptionForFreeRequestedTime(time: Long)

    /**
     * Called by AccountHelper during logout, before secure preferences are cleared.
     */
    fun clearUserData()
}
