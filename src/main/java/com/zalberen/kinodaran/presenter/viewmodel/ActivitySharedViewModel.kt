/*
 * Shared ViewModel that holds activity-wide screen state: the selected tab, a trailer-muted flag
 * and a cache of background bitmaps keyed by media id. Subscription reads and writes pass straight
 * through to SubscriptionRepository. For phone confirmation, listeners are first registered with
 * addConfirmPhoneEventListener, and then requestConfirmCode starts the SSE request that feeds them
 * events. updateUserData refetches the user and replaces the stored copy. When the ViewModel is
 * cleared, every cached bitmap is recycled.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.graphics.Bitmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalberen.kinodaran.common.data.network.api.sse.ConfirmPhoneSseRequest
import com.zalberen.kinodaran.common.data.network.api.sse.SseEventListener
import com.zalberen.kinodaran.common.data.network.dto.AlertDto
import com.zalberen.kinodaran.common.data.network.dto.MySubscriptionPlan
import com.zalberen.kinodaran.common.data.network.dto.sse.confirmPhone.ConfirmPhoneEvent
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.common.repository.SubscriptionRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ActivitySharedViewModel(
        private val sseRequestBuilder: ConfirmPhoneSseRequest,
        private val authRepository: AuthRepository,
        private val accountHelper: AccountHelper,
        private val subscriptionRepository: SubscriptionRepository
) : ViewModel() {

    /**
     * Lives as long as the ViewModel; each bitmap still in this map is recycled in onCleared.
     */
    private val backgroundBitmaps: MutableMap<Long, Bitmap> = mutableMapOf()

    private val _currentTab = MutableLiveData<Int>()
    val currentTab: LiveData<Int> = _currentTab

    /**
     * Plain field rather than LiveData, so a change is seen only when code reads it again; it
     * starts muted.
     */
    var trailerMuted = true

    /**
     * Uses setValue, so this must be called on the main thread.
     */
    fun setCurrentTab(currentTab: Int) {
        _currentTab.value = currentTab
    }

    fun subscriptionsUpdatedLiveData(): LiveData<List<MySubscriptionPlan>> {
        return subscriptionRepository.getSubscriptionsUpdatedLiveData()
    }

    suspend fun getMySubscriptions(): List<MySubscriptionPlan> {
        return subscriptionRepository.getMySubscriptions()
    }

    fun updateMySubscriptionPlans(plans: List<MySubscriptionPlan>, newIds: List<String>, alert: AlertDto?) {
        subscriptionRepository.setMySubscriptionData(plans, newIds, alert)
    }

    fun getAcknowledgeMtsSubsLiveData(): LiveData<AlertDto?> {
        return subscriptionRepository.getAcknowledgeMtsSubscription()
    }

    fun saveBackground(mediaId: Long, bitmap: Bitmap) {
        backgroundBitmaps[mediaId] = bitmap
    }

    fun getBackground(mediaId: Long): Bitmap? {
        return backgroundBitmaps[mediaId]
    }

    /**
     * Once this has run, a bitmap obtained earlier from getBackground can no longer be drawn,
     * because Android rejects drawing a recycled bitmap.
     */
    override fun onCleared() {
        super.onCleared()
        backgroundBitmaps.values.forEach {
            it.recycle()
        }
    }

    fun addConfirmPhoneEventListener(eventListener: SseEventListener<ConfirmPhoneEvent>) {
        sseRequestBuilder.addConfirmPhoneEventListener(eventListener)
    }

    /**
     * Returns the launched Job so the caller can cancel or join the request; the ViewModel's own
     * scope also cancels it when the ViewModel is cleared.
     */
    fun requestConfirmCode(code: String): Job {
        return viewModelScope.launch {
            sseRequestBuilder.request(code)
        }
    }

    /**
     * The cache is cleared and the user saved only when the status is SUCCESS and the data is
     * non-null. On any other result the stored user stays as it was.
     */
    fun updateUserData(): Job {
        return viewModelScope.launch {
            val resourceResponse = authRepository.getUser()
            if (resourceResponse.status == Status.SUCCESS) {
                val user = resourceResponse.data
                if (user != null) {
                    accountHelper.clearCacheDir()
                    accountHelper.saveUser(user)
                }
            }
        }
    }
}
