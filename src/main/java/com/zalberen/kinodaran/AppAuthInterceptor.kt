/*
 * Before each API call, checks whether a Facebook login is still valid, and on a failed Graph "me"
 * request logs the user out and reopens AuthenticationActivity. It then hands the request to
 * AuthInterceptor's intercept along with moshi and that activity class.
 */
package com.zalberen.kinodaran

import android.content.Context
import android.content.Intent

import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.squareup.moshi.Moshi
import com.zalberen.kinodaran.common.BaseApp
import com.zalberen.kinodaran.common.data.network.util.AuthInterceptor
import com.zalberen.kinodaran.common.di.apiUrl
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.presenter.activity.AuthenticationActivity

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

class AppAuthInterceptor(
  private val accountHelper: AccountHelper,
  private val context: Context,
  private val moshi: Moshi
) : AuthInterceptor(apiUrl("https://api.streaming.example/"), accountHelper, context) {

  override fun intercept(chain: Interceptor.Chain): Response {
    val originalRequest = chain.request()
    Timber.i("intercept() originalRequest: ${originalRequest.url}")

    Timber.tag("AuthInterceptor").i("request url: ${originalRequest.url}")

    // Only the presence of a No-Authentication header is tested; any value skips the Facebook
    // check.
    if (originalRequest.header("No-Authentication") == null) {
      if (accountHelper.isFBLogin()) {
        val token = AccessToken.getCurrentAccessToken()
        val requestMe = GraphRequest.newMeRequest(
          token
        ) { _, response ->
          if (response?.error != null) {
            // Facebook session no longer valid: log out and return to authentication.
            GlobalScope.launch {
              Timber.tag("TAG_AUTH").i("logout / CASE 1)")
              val app = context.applicationContext as? BaseApp
              app?.logout?.postValue(true)
              accountHelper.logout()
              val intent = Intent(context, AuthenticationActivity::class.java)
              // NEW_TASK is required to start an activity from a non-activity context, and
              // CLEAR_TASK drops the existing back stack.
              intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
              context.startActivity(intent)
            }
          }
        }
        // executeAndWait blocks the interceptor thread until the callback has run, so any logout
        // coroutine is already launched; the request still goes on to super.intercept either way.
        requestMe.executeAndWait()
      }
    }
    return super.intercept(moshi, originalRequest, chain, AuthenticationActivity::class.java)
  }
}
