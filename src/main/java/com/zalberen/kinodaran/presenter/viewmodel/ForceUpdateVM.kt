/*
 * Checks with settingsRepository whether an update is needed and reports the result through
 * one-shot dialog events. The init block starts the first check. Each finished check restarts the
 * ticker, and each tick runs the check again, so the two keep driving each other.
 * forceUpdateTickerFlowJob is the only state they share.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalberen.kinodaran.common.event.liveData.SingleLiveEvent
import com.zalberen.kinodaran.common.extensions.tickerFlow
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 1000 * 60 * 60 = 3,600,000 and 1000 * 60 = 60,000, an hour and a minute in milliseconds.
 */
private const val ONE_HOUR: Long = 1000 * 60 * 60
private const val ONE_MINUTE: Long = 1000 * 60

open class ForceUpdateVM(private val settingsRepository: SettingsRepository) :
    ViewModel() {

    private var forceUpdateTickerFlowJob: Job? = null

    private val _showForceUpdateDialog: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val showForceUpdateDialog: LiveData<Boolean> = _showForceUpdateDialog

    private val _showUpdateDialog: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val showUpdateDialog: LiveData<Boolean> = _showUpdateDialog

    init {
        checkForceUpdate()
    }

    private fun startForceUpdateTicker(period: Long = ONE_HOUR * 12) {
        // Only one ticker may run at a time
        forceUpdateTickerFlowJob?.cancel()
        // The check runs in its own coroutine, so cancelling this job on the next restart does not
        // stop a check that is already in flight.
        forceUpdateTickerFlowJob = tickerFlow(period).onEach {
            checkForceUpdate()
        }.launchIn(viewModelScope)
    }

    private fun checkForceUpdate() {
        viewModelScope.launch(Dispatchers.IO) {
            val res = settingsRepository.checkForceUpdate(193)

            if (res.status == Status.SUCCESS) {
                startForceUpdateTicker()

                // Missing data counts as no update needed.
                val requiredForceUpdate = res.data?.requiredForceUpdate ?: false
                val requiredUpdate = res.data?.requiredUpdate ?: false

                // A forced update wins over an optional one; when neither is needed, false is
                // posted to showUpdateDialog.
                if (requiredForceUpdate)
                    _showForceUpdateDialog.postValue(true)
                else if (requiredUpdate)
                    _showUpdateDialog.postValue(true)
                else
                    _showUpdateDialog.postValue(false)
            } else {
                // On failure the check retries sooner: 60,000 / 2 = 30,000 ms instead of the
                // default 43,200,000.
                startForceUpdateTicker(ONE_MINUTE / 2)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        forceUpdateTickerFlowJob?.cancel()
    }
}
