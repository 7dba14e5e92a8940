/*
 * Signs in with email and password through AuthRepository on the IO dispatcher. It reports the
 * outcome on _registerResult, which comes from AuthBaseViewModel: loading first, then SUCCESS with
 * true after the user is saved, or ERROR with false. The Google, Facebook, subscription and
 * account dependencies are only passed to the base class.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Application

import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.common.repository.SubscriptionRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import androidx.lifecycle.viewModelScope

import timber.log.Timber

class SignInViewModel(
    application: Application,
    googleSignInClient: GoogleSignInClient,
    callbackManager: CallbackManager,
    private val authenticationRepository: AuthRepository,
    subscriptionRepository: SubscriptionRepository,
    accountHelper: AccountHelper
) : AuthBaseViewModel(
    application,
    callbackManager,
    googleSignInClient,
    authenticationRepository,
    accountHelper,
    subscriptionRepository
) {
    fun login(email: String, password: String) {
        // Loading is set with value, so login must be called on the main thread. The coroutine
        // below uses postValue instead.
        _registerResult.value = Resource.loading()

        viewModelScope.launch(Dispatchers.IO) {
            val authResponse = authenticationRepository.login(email, password)
            if (authResponse.status == Status.SUCCESS) {
                val authData = authResponse.data
                // A success with no data is reported as an error that carries no exception.
                if (authData == null) {
                    _registerResult.postValue(Resource(Status.ERROR, false))
                    return@launch
                }
                Timber.tag("TAG_AUTH").d("SignInViewModel, login, SUCCESS")
                // saveUser runs before success is posted.
                saveUser(authData)
                _registerResult.postValue(Resource(Status.SUCCESS, true))
            } else if (authResponse.status == Status.ERROR) {
                _registerResult.postValue(Resource(Status.ERROR, false, authResponse.exception))
            }
        }
    }
}
