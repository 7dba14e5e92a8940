package com.zalberen.kinodaran.common.data.network.util

import android.content.pm.PackageManager
import android.os.Build

import com.zalberen.kinodaran.common.BaseApp
import com.zalberen.kinodaran.common.extensions.isAndroidTV
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.models.Language

import java.util.Collections
import java.util.UUID
import java.util.concurrent.TimeUnit

import okhttp3.CacheControl
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import timber.log.Timber

/**
 * Adds locale, trace id and device id to requests and configures their caching
 */
class DefaultInterceptor(private val accountHelper: AccountHelper) : Interceptor {

    private companion object {
        const val AWS_TRACE_ID = "X-Amzn-Trace-Id"

        const val DEFAULT_SHORT_TIME_CACHE: Int = 10
    }

    /**
     * Built once on first use and reused for every later request.
     */
    private var awsTraceInfo: String? = null

    /**
     * Entries are never removed, so each key is served from cache at most once per interceptor
     * instance.
     */
    private val alreadyUsedFromCache: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())

    override fun intercept(chain: Interceptor.Chain): Response {
        // Get our current locale with language from settings (user settings)
        val locale = accountHelper.getUserSettings()?.language?.locale ?: Language.ENGLISH.locale
        // and inset in url as query params before send to api
        val nUrl = chain.request().url.newBuilder()
            .addQueryParameter("locale", locale)
            .build()

        val requestBuilder = chain.request().newBuilder()
            .url(nUrl)
        addAwsTraceHeader(requestBuilder)


        configForOneTimeCache(nUrl, chain.request(), requestBuilder)

        // Runs after configForOneTimeCache, so when both headers are set this cache control
        // replaces the one-time one.
        configForShortTimedCache(chain.request(), requestBuilder)

        // The header is added only when a device id is available.
        accountHelper.provideDeviceId()?.let {
            requestBuilder.addHeader("device-id", it)
        }
        return chain.proceed(requestBuilder.build())
    }

    private fun addAwsTraceHeader(requestBuilder: Request.Builder) {
        if (awsTraceInfo == null) {
            val isTv = BaseApp.context.isAndroidTV
            val system = if (isTv) "Android-TV" else "Android"
            var appVersion: String? = "unknown"
            try {
                val packageInfo = BaseApp.context.packageManager.getPackageInfo(BaseApp.context.packageName, 0)
                appVersion = packageInfo.versionName
            } catch (ignore: PackageManager.NameNotFoundException) {
            }
            awsTraceInfo = "${system}_${Build.VERSION.RELEASE}_${appVersion}_"
        }
        val uuid = UUID.randomUUID()
        val headerVal = "${awsTraceInfo}_$uuid"
        Timber.i("${AWS_TRACE_ID} : $headerVal")
        requestBuilder.addHeader(AWS_TRACE_ID, headerVal)
    }

    // A CACHE_RESPONSE request is served from the cache only once per URL (locale ignored),
    // after that the network is forced.
    /**
     * @see #configForShortTimedCache(Request, Builder)
     */
    private fun configForOneTimeCache(
        url: HttpUrl,
        original: Request,
        requestBuilder: Request.Builder
    ) {
        if (original.method.equals("GET", ignoreCase = true)) {
            if ("true" == original.headers["CACHE_RESPONSE"]) {
                requestBuilder.removeHeader("CACHE_RESPONSE")
                // Removes a two-capital-letter locale value so the same URL requested in different
                // locales shares one key. The "&" separator stays.
                val cacheKey = url.toString().replace(Regex("locale=[A-Z]{2}"), "")
                if (alreadyUsedFromCache.add(cacheKey)) {

                    //CACHE_RESPONSE: Request can have custom cache data
                    val maxStale: CacheControl = CacheControl.Builder().maxStale(Int.MAX_VALUE, TimeUnit.DAYS).build()
                    requestBuilder.cacheControl(maxStale)
                } else {
                    // The key has been used before, so the cache is bypassed and a fresh response
                    // is fetched.
                    requestBuilder.cacheControl(CacheControl.FORCE_NETWORK)
                }
            }
        }
    }

    /**
     * Caches GET responses for the number of minutes given in the TIMED_CACHE header
     *
     * @see #configForOneTimeCache(HttpUrl, Request, Request.Builder)
     */
    private fun configForShortTimedCache(
        original: Request,
        requestBuilder: Request.Builder
    ) {
        if (original.method.equals("GET", ignoreCase = true)) {
            val timedCache = original.header("TIMED_CACHE")
            if (!timedCache.isNullOrEmpty()) {
                //TIMED_CACHE: Request can have custom cache data using timed cache
                requestBuilder.removeHeader("TIMED_CACHE")
                // Reads the header from the original request, because it was removed only from the
                // builder. A non-numeric value falls back to 10 minutes.
                val minutes: Int = try {
                    original.header("TIMED_CACHE")?.toInt() ?: DEFAULT_SHORT_TIME_CACHE
                } catch (e: Exception) {
                    DEFAULT_SHORT_TIME_CACHE
                }
                requestBuilder.cacheControl(
                    CacheControl.Builder().maxAge(minutes, TimeUnit.MINUTES).maxStale(
                        minutes,
                        TimeUnit.MINUTES
                    ).build()
                )
            }
        }
    }
}
