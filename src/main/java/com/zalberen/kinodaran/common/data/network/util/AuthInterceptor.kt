package com.zalberen.kinodaran.common.data.network.util

import android.content.Context
import android.content.Intent

import com.squareup.moshi.Moshi
import com.zalberen.kinodaran.common.BaseApp
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.models.AccessToken

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import timber.log.Timber

/**
 * Perform authorization routine (refresh token process)
 */
abstract class AuthInterceptor(private val baseUrl: String,
                               private val accountHelper: AccountHelper,
                               private val context: Context,
) : Interceptor {

    private val refreshTokenPath = "auth/refresh-token"

    /**
     * Entry point for subclasses. It attaches the bearer token and refreshes when the local token
     * is missing or expired, or when the server answers 401. The original request is then retried
     * at most once. `clazz` is the activity started after a failed refresh.
     */
    protected fun intercept(
        moshi: Moshi,
        originalRequest: Request,
        chain: Interceptor.Chain,
        clazz: Class<*>?
    ): okhttp3.Response {

        Timber.tag(TAG).i("request url: ${originalRequest.url}")
        // Do nothing in case "No-Authentication" in header
        if (originalRequest.header("No-Authentication") != null) {
            // Requests marked No-Authentication skip all token handling.
            return chain.proceed(originalRequest)
        }
        // Get our current token
        val token = accountHelper.getToken()
        // If token is valid
        if (isValidToken(token, accountHelper.getTokenExpiration())) {
            // Add Authorization header to original request
            val newRequest = originalRequest.newBuilder()
                .addHeader(AUTHORIZATION_HEADER_NAME, "$BEARER_TOKEN $token")
                .build()

            // Proceed with original request
            val response = chain.proceed(newRequest)

            // 401 returned on EXPIRED token
            return if (response.code == 401) {
                Timber.tag("TAG_AUTH").i("request failed (401)")
                response.close()
                // Serializes refreshes across threads sharing this interceptor. Each caller
                // reaching this point still performs its own refresh.
                synchronized(this) {
                    // Require new access token
                    handleTokenExpired(moshi, originalRequest, chain, clazz)
                }
            } else response

        } else {
            // If current token in not valid
            Timber.tag("TAG_AUTH").i("invalid token")
            // The token is missing or expired locally, so the request is never sent with it.
            // Refresh happens first.
            return synchronized(this) {
                handleTokenExpired(moshi, originalRequest, chain, clazz)
            }
        }
    }


    /**
     * Handle refreshToken cold flow
     */
    private fun handleTokenExpired(moshi: Moshi,
                                   originalRequest: Request,
                                   chain: Interceptor.Chain,
                                   clazz: Class<*>?
    ): okhttp3.Response {

        // Create new Request
        val refreshTokenRequest =
            createRefreshTokenRequest(originalRequest, accountHelper.getRefreshToken())
        // Proceed Request
        val refreshTokenResponse = chain.proceed(refreshTokenRequest)
        // Handle Response
        return handleRefreshTokenResponse(
            moshi,
            refreshTokenResponse,
            originalRequest,
            chain,
            clazz
        )
    }


    /**
     * Handle refreshToken (second part of cold flow)
     */
    private fun handleRefreshTokenResponse(
        moshi: Moshi,
        refreshTokenResponse: okhttp3.Response,
        originalRequest: Request,
        chain: Interceptor.Chain,
        clazz: Class<*>? = null
    ): okhttp3.Response {
        // If everything is ok
        return if (refreshTokenResponse.isSuccessful) {
            Timber.tag("TAG_AUTH").i("refreshToken request is isSuccessful")
            storeTokens(
                moshi,
                refreshTokenResponse
            ) // Store new tokens pair
            // Reads back the token that storeTokens just saved. The retried response is returned
            // as is, even if it is another 401, so refresh never loops.
            val newRequestWithAccessToken = originalRequest.newBuilder()
                .addHeader(AUTHORIZATION_HEADER_NAME, "$BEARER_TOKEN ${accountHelper.getToken() ?: ""}")
                .build()
            // Proceed again only once
            chain.proceed(newRequestWithAccessToken)
        } else {
            Timber.tag("TAG_AUTH").i("refreshToken request is not successful")
            // Log out and restart with the given activity as a new task
            GlobalScope.launch {
                Timber.tag("TAG_AUTH").i("logout / CASE 4)")
                (context.applicationContext as? BaseApp)?.logout?.postValue(true)
                accountHelper.logout(false)

                // FLAG_ACTIVITY_NEW_TASK is required because `context` may not be an Activity.
                // CLEAR_TASK drops the existing back stack, so `clazz` becomes the only activity.
                val intent = Intent(context, clazz)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context.startActivity(intent)
            }
            refreshTokenResponse.close()
            // Proceed with the original request, without authorization
            chain.proceed(originalRequest)
        }
    }

    /**
     * Creates new refresh token request
     */
    private fun createRefreshTokenRequest(
        originalRequest: Request,
        refreshToken: String?
    ): Request {
        // Logs only whether a refresh token exists, never its value.
        Timber.tag(TAG).d("createRefreshTokenRequest: hasRefreshToken = ${refreshToken != null}")
        val refreshTokenRequestBuilder = Request.Builder()
        refreshToken?.let {
            refreshTokenRequestBuilder.addHeader(REFRESH_TOKEN_HEADER_NAME, it)
        }
        // The refresh token travels only in the header. POST needs a body, so an empty JSON body
        // is sent.
        refreshTokenRequestBuilder
            .post("".toRequestBody("application/json".toMediaTypeOrNull()))
            .url("$baseUrl$refreshTokenPath")
        return refreshTokenRequestBuilder.build()
    }

    /**
     * Parses the refresh token response and stores the new tokens in [AccountHelper].
     */
    private fun storeTokens(moshi: Moshi, refreshTokenResponse: okhttp3.Response) {

        // string() reads the whole body and closes it. A null body throws here.
        val refreshTokenResponseBody = refreshTokenResponse.body!!.string()
        // Parses AccessToken entity
        val adapter = moshi.adapter(
            AccessToken::class.java
        )
        // Malformed JSON makes Moshi throw out of intercept. A JSON null gives null and only a
        // warning, leaving the old token stored.
        val refreshTokenInfo = adapter.fromJson(refreshTokenResponseBody)
        refreshTokenInfo?.let {
            Timber.tag("TAG_AUTH").i("setToken: CASE 3")
            // Save it
            accountHelper.saveToken(it)
        }
            ?: Timber.tag("TAG_AUTH").w( "access token is null")
    }

    /**
     * Checks if the current Access Token is valid by verifying its expiration date
     */
    private fun isValidToken(token: String?, tokenExpiration: Long?): Boolean {
        return if (token == null || tokenExpiration == null) {
            Timber.tag("TAG_AUTH").d("isValidToken = false because of token is null: ${token == null}")
            false
        } else {
            // Expiration is compared in epoch milliseconds with no margin. A token expiring while
            // in flight is handled by the 401 branch.
            tokenExpiration > System.currentTimeMillis()
        }
    }

    companion object {
        private const val AUTHORIZATION_HEADER_NAME = "Authorization"
        private const val REFRESH_TOKEN_HEADER_NAME = "refresh-token"
        private const val BEARER_TOKEN = "Bearer"
        const val TAG = "AuthInterceptor"
    }
}
