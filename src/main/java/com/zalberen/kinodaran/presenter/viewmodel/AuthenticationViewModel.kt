/*
 * Drives sign-up on the authentication screen. guestLogin and register each set a loading state on
 * the inherited _registerResult LiveData from the calling thread. Each then runs its repository
 * call on the IO dispatcher and posts the outcome from there. The callback manager, Google client,
 * account helper and subscription repository are only passed on to AuthBaseViewModel, which
 * supplies the accountHelper, analytics, sendDeviceProfileInfo and saveUser used here. Guest login
 * stores the token and user itself, while registration hands the response to saveUser.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Application

import androidx.lifecycle.viewModelScope

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.zalberen.kinodaran.common.analytics.AnalyticsEventFactory
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.common.repository.SubscriptionRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class AuthenticationViewModel(
    application: Application,
    callbackManager: CallbackManager,
    googleSignInClient: GoogleSignInClient,
    private val authRepository: AuthRepository,
    accountHelper: AccountHelper,
    subscriptionRepository: SubscriptionRepository
) : AuthBaseViewModel(
    application,
    callbackManager,
    googleSignInClient,
    authRepository,
    accountHelper,
    subscriptionRepository
) {

    fun guestLogin() {
        // This uses value rather than postValue, so guestLogin must be called on the main thread;
        // observers see loading before the IO work starts.
        _registerResult.value = Resource.loading()

        viewModelScope.launch(Dispatchers.IO) {
            val result = authRepository.loginWithGuest()
            // Only SUCCESS and ERROR post a result, so any other status, or SUCCESS with null
            // data, leaves observers on loading.
            when (result.status) {
                Status.SUCCESS -> {
                    // check if response data is not null
                    result.data?.let {

                        // save token and user
                        accountHelper.saveToken(it.access_token)
                        // The token and user are stored before sendDeviceProfileInfo runs.
                        accountHelper.saveUser(it.user)

                        // send device profile info
                        val deviceProfileIsSet = sendDeviceProfileInfo()
                        // Stores whatever Boolean sendDeviceProfileInfo returns as the
                        // device-profile-shared flag.
                        accountHelper.setDeviceProfileShared(deviceProfileIsSet)

                        // set success status to livedata
                        Timber.tag("TAG_AUTH").i("setToken: CASE 2")


                        // Success carries true as its data and passes the result's exception field
                        // along unchanged.
                        _registerResult.postValue(Resource(Status.SUCCESS, true, result.exception))
                    }
                }
                Status.ERROR -> {
                    _registerResult.postValue(
                        Resource(
                            Status.ERROR,
                            false,
                            result.exception
                        )
                    )
                }
                else -> {}
            }

            // Analytics and the Adjust event come after the when, so they run whatever status the
            // login returned.
            analytics.updateConfigs()
            analytics.logEvent(AnalyticsEventFactory.browse())


            // Reports a fixed Adjust event token on each guest login attempt that reaches this
            // point.
            Adjust.trackEvent(AdjustEvent("lk1by1"))
        }
    }

    fun register(name: String, dob: Long, email: String, password: String) {
        _registerResult.value = Resource.loading()

        viewModelScope.launch(Dispatchers.IO) {
            // The stored user decides the path; with no stored user, a new account is registered.
            val user = accountHelper.getUser()
            // a guest account is migrated instead of registering a new one
            val result = if (user != null && user.isGuest()) {
                authRepository.migrate(name, dob, email, password)
            } else {
                authRepository.register(name, dob, email, password)
            }
            when (result.status) {
                Status.SUCCESS -> {
                    // check if response data is not null
                    result.data?.let {
                        // Unlike guestLogin, storing the response and posting the result are left
                        // to the inherited saveUser.
                        saveUser(it)
                    }
                }
                // An error posts false together with the repository exception.
                Status.ERROR -> {
                    _registerResult.postValue(
                        Resource(
                            Status.ERROR,
                            false,
                            result.exception
                        )
                    )
                }
                else -> {}
            }
        }
    }
}
