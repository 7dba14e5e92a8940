/*
 * Backs a screen that submits a phone number or email address for verification, and also loads
 * location-detail settings. Both verify methods report through the shared _result event. Each one
 * sets Loading at once, then posts the repository's Resource from an IO coroutine, so observers
 * see Loading followed by the outcome. A successful email verification also writes the current
 * time as the token expiration before the result is posted.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.zalberen.kinodaran.common.data.network.dto.AttemptDto
import com.zalberen.kinodaran.common.data.network.dto.LocationDetailDto
import com.zalberen.kinodaran.common.event.liveData.SingleLiveEvent
import com.zalberen.kinodaran.common.manager.SecurePreferences
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.common.repository.SettingsRepository
import com.zalberen.kinodaran.common.viewmodel.BaseVM

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Response

import timber.log.Timber

class AddVerificationAddressViewModel(
        application: Application,
        private val authRepository: AuthRepository,
        private val settingsRepository: SettingsRepository,
        private val securePreferences: SecurePreferences
) : BaseVM(application) {

    private val _result = SingleLiveEvent<Resource<Response<AttemptDto>>>()
    val result: LiveData<Resource<Response<AttemptDto>>> = _result

    private val _locationDetailResult = SingleLiveEvent<LocationDetailDto>()
    val locationDetailResult: LiveData<LocationDetailDto> = _locationDetailResult

    /**
     * Only the Resource's payload is posted and its status is dropped, so a failed load reaches
     * observers as whatever data the Resource carries.
     */
    fun getLocationDetail() {
        viewModelScope.launch(Dispatchers.IO) {
            val data = settingsRepository.getLocationDetailSettings()
            _locationDetailResult.postValue(data.data)
        }
    }

    fun verifyPhoneNumber(phoneNumber: String) {
        // setValue here requires a call on the main thread. Inside the IO coroutine, postValue has
        // to be used instead, because setValue is not allowed off the main thread.
        _result.value = Resource.loading()
        viewModelScope.launch(Dispatchers.IO) {
            val data = authRepository.verifyPhone(phoneNumber)
            Timber.tag("====z").i("verifyPhoneNumber(), data.status = ${data.status}")
            _result.postValue(data)
        }
    }

    fun verifyEmailAddress(emailAddress: String) {
        _result.value = Resource.loading()
        viewModelScope.launch(Dispatchers.IO) {
            val data = authRepository.verifyEmail(emailAddress)
            Timber.tag("====z").i("verifyEmailAddress(), data.status = ${data.status}")
            // The preference is written before postValue, so observers reacting to SUCCESS already
            // see the new expiration, given in milliseconds since the epoch.
            if (data.status == Status.SUCCESS) {
                securePreferences.setTokenExpiration(System.currentTimeMillis())
            }
            _result.postValue(data)
        }
    }
}
