/*
 * Loads the terms of use and the privacy policy as raw HTML response bodies, with no typed
 * converter.
 */
package com.zalberen.kinodaran.common.data.network.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

private const val ACCEPT_TEXT_HTML = "Accept: text/html"
private const val NO_AUTHENTICATION = "No-Authentication: ignore"

interface PolicyApi {

    /**
     * Callers must read and close the returned ResponseBody. deviceType defaults to ANDROID.
     */
    @Headers(ACCEPT_TEXT_HTML, NO_AUTHENTICATION)
    @GET("terms-of-use")
    suspend fun getTermsOfUse(@Query("device-type") deviceType: String = "ANDROID"): ResponseBody

    @Headers(ACCEPT_TEXT_HTML, NO_AUTHENTICATION)
    @GET("privacy-policy")
    suspend fun getPrivacyPolicy(@Query("device-type") deviceType: String = "ANDROID"): ResponseBody

}
