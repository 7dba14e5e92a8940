/*
 * Drives two-step address verification: verifyAddress asks the backend to send a code to a phone
 * or email, and confirmVerificationAddress checks the code the user enters. Each call sets a
 * loading state synchronously, then posts the outcome into its LiveData from an IO coroutine.
 * Phone codes are confirmed through an event listener on the shared activity view model. Email
 * codes go through the repository, and on success the stored user is refreshed before the result
 * is reported.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalberen.kinodaran.common.data.network.api.sse.SseEventListener
import com.zalberen.kinodaran.common.data.network.dto.AttemptDto
import com.zalberen.kinodaran.common.data.network.dto.sse.confirmPhone.ConfirmPhoneEvent
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.common.viewmodel.BaseVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response
import timber.log.Timber

class VerificationViewModel(
    application: Application,
    private val authRepository: AuthRepository,
    private val sharedViewModel: ActivitySharedViewModel,
    private val accountHelper: AccountHelper
) : BaseVM(application) {

    private val _confirmationResult = MutableLiveData<Resource<Boolean>>()
    val confirmationResult: LiveData<Resource<Boolean>> get() = _confirmationResult

    private val _verifyPhoneResult = MutableLiveData<Resource<Response<AttemptDto>>>()
    val verifyPhoneResult: LiveData<Resource<Response<AttemptDto>>> get() = _verifyPhoneResult

    fun verifyAddress(phoneNumber: String, isEmailVerification: Boolean) {
        _verifyPhoneResult.value = Resource.loading()
        viewModelScope.launch(Dispatchers.IO) {
            // When isEmailVerification is true, the phoneNumber argument is passed to verifyEmail
            // unchanged, so in that case it carries the email address.
            val res = if(!isEmailVerification) authRepository.verifyPhone(phoneNumber) else authRepository.verifyEmail(phoneNumber)
            _verifyPhoneResult.postValue(res)
        }
    }

    fun confirmVerificationAddress(code: String, isEmailVerification: Boolean) {
        _confirmationResult.value = Resource.loading()

        viewModelScope.launch(Dispatchers.IO) {
            if(!isEmailVerification){
                // The listener is registered before the code is requested, so the reply event has
                // a handler when it arrives; on this path the result comes only from the listener,
                // not from this coroutine.
                sharedViewModel.addConfirmPhoneEventListener(object : SseEventListener<ConfirmPhoneEvent> {
                    override fun onSuccess(data: ConfirmPhoneEvent) {
                        // Only a CodeVerificationEvent yields a result; any other event type is
                        // ignored and leaves the loading state in place.
                        when (data) {
                            is ConfirmPhoneEvent.CodeVerificationEvent -> _confirmationResult.postValue(Resource.success(data.success))
                            else -> {}
                        }
                    }
                    override fun onFailure(throwable: Throwable) {
                        // A throwable with no message is reported as an error reading Unknown
                        // error.
                        _confirmationResult.postValue(Resource.error(Exception(throwable?.message ?: "Unknown error")))
                    }
                })
                sharedViewModel.requestConfirmCode(code)
            }
            else {
                val res = authRepository.confirmEmail(code)
                // A success whose data is false or null skips the user refresh and is posted
                // unchanged, as is any error from confirmEmail.
                if(res.status == Status.SUCCESS && res.data == true) {
                    val userRes = authRepository.getUser()
                    Timber.tag("====z").i("authenticationApi.getUser() = $userRes")
                    // If getUser fails or returns no data, an error is posted.
                    if(userRes.status == Status.SUCCESS && userRes.data != null) {
                        userRes.data?.let {
                            // The cache directory is cleared before the fresh user is saved, and
                            // the value posted afterwards is the original confirmEmail result,
                            // whose data is true.
                            accountHelper.clearCacheDir()
                            accountHelper.saveUser(it)
                            _confirmationResult.postValue(res)
                        }
                    }
                    else _confirmationResult.postValue(Resource.error(userRes.exception))
                }
                else _confirmationResult.postValue(res)
            }
        }
    }
}
