/*
 * Adds app-level helpers to the update checks: a repeating analytics upload, tests on country and
 * phone number, and stored timestamps. The timestamps and the language LiveData are read and
 * written straight through accountHelper. The country code is fetched from settingsRepository on
 * each call. Callers start and stop the analytics ticker, and onCleared also cancels it.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.zalberen.kinodaran.common.analytics.IPlayerAnalytics
import com.zalberen.kinodaran.common.extensions.tickerFlow
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.models.Language
import com.zalberen.kinodaran.common.repository.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class MainViewModel(
    private val application: Application,
    private val accountHelper: AccountHelper,
    private val analytics: IPlayerAnalytics,
    private val settingsRepository: SettingsRepository,
) : ForceUpdateVM(settingsRepository) {

    private var tickerFlowJob: Job? = null

    val selectedLanguageLiveData: LiveData<Language> get() = accountHelper.getLanguageLiveData()

    /**
     * Nothing is cached here; each get and set goes straight to accountHelper.
     */
    var rationaleNotificationPermRequestedTime: Long
        get() {
            return accountHelper.getRationaleNotificationPermRequestedTime()
        }
        set(value) {
            accountHelper.setRationaleNotificationPermRequestedTime(value)
        }

    var subscriptionForFreeRequestedTime: Long
        get() {
            return accountHelper.getSubscriptionForFreeRequestedTime()
        }
        set(value) {
            accountHelper.setSubscriptionForFreeRequestedTime(value)
        }

    fun startAnalyticsSenderTicker() {
        // initialDelay is 1 * 1000 * 60 = 60,000 ms; each tick runs analytics.send on the IO
        // dispatcher.
        tickerFlowJob = tickerFlow(initialDelay = 1 * 1000 * 60).onEach {
            withContext(Dispatchers.IO) {
                analytics.send(application)
            }
        }.launchIn(viewModelScope)
    }

    fun stopAnalyticsSenderTicker() {
        tickerFlowJob?.cancel()
    }

    suspend fun isFromArmenia(): Boolean {
        // If data, locationDetail or countryCode is null, the result is null, which compares
        // unequal and gives false.
        return getCountryCode() == "AM"
    }

    suspend fun getCountryCode(): String? {
        return settingsRepository.getLocationDetailSettings().data?.locationDetail?.countryCode
    }

    // Phone number prefixes treated as MTS numbers
    suspend fun isMtsUser(): Boolean {
        // The == true checks turn a null user or null phone number into false instead of null.
        val phone = accountHelper.getUser()?.phoneNumber
        return phone?.startsWith("+37477") == true ||
                phone?.startsWith("+37493") == true ||
                phone?.startsWith("+37494") == true ||
                phone?.startsWith("+37498") == true
    }

    override fun onCleared() {
        super.onCleared()
        // Also cancels the analytics ticker, whose job is tracked apart from the update ticker
        // that super cancels.
        tickerFlowJob?.cancel()
    }
}
