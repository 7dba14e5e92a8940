/*
 * Holds the account screen's state: it loads the user and their subscription plans, and runs
 * log-out, email verification and account deletion on the IO dispatcher. Each outcome is published
 * through a pair of a private mutable holder and a public read-only LiveData. getUser prefers a
 * fresh server copy and falls back to the user stored by the account helper. logOut reads
 * currentUser, so it only calls the helper's logout once getUser has delivered a user.
 * purchasedEventHandler reloads the plans after a purchase.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.zalberen.kinodaran.common.analytics.AnalyticsEventFactory
import com.zalberen.kinodaran.common.analytics.IPlayerAnalytics
import com.zalberen.kinodaran.common.data.network.dto.AttemptDto
import com.zalberen.kinodaran.common.data.network.dto.MySubscriptionPlan
import com.zalberen.kinodaran.common.event.Event
import com.zalberen.kinodaran.common.event.liveData.SingleLiveEvent
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.models.User
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.common.repository.SubscriptionRepository
import com.zalberen.kinodaran.common.viewmodel.BaseVM

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Response

import timber.log.Timber

class AccountViewModel(
    application: Application, private val accountHelper: AccountHelper,
    private val subscriptionRepository: SubscriptionRepository,
    private val authRepository: AuthRepository,
    private val playerAnalytics: IPlayerAnalytics,
) : BaseVM(application) {

    private val _currentUser = MutableLiveData<User>()
    val currentUser: LiveData<User> = _currentUser


    private val _mySubscriptionPlans = MutableLiveData<List<MySubscriptionPlan>>()
    val mySubscriptionPlans: LiveData<List<MySubscriptionPlan>> = _mySubscriptionPlans


    private val _deleteAccountResult = SingleLiveEvent<Resource<Response<Unit>>>()
    val deleteAccountResult: LiveData<Resource<Response<Unit>>> = _deleteAccountResult


    private val _logOutResult = MutableLiveData<Resource<Unit?>>()
    val logOutResult: LiveData<Resource<Unit?>> = _logOutResult


    private var _verifyEmailResult = SingleLiveEvent<Resource<Response<AttemptDto>>>()
    val verifyEmailResult: LiveData<Resource<Response<AttemptDto>>> = _verifyEmailResult


    /**
     * With requiredUserUpdate false, only the stored user is posted and no network call is made.
     * With true, a failed server call also falls back to the stored user. A success with null data
     * posts nothing, and a success with data is saved locally before it is posted.
     */
    fun getUser(requiredUserUpdate: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            if (!requiredUserUpdate) {
                val user = accountHelper.getUser()
                // postValue is used because this runs on an IO thread; return@launch ends the
                // coroutine right after posting.
                return@launch _currentUser.postValue(user)
            }

            val result = authRepository.getUser()
            if (result.status != Status.SUCCESS) {
                val user = accountHelper.getUser()
                return@launch _currentUser.postValue(user)
            }

            result.data?.let {
                accountHelper.saveUser(it)
                _currentUser.postValue(it)
            }
        }
    }

    /**
     * Only successful results with non-null data are posted, so a failure leaves the previous list
     * in place. force is passed straight through to the repository.
     */
    fun getMySubscriptionPlans(force: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = subscriptionRepository.getMySubscriptionsResource(force)
            if (result.status == Status.SUCCESS) {
                result.data?.let {
                    _mySubscriptionPlans.postValue(it)
                }
            }
        }
    }

    fun logOut() {
        // This is set synchronously, so observers see loading before the background work starts;
        // this line must run on the main thread.
        _logOutResult.value = Resource.loading()
        viewModelScope.launch(Dispatchers.IO) {
            // Analytics is sent before the user check, so it also runs when nobody is signed in.
            playerAnalytics.send(getApplication(), true)
            // No signed-in user: nothing to log out
            if (currentUser.value == null) {
                _logOutResult.postValue(Resource.success(null))
                return@launch
            }

            Timber.tag("TAG_AUTH").i("logout / CASE 2)")
            // The helper's result is posted as it is. The Adjust and analytics calls below run
            // whatever its status.
            val customResult = accountHelper.logout()
            _logOutResult.postValue(customResult)

            Adjust.trackEvent(AdjustEvent("5d6v0y"))
            analytics.updateConfigs()
            analytics.logEvent(AnalyticsEventFactory.logout())
        }
    }

    /**
     * The purchase details are ignored; the plans are reloaded without force.
     */
    val purchasedEventHandler: (Event.Purchased) -> Unit = { _ ->
        getMySubscriptionPlans()
    }

    fun verifyEmailAddress(emailAddress: String) {
        // As in logOut, loading is set synchronously and needs the main thread.
        _verifyEmailResult.value = Resource.loading()
        viewModelScope.launch(Dispatchers.IO) {
            val customResult = authRepository.verifyEmail(emailAddress)
            _verifyEmailResult.postValue(customResult)
        }
    }

    fun deleteAccount() {
        viewModelScope.launch(Dispatchers.IO) {
            // No loading state is emitted here. The local logout runs only when the response data
            // is present and its HTTP status is successful. The result is posted in every case, so
            // observers check both the Resource status and the response.
            val customResult = authRepository.deleteUser()
            customResult.data?.let {
                if (it.isSuccessful) {
                    Timber.tag("TAG_AUTH").i("logout / CASE 3)")
                    accountHelper.logout()
                }
            }
            _deleteAccountResult.postValue(customResult)
        }
    }

}
