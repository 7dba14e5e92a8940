/*
 * Sets up process-wide services when the application starts and holds feature flags that other
 * code reads later. onCreate creates a coroutine scope, starts Koin dependency injection, logging
 * and analytics, then starts an asynchronous Firebase Remote Config fetch and sets up Adjust
 * tracking. The fetch callback later fills the unlock collections, the banner config and the
 * boolean flags, so any reader that runs before the callback sees empty collections, null or
 * false. The nested callbacks class passes activity resume and pause events to Adjust.
 */
package com.zalberen.kinodaran

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.facebook.FacebookSdk
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.threetenabp.AndroidThreeTen
import com.squareup.moshi.Moshi
import com.zalberen.kinodaran.common.BaseApp
import com.zalberen.kinodaran.common.analytics.impl.AppAnalytics
import com.zalberen.kinodaran.common.data.network.dto.BannerConfig
import com.zalberen.kinodaran.common.di.apiUrl
import com.zalberen.kinodaran.common.di.dbModule
import com.zalberen.kinodaran.common.di.converterModule
import com.zalberen.kinodaran.common.di.networkModule
import com.zalberen.kinodaran.common.di.repositoryModule
import com.zalberen.kinodaran.common.di.sendAnalytics
import com.zalberen.kinodaran.common.di.baseUrl
import com.zalberen.kinodaran.common.util.MetadataHelper
import com.zalberen.kinodaran.models.UnlockType
import com.zalberen.kinodaran.models.Unlocker
import com.zalberen.kinodaran.util.FileLoggingTree
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import timber.log.Timber
import java.util.concurrent.TimeUnit

class App : BaseApp() {

    /**
     * Resolved lazily through Koin, so it is first used only after initKoin has run.
     */
    private val analytics by inject<AppAnalytics>()

    /**
     * Parent job of applicationScope; as a SupervisorJob, one failed child coroutine does not
     * cancel its siblings.
     */
    private val job = SupervisorJob()
    private lateinit var applicationScope: CoroutineScope

    private val _unlockedMedias = mutableSetOf<Unlocker>()
    /**
     * This is the same set object, exposed read-only, so items added later by the Remote Config
     * callback show up here; reassigning this var breaks that link.
     */
    var unlockedMedias = _unlockedMedias as Set<Unlocker>

    private val _crewIdsForUnlocking = mutableListOf<Long>()
    /**
     * Shares the backing list in the same way as unlockedMedias.
     */
    var crewIdsForUnlocking = _crewIdsForUnlocking as List<Long>

    var vivaMessagingEnabled = false

    /**
     * Outer key and inner key are numeric ids parsed from the JSON keys; it stays null until a
     * non-empty value parses.
     */
    var unlockMediaDoubleClickData: Map<Long, Map<Long, List<String>>>? = null

    var pushNotificationToken: String? = null

    var bannerData: BannerConfig? = null

    var showAmeriaCardBanner: Boolean = false

    override fun onCreate() {
        super.onCreate()

        // Must be assigned before initAnalytics, which launches into this scope.
        applicationScope = CoroutineScope(Dispatchers.Main + job)

        // Koin starts first because initAnalytics and the Remote Config callback both resolve
        // objects from it.
        initKoin()
        initLogger()
        initAnalytics()

        setupFirebaseRemoteConfig()

        val config = AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "sandbox", true)
        config.setLogLevel(LogLevel.WARN)
        config.setOnAttributionChangedListener { attribution ->
            Timber.d("Attribution callback called!")
            Timber.d("Attribution: " + attribution.toString())
        }
        config.setOnEventTrackingSucceededListener { eventSuccessResponseData ->
            Timber.d("Event success callback called!")
            Timber.d("Event success data: " + eventSuccessResponseData.toString())
        }
        config.setOnEventTrackingFailedListener { eventFailureResponseData ->
            Timber.d("Event failure callback called!")
            Timber.d("Event failure data: " + eventFailureResponseData.toString())
        }
        config.setOnSessionTrackingSucceededListener { sessionSuccessResponseData ->
            Timber.d("Session success callback called!")
            Timber.d("Session success data: " + sessionSuccessResponseData.toString())
        }
        config.setOnSessionTrackingFailedListener { sessionFailureResponseData ->
            Timber.d("Session failure callback called!")
            Timber.d("Session failure data: " + sessionFailureResponseData.toString())
        }
        config.setOnDeeplinkResponseListener { deeplink ->
            Timber.d("Deferred deep link callback called!")
            Timber.d("Deep link URL: " + deeplink.toString())
            // Returning true lets Adjust open the received deferred deep link.
            true
        }
        // Lets Adjust send tracking data while the app is in the background.
        config.setSendInBackground(true)
        Adjust.onCreate(config)

