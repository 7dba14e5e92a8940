/*
 * Replaces ImaSdkFactory.createAdsLoader under Robolectric. The replacement loader fetches the ad
 * tag on a background thread, then posts a load error to the main looper; it never reports loaded
 * ads.
 */
package com.zalberen.kinodaran.launcher

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.StreamRequest
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.net.URL
import kotlin.concurrent.thread

/**
 * Stand-in for IMA's ad service, whose script comes from Google's servers and runs in a web view
 * (neither is here): ImaSdkFactory.createAdsLoader hands out [HostAdsLoader]. Registered by HostRunner.
 */
@Implements(className = "com.google.ads.interactivemedia.v3.api.ImaSdkFactory", isInAndroidSdk = false)
class HostAds {
    @Implementation
    fun createAdsLoader(context: Context, settings: ImaSdkSettings, container: AdDisplayContainer): AdsLoader = HostAdsLoader(settings)
}

/** Fetches the ad tag; it plays no ads, so it answers as IMA does when the VAST can't be had or holds none. */
class HostAdsLoader(private val settings: ImaSdkSettings) : AdsLoader {
    private val errorListeners = mutableListOf<AdErrorEvent.AdErrorListener>()

    override fun requestAds(request: AdsRequest) {
        thread {
            val vast = runCatching { URL(request.adTagUrl).readText() }.getOrNull()
            val error = when {
                vast == null -> AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.FAILED_TO_REQUEST_ADS, "ad tag not loaded")
                "<Ad" !in vast -> AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.VAST_EMPTY_RESPONSE, "no ads in the VAST response")
                else -> AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.UNKNOWN_AD_RESPONSE, "this host plays no ads")
            }
            val event = object : AdErrorEvent {
                override fun getError() = error
                override fun getUserRequestContext() = request.userRequestContext
            }
            Handler(Looper.getMainLooper()).post { errorListeners.toList().forEach { it.onAdError(event) } }
        }
    }

    override fun addAdErrorListener(l: AdErrorEvent.AdErrorListener) { errorListeners += l }
    override fun removeAdErrorListener(l: AdErrorEvent.AdErrorListener) { errorListeners -= l }
    /**
     * Loaded listeners are dropped, unlike IMA, which calls them with an AdsManager once ads load.
     */
    override fun addAdsLoadedListener(l: AdsLoader.AdsLoadedListener) {}
    override fun removeAdsLoadedListener(l: AdsLoader.AdsLoadedListener) {}
    override fun getSettings() = settings
    override fun requestStream(request: StreamRequest) = ""
    override fun contentComplete() {}
    override fun release() {}
}
