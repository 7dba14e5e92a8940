/*
 * Exposes the stored user settings from AccountHelper and writes changes back. Each setter edits
 * the current UserSettings, or a fresh default one when none is loaded, saves it through
 * AccountHelper, and logs an analytics event.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData

import com.zalberen.kinodaran.common.analytics.AnalyticsEventFactory
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.models.Language
import com.zalberen.kinodaran.common.models.UserSettings
import com.zalberen.kinodaran.common.viewmodel.BaseVM

class SettingsViewModel(application: Application, private val accountHelper: AccountHelper) :
    BaseVM(application) {

    val userSettings = accountHelper.getUserSettingsLiveData()

    fun setStreamWifiOnly(streamWifiOnly: Boolean) {
        // When no settings are loaded, a new UserSettings is created, so every other field keeps
        // its default value when saved.
        userSettings.value.apply {
            if (this == null) {
                val settings = UserSettings()
                settings.streamWifiOnlyOn = streamWifiOnly
                accountHelper.saveUserSettings(settings)
            } else {
                this.streamWifiOnlyOn = streamWifiOnly
                accountHelper.saveUserSettings(this)
            }
        }
        analytics.logEvent(AnalyticsEventFactory.wiFiOnlyPlaying(streamWifiOnly))
    }

    /**
     * This is a suspend function, so it must be called from a coroutine.
     */
    suspend fun setSelectedLanguage(language: Language?) {
        userSettings.value.apply {
            if (this == null) {
                val settings = UserSettings()
                // A null language is stored as ENGLISH. The event at the end of the method still
                // logs an empty locale for it.
                settings.language = language ?: Language.ENGLISH
                accountHelper.saveUserSettings(settings)
                // Settings are saved first, then the language is applied to AccountHelper, then
                // the analytics configs are refreshed.
                accountHelper.setLanguage(settings.language)
                analytics.updateConfigs()
            } else {
                this.language = language ?: Language.ENGLISH
                accountHelper.saveUserSettings(this)
                accountHelper.setLanguage(this.language)
                analytics.updateConfigs()
            }
        }
        analytics.logEvent(AnalyticsEventFactory.language(language?.locale ?: ""))
    }

    fun getCurrentSelectedLanguage(): Language = accountHelper.getLanguage()

    /**
     * The getter asks AccountHelper for its LiveData on every access.
     */
    val selectedLanguageLiveData : LiveData<Language>
        get() = accountHelper.getLanguageLiveData()

    /**
     * Returns the same value as getCurrentSelectedLanguage.
     */
    fun getSelectedLanguage(): Language = accountHelper.getLanguage()
}