        // Adjust is not told about activity resume and pause on its own here; these callbacks
        // forward them.
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }

    private fun initAnalytics() {
        // Runs on the IO dispatcher so the config update does not block the main thread during
        // startup.
        applicationScope.launch(Dispatchers.IO) {
            analytics.updateConfigs()
        }

        FacebookSdk.setAutoInitEnabled(false)
        FacebookSdk.fullyInitialize()
        FacebookSdk.setIsDebugEnabled(false)

        // Stored asynchronously; pushNotificationToken stays null until this completes, and a
        // fixed fallback string is stored when the token request fails.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            pushNotificationToken = if (!task.isSuccessful) {
                "DEBUG_VERSION"
            } else {
                task.result.toString()
            }
        }
    }

    private fun setupFirebaseRemoteConfig() {
        // One hour, so 3600 seconds; fetches within this interval are served from the cache.
        val cacheExpiration = TimeUnit.HOURS.toSeconds(1)

        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(cacheExpiration)
            .build()
        FirebaseRemoteConfig.getInstance().apply {
            setConfigSettingsAsync(configSettings)
            setDefaultsAsync(R.xml.firebase_remote_config_defaults)
            // The listener runs on both success and failure; in either case the getters return
            // activated values or the XML defaults.
            fetchAndActivate().addOnCompleteListener {
                val unlockMediaWithCrossSign = getLong("unlock_media_with_cross_sign")
                // Zero is read as "off"; any other value becomes one cross-sign unlocker.
                if (unlockMediaWithCrossSign != 0L) {
                    _unlockedMedias.add(Unlocker(unlockMediaWithCrossSign, UnlockType.CROSS_SIGN_DETECTION))
                }

                val bannerConfigJson = getString("media_detail_banner_config")
                if (bannerConfigJson.isNotBlank()) {
                    // Moshi comes from Koin. If the JSON parses to null, bannerData becomes null;
                    // if parsing throws, the previous value is kept.
                    val moshi = inject<Moshi>().value
                    val moshiAdapter = moshi.adapter(BannerConfig::class.java)
                    moshiAdapter.let { adapter ->
                        try {
                            bannerData = adapter.fromJson(bannerConfigJson)
                        } catch (e: Exception) {
                            Timber.e(e, "Failed to parse media_detail_banner_config")
                        }
                    }
                }

                val unlockMediaWithShake = getLong("unlock_media_with_shake")
                if (unlockMediaWithShake != 0L) {
                    _unlockedMedias.add(Unlocker(unlockMediaWithShake, UnlockType.SHAKE_DETECTION))
                }

                val unlockMediaWithShare = getString("unlock_media_with_share")
                if (unlockMediaWithShare.isNotEmpty()) {
                    // Comma-separated ids; for example "5,7" adds two SHARE_DETECTION unlockers,
                    // with ids 5 and 7.
                    val mediaIdsAddingResult = unlockMediaWithShare.split(",")
                        .map { _unlockedMedias.add(Unlocker(it.toLong(), UnlockType.SHARE_DETECTION)) }
                }

                val unlockMediaWithFatality = getString("unlock_media_with_fatality")
                if (unlockMediaWithFatality.isNotEmpty()) {
                    // Entries that do not parse are dropped, so "3,x,4" adds 3 and 4. The list
                    // keeps duplicates and keeps items from earlier fetches.
                    _crewIdsForUnlocking.addAll(unlockMediaWithFatality.split(",").mapNotNull { it.toLongOrNull() })
                }

                vivaMessagingEnabled = getBoolean("in_app_messages_allow_viva_subscription")

                showAmeriaCardBanner = getBoolean("show_ameria_card_banner")

                // Expected JSON shape: {"10":{"20":["a"]}} gives outer id 10, mapped to inner id
                // 20, mapped to the list ["a"].
                val unlockMediaDoubleClickStringData = getString("unlock_media_with_double_tap_cast_crew")
                if (unlockMediaDoubleClickStringData.isNotEmpty()) {
                    try {
                        unlockMediaDoubleClickData = parseUnlockDoubleClickMedia(unlockMediaDoubleClickStringData)
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to parse unlock_media_with_double_tap_cast_crew")
                    }
                }

                Timber.tag("====p").d(
                    "FirebaseRemoteConfig fetched, _unlockedMedias = " + _unlockedMedias +
                            ", _crewIdsForUnlocking = " + unlockMediaWithFatality +
                            " vivaMessagingEnabled = " + vivaMessagingEnabled +
                            ", unlockMediaDoubleClickStringData = " + unlockMediaDoubleClickStringData +
                            ", showAmeriaCardBanner = " + showAmeriaCardBanner
                )
            }
        }
    }

    private fun initKoin() {
        // These globals are assigned before startKoin, so they are already set when the modules
        // below are loaded.
        sendAnalytics = true

        baseUrl = apiUrl("https://api.streaming.example/")

        startKoin {
            androidLogger()
            androidContext(this@App)
            // Two different modules are both named appModule, so they are written with full
            // package names to tell them apart.
            modules(
                listOf(
                    com.zalberen.kinodaran.di.appModule,
                    com.zalberen.kinodaran.common.di.appModule,
                    dbModule,
                    repositoryModule,
                    com.zalberen.kinodaran.di.viewModelModule,
                    networkModule,
                    converterModule,
                    com.zalberen.kinodaran.di.authModule
                )
            )
        }
    }

    private fun initLogger() {
        // Initializes time-zone data for the ThreeTen date API before any date code runs.
        AndroidThreeTen.init(this)

        // Timber calls made before this tree is planted do not reach it.
        Timber.plant(FileLoggingTree(this))
        Timber.i(MetadataHelper.getHardwareAndSystemInfo(this))
    }

    /**
     * Gson is used here, not Moshi, with a TypeToken so the nested generic type survives erasure;
     * Gson turns the JSON object keys into Long values.
     */
    private fun parseUnlockDoubleClickMedia(jsonString: String): Map<Long, Map<Long, List<String>>> {
        val gson = Gson()
        val mapType = object : TypeToken<Map<Long, Map<Long, List<String>>>>() {}.type
        return gson.fromJson(jsonString, mapType)
    }

    private class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        /**
         * Each resumed activity marks the Adjust session as active, and each paused activity marks
         * it as paused.
         */
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        /**
         * Other lifecycle events are not used for tracking.
         */
        override fun onActivityCreated(p0: Activity, p1: Bundle?) {}
        override fun onActivityDestroyed(p0: Activity) {}
        override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {}
        override fun onActivityStarted(p0: Activity) {}
        override fun onActivityStopped(p0: Activity) {}
    }
}
