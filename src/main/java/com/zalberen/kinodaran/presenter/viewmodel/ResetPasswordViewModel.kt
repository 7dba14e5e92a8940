/*
 * Sends a password reset request for an email and exposes the repository's Resource result. The
 * state is set to loading on the calling thread, and the result is posted from Dispatchers.IO.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalberen.kinodaran.common.analytics.AnalyticsEventFactory
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.common.viewmodel.BaseVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResetPasswordViewModel(
    application: Application,
    private val authRepository: AuthRepository
) : BaseVM(application) {

    private val result = MutableLiveData<Resource<Boolean>>()
    val resetPasswordResult: LiveData<Resource<Boolean>> = result

    fun resetPassword(email: String) {
        // Setting the value directly requires the main thread, and it marks the request as loading
        // before any work starts.
        result.value = Resource.loading()
        viewModelScope.launch(Dispatchers.IO) {
            result.postValue(authRepository.resetPassword(email))
            // Analytics runs after the result is posted, whatever the outcome, so a failed reset
            // is also logged.
            analytics.updateConfigs()
            analytics.logEvent(AnalyticsEventFactory.resetPassword())
        }
    }

}
