/*
 * Signs a user in with a Facebook or Google token and reports progress through one observable
 * result. Each sign-in runs on the IO dispatcher: it posts LOADING, asks AuthRepository for an
 * Authenticate, and on success passes it to saveUser. saveUser clears the subscription cache,
 * stores the token and user in AccountHelper, and sends the device profile, and only then posts
 * SUCCESS. A failure or empty response signs the user out of that provider and posts ERROR.
 * Subclasses share saveUser and sendDeviceProfileInfo.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.messaging.FirebaseMessaging
import com.zalberen.kinodaran.App
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.analytics.AnalyticsEventFactory
import com.zalberen.kinodaran.common.event.liveData.SingleLiveEvent
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.models.Authenticate
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.common.repository.SubscriptionRepository
import com.zalberen.kinodaran.common.viewmodel.BaseVM
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber

open class AuthBaseViewModel(
    application: Application,
    val callbackManager: CallbackManager,
    val googleSignInClient: GoogleSignInClient,
    private val authenticationRepository: AuthRepository,
    val accountHelper: AccountHelper,
    private val subscriptionRepository: SubscriptionRepository
) : BaseVM(application) {

    /**
     * Written with postValue because every writer runs on the IO dispatcher, not the main thread;
     * the Boolean is true only in the SUCCESS state.
     */
    protected val _registerResult = SingleLiveEvent<Resource<Boolean>>()
    val registerResult: LiveData<Resource<Boolean>> = _registerResult

    fun authWithFacebook(token: String) {
        viewModelScope.launch(Dispatchers.IO) {

            // Posted before the network call so observers can show progress; it stays the last
            // value if the repository returns a status other than SUCCESS or ERROR.
            _registerResult.postValue(Resource(Status.LOADING, false))

            val authToken = authenticationRepository.authWithFacebook(token)
            when (authToken.status) {
                Status.SUCCESS -> {
                    if (authToken.data != null) {
                        // Marks the Facebook login before saveUser, so it is recorded before
                        // SUCCESS is posted.
                        accountHelper.setFBLogin()
                        // saveUser posts SUCCESS and logs the register event, so a successful
                        // Facebook sign-in logs both register and login analytics events.
                        saveUser(authToken.data)
                        logAdjustEvent("imkyw9")
                        analytics.updateConfigs()
                        analytics.logEvent(AnalyticsEventFactory.login())

                        Timber.tag("fb_auth").i("authWithFacebook/ SUCCESS")
                    } else {
                        Timber.tag("fb_auth").i("authWithFacebook/ SUCCESS, token data is empty")
                        // A SUCCESS with null data counts as a failure; the exception passed on
                        // may be null here, so observers get ERROR without a cause.
                        authWithFacebookFailed(authToken.exception)
                    }
                }
                Status.ERROR -> {
                    Timber.tag("fb_auth").i("authWithFacebook/ ERROR, exception = ${authToken.exception}")
                    authWithFacebookFailed(authToken.exception)
                }
                else -> Unit
            }
        }
    }

    fun authWithGoogle(token: String) {
        viewModelScope.launch(Dispatchers.IO) {

            _registerResult.postValue(Resource(Status.LOADING, false))

            val authToken = authenticationRepository.authWithGoogle(token)
            when (authToken.status) {
                Status.SUCCESS -> {
                    if (authToken.data != null) {
                        // Unlike the Facebook path, no provider-specific login flag is set on
                        // AccountHelper before saving.
                        saveUser(authToken.data)
                        logAdjustEvent("imkyw9")
                        analytics.updateConfigs()
                        analytics.logEvent(AnalyticsEventFactory.login())
                        Timber.tag("google_auth").i("authWithGoogle/ SUCCESS")
                    } else {
                        Timber.tag("google_auth").i("authWithGoogle/ SUCCESS, token data is empty")
                        authWithGoogleFailed(authToken.exception)
                    }
                }
                Status.ERROR -> {
                    Timber.tag("google_auth").i("authWithGoogle/ ERROR, exception = ${authToken.exception}")
                    authWithGoogleFailed(authToken.exception)
                }
                else -> Unit
            }
        }
    }

    protected suspend fun saveUser(authenticate: Authenticate) {
        // Cleared before the new token is stored, so subscription data cached for a previous
        // account is not shown to the new one.
        subscriptionRepository.clearCache()

        Timber.tag("TAG_AUTH").i("setToken: CASE 1")
        accountHelper.apply {
            saveToken(authenticate.access_token)
            saveUser(authenticate.user)
            // Suspends until the device-profile request finishes, so SUCCESS below is posted only
            // after that attempt, whether it worked or not.
            setDeviceProfileShared(sendDeviceProfileInfo())
        }
        Timber.tag("TAG_AUTH").d("registerResult: _registerResult.postValue(Resource(Status.SUCCESS, true))")
        _registerResult.postValue(Resource(Status.SUCCESS, true))
        logAdjustEvent("6b27zw")
        analytics.updateConfigs()
        analytics.logEvent(AnalyticsEventFactory.register())
    }

    protected suspend fun sendDeviceProfileInfo(): Boolean {
        // Falls back to false when resources are unavailable, so the profile is then sent as a
        // phone.
        val isTablet = getApplication<Application>().resources?.getBoolean(R.bool.isTablet) ?: false
        val applicationContext = getApplication<Application>()
        // Falls back to fetching the FCM token when the app has none cached
        val token = (applicationContext as App).pushNotificationToken
            ?: try {
                FirebaseMessaging.getInstance().token.await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.tag("TAG_AUTH").w(e, "sendDeviceProfileInfo: token fetch failed")
                // With no push token the profile is not sent at all, and saveUser records false as
                // the shared flag.
                return false
            }
        val result = authenticationRepository.postDeviceProfileInfo(
            applicationContext, token, isTablet,
            applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).versionName
        )
        // True only when the response has data and that data reports success; a null response body
        // gives false.
        return result.data?.isSuccessful ?: false
    }

    private fun logAdjustEvent(tag: String) {
        Adjust.trackEvent(AdjustEvent(tag))
    }

    private fun authWithGoogleFailed(e: Exception?) {
        // Clears the Google session so the next attempt shows the account picker again rather than
        // reusing the failed account.
        googleSignInClient.signOut()
        _registerResult.postValue(Resource(Status.ERROR, false, e))
    }

    private fun authWithFacebookFailed(e: Exception?) {
        // Logs out of the Facebook SDK session so a failed backend login does not leave a Facebook
        // session behind.
        LoginManager.getInstance().logOut()
        _registerResult.postValue(Resource(Status.ERROR, false, e))
    }

}
