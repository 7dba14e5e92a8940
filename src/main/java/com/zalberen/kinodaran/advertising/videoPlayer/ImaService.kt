/*
 * Plays IMA SDK ads through a caller-supplied ExoPlayer by acting as the SDK's VideoAdPlayer and
 * relaying player state to the callbacks the SDK registers. Calls must follow a set order. init
 * builds the ad display container and AdsLoader. requestAds attaches the player listener and sends
 * the ad request. onAdsManagerLoaded initializes the manager. The LOADED event starts it, after
 * which the SDK drives playAd, pauseAd and stopAd. All paths share adsManager, currentAd,
 * callbacks and tryCount, and every terminal path ends in adCompleted, which tears the session
 * down and tells the OnAdEventListener.
 */
package com.zalberen.kinodaran.advertising.videoPlayer

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewGroup

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer

import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.common.collect.ImmutableList
import com.zalberen.kinodaran.common.analytics.AnalyticsEventFactory
import com.zalberen.kinodaran.common.analytics.AnalyticsEventType
import com.zalberen.kinodaran.common.analytics.impl.AppAnalytics
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.models.AdInfo

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

/**
 * Player calls are skipped when exoPlayer is null, except getAdProgress, which requires a non-null
 * player.
 */
class ImaService(
    private val context: Context,
    private val dataSourceFactory: DefaultDataSource.Factory,
    private val exoPlayer: ExoPlayer?,
    private val analytics: AppAnalytics,
    private val mediaProviderListener: MediaProviderListener
) : AdErrorEvent.AdErrorListener, AdEvent.AdEventListener, AdsLoader.AdsLoadedListener, KoinComponent {
    private val imaSdkSettings: ImaSdkSettings
    private val sdkFactory: ImaSdkFactory
    /**
     * Set in onAdsManagerLoaded and cleared by adCompleted or destroyAdsManager; pause, resume,
     * skip and click forwarding do nothing while it is null.
     */
    private var adsManager: AdsManager? = null
    private var adsLoader: AdsLoader? = null
    private val imaListener = ImaListener()
    private val imaVideoAdPlayer: ImaVideoAdPlayer = ImaVideoAdPlayer()
    /**
     * Filled by the SDK through addCallback; every state notification is fanned out to all
     * registered callbacks.
     */
    private val callbacks: MutableList<VideoAdPlayer.VideoAdPlayerCallback> = ArrayList()
    private var listener: OnAdEventListener? = null


    private var request: AdsRequest? = null
    /**
     * The ad whose media was last given to exoPlayer. It stays null until the first playAd, so
     * ImaListener ignores player events from before any ad.
     */
    private var currentAd: AdMediaInfo? = null

    private var progressTracker: ImaProgressTracker? = null

    private var adInfo: AdInfo? = null

    /**
     * Counts resends of the request after error 900; reset in adCompleted.
     */
    private var tryCount = 0

    /**
     * Resolved lazily through Koin on first use, which happens in init.
     */
    private val accountHelper by inject<AccountHelper>()

    init {
        sdkFactory = ImaSdkFactory.getInstance()
        imaSdkSettings = sdkFactory.createImaSdkSettings()

    }

    /**
     * Must run before requestAds; until it does, adsLoader is null and requestAds only logs. The
     * language falls back to "en" when there are no user settings or no locale.
     */
    fun init(adDisplayContainer: ViewGroup) {
        val displayContainer =
            ImaSdkFactory.createAdDisplayContainer(adDisplayContainer, imaVideoAdPlayer)
        val companionAdSlot = sdkFactory.createCompanionAdSlot()
        companionAdSlot.setContainer(adDisplayContainer)
        companionAdSlot.setSize(300, 250)
        displayContainer.setCompanionSlots(ImmutableList.of<CompanionAdSlot>(companionAdSlot))
        val language = accountHelper.getUserSettings()?.language?.locale ?: "en"
        imaSdkSettings.setLanguage(language)
        adsLoader = sdkFactory.createAdsLoader(context, imaSdkSettings, displayContainer)

        // Add listeners for when ads are loaded and for errors.
        adsLoader?.addAdErrorListener(this)
        adsLoader?.addAdsLoadedListener(this)
        // Created here, so playAd or pauseAd before init runs without progress updates.
        progressTracker = ImaProgressTracker(imaVideoAdPlayer)
    }

    /**
     * Registered in requestAds and removed in adCompleted, so player events reach the SDK only
     * during an ad session.
     */
    inner class ImaListener : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            val currentAd = currentAd
            if (currentAd == null) { // Initial loading before any ads are played.
                return
            }
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    for (callback in callbacks) {
                        callback.onBuffering(currentAd)
                    }
                }

                Player.STATE_READY -> {
                    for (callback in callbacks) {
                        callback.onLoaded(currentAd)
                    }
                }

                Player.STATE_ENDED -> {
                    notifyEnded()
                }

                else -> {}
            }
        }

        /**
         * A playback error ends the whole ad session, not just the current ad. The ExoPlayer error
         * code is wrapped as a PLAY-type AdError for analytics, then adCompleted notifies the
         * listener.
         */
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            logAdError(
                adInfo,
                AdError(AdError.AdErrorType.PLAY, error.errorCode, error.message ?: "")
            )
            adCompleted()
        }

        /**
         * This callback carries no playback state, so the current state is read back from
         * exoPlayer. Toggling play or pause therefore re-sends onBuffering or onLoaded for the
         * unchanged state.
         */
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            val currentAd = currentAd
            if (currentAd == null) { // Initial loading before any ads are played.
                return
            }

            when (exoPlayer?.playbackState) {
                Player.STATE_BUFFERING -> {
                    for (callback in callbacks) {
                        callback.onBuffering(currentAd)
                    }
                }

                Player.STATE_READY -> {
                    for (callback in callbacks) {
                        callback.onLoaded(currentAd)
                    }
                }

                Player.STATE_ENDED -> {
                    notifyEnded()
                }

                else -> {}
            }
        }
    }

    inner class ImaVideoAdPlayer : VideoAdPlayer {
        override fun playAd(adMediaInfo: AdMediaInfo) {
            val url = adMediaInfo.url
            Timber.tag(TAG).i("playAd, url = $url")
            progressTracker?.start()
            // Compares references, so only the same AdMediaInfo object counts as a resume; a
            // different object with the same URL reloads the media.
            if (currentAd === adMediaInfo) {
                // This is a resume event.
                for (callback in callbacks) {
                    callback.onResume(adMediaInfo)
                }
            } else {
                // This is a new ad.
                currentAd = adMediaInfo
                for (callback in callbacks) {
                    callback.onPlay(adMediaInfo)
                }
                val mediaItem = MediaItem.Builder().setUri(Uri.parse(url)).build()
                exoPlayer?.setMediaItem(mediaItem)
            }
            // Runs on both the resume and the new-ad path.
            exoPlayer?.setPlayWhenReady(true)
        }

        override fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo) {
        }

        override fun pauseAd(adMediaInfo: AdMediaInfo) {
            exoPlayer?.setPlayWhenReady(false)
            progressTracker?.stop()
            for (callback in callbacks) {
                callback.onPause(adMediaInfo)
            }
        }

        override fun stopAd(adMediaInfo: AdMediaInfo) {
            progressTracker?.stop()
            exoPlayer?.setPlayWhenReady(false)
            // Reports onEnded to the callbacks just as a natural STATE_ENDED would.
            notifyEnded()
        }

        override fun release() {
        }

        override fun addCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback) {
            callbacks.add(videoAdPlayerCallback)
        }

        override fun removeCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback) {
            callbacks.remove(videoAdPlayerCallback)
        }

        /**
         * Reports position and duration in milliseconds straight from ExoPlayer, whose duration is
         * C.TIME_UNSET until the media length is known.
         */
        override fun getAdProgress(): VideoProgressUpdate {
            exoPlayer!!
            val contentDuration = exoPlayer.getDuration()
            val contentPosition = exoPlayer.getCurrentPosition()
            return VideoProgressUpdate(contentPosition, contentDuration)
        }

        /**
         * Called once per tracker tick; reports nothing while no ad has been played.
         */
        fun sendProgressUpdate() {
            for (callback in callbacks) {
                val currentAd = currentAd ?: return
                callback.onAdProgress(currentAd, adProgress)
            }
        }

        /**
         * Scales ExoPlayer's 0..1 volume to 0..100, so 0.5 becomes 50; returns -1 when there is no
         * player.
         */
        override fun getVolume(): Int {
            return if (exoPlayer == null) {
                -1
            } else (100 * exoPlayer.getVolume()).toInt()
        }
    }


    /**
     * Replaces the listener and adInfo used by later events. The built request is kept so
     * onAdError can resend it.
     */
    fun requestAds(adInfo: AdInfo, listener: OnAdEventListener?) {
        Timber.tag(TAG).i("requestAds, adInfo = $adInfo")

        this.listener = listener
        this.adInfo = adInfo

        request = sdkFactory.createAdsRequest()
        request?.adTagUrl = adInfo.adRollUrl
        // VAST loading may take up to 60000 ms before the SDK reports an error.
        request!!.setVastLoadTimeout(60000f)


        // Attached per request and detached in adCompleted, which keeps one registration per
        // session.
        exoPlayer?.addListener(imaListener)
        adsLoader?.requestAds(request)

        // This sets the adInfo that logAdStatusChanged later requires to be non-null.
        logAdStatusChanged(adInfo, AnalyticsEventType.AdStartLoading)
    }


    /**
     * Both error and event listeners go on the manager. Ads are not started here; start waits for
     * the LOADED event in onAdEvent.
     */
    override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
        adsManager = adsManagerLoadedEvent.adsManager
        adsManager?.addAdErrorListener(this)
        adsManager?.addAdEventListener(this)

        val adsRenderingSettings: AdsRenderingSettings = sdkFactory.createAdsRenderingSettings()
        // With the SDK UI off and no UI elements, the listener draws controls itself from
        // setupCustomUi and onAdProgress.
        adsRenderingSettings.setDisableUi(true);
        adsRenderingSettings.setUiElements(setOf());
        // Allows up to 60000 ms for ad media to load.
        adsRenderingSettings.setLoadVideoTimeout(60000)
        adsManager?.init(adsRenderingSettings)
    }

    override fun onAdError(adErrorEvent: AdErrorEvent) {
        Timber.tag(TAG).e("Ad Error: %s", adErrorEvent.error.message)
        // The post-increment compares the old value. Error 900 therefore resends the request while
        // tryCount is 0, 1 or 2, which is three retries, and a fourth such error (tryCount 3)
        // fails the session. Any other code fails at once.
        if (
            adErrorEvent.error.errorCode.errorNumber == 900 &&
            tryCount++ < 3
        ) {
            // Retry the same request a few times before giving up.
            request?.let { adsLoader?.requestAds(it) }
                ?: Timber.tag(TAG).e("Ad Error: request is null")
        } else {
            logAdError(adInfo, adErrorEvent.error)
            adCompleted()
        }
    }

    /**
     * Shared teardown for completion, errors and onDestroy. adsLoader and the SDK callbacks are
     * kept, so a new requestAds can follow.
     */
    private fun adCompleted() {
        adsManager?.destroy()
        adsManager = null

        tryCount = 0
        exoPlayer?.setPlayWhenReady(false)
        exoPlayer?.removeListener(imaListener)
        listener?.onAdCompleted()
    }

    override fun onAdEvent(adEvent: AdEvent) {
        if (adEvent.type != AdEvent.AdEventType.AD_PROGRESS)
            Timber.tag(TAG).i("onAdEvent -> adEvent.type = " + adEvent.type.name)
        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> {
                logAdStatusChanged(adInfo, AnalyticsEventType.AdLoaded)
                listener?.onAdLoaded()

                adsManager?.start()
            }

            // Hands the first progress snapshot and the Ad to the listener so it can build its
            // custom UI.
            AdEvent.AdEventType.STARTED -> {
                adsManager?.getAdProgress()?.let { adProgress ->
                    listener?.setupCustomUi(adProgress, adEvent.ad)
                }
            }

            AdEvent.AdEventType.SKIPPED -> {
                logAdStatusChanged(adInfo, AnalyticsEventType.AdSkipped)
            }

            // The normal end of the session.
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                logAdStatusChanged(adInfo, AnalyticsEventType.AdDidComplete)
                adCompleted()
            }

            // Progress ticks are forwarded to the listener; the log line above leaves them out.
            AdEvent.AdEventType.AD_PROGRESS -> {
                adsManager?.getAdProgress()?.let { adProgress ->
                    listener?.onAdProgress(adProgress, adEvent.ad)
                }
            }

            else -> {}
        }
    }

    /**
     * The manager answers through pauseAd and playAd on ImaVideoAdPlayer.
     */
    fun onPause() {
        adsManager?.pause()
    }

    fun onResume() {
        adsManager?.resume()
    }

    /**
     * Also fires onAdCompleted on the listener, like any other teardown.
     */
    fun onDestroy() {
        adCompleted()
    }

    /**
     * Unlike adCompleted, this leaves the player, its listener and tryCount untouched and does not
     * notify the listener.
     */
    fun destroyAdsManager() {
        if (adsManager != null) {
            adsManager?.removeAdEventListener(this)
            adsManager?.destroy()
            adsManager = null
        }
    }

    fun skip() {
        adsManager?.skip()
    }

    fun learnMoreClicked() {
        adsManager?.clicked()
    }

    /**
     * If no ad is current, the loop exits at the first callback, so nobody is told.
     */
    private fun notifyEnded() {
        for (callback in callbacks) {
            val currentAd = currentAd ?: break
            callback.onEnded(currentAd)
        }
    }

    /**
     * Implemented by the screen that shows ads and renders the custom ad UI.
     */
    interface OnAdEventListener {
        fun setupCustomUi(adProgress: VideoProgressUpdate, ad: Ad?)
        fun onAdLoaded()
        fun onAdCompleted()
        fun onAdProgress(adProgress: VideoProgressUpdate, ad: Ad?)
    }

    /**
     * Runs a one-second loop on the main looper. START or UPDATE sends progress and schedules the
     * next UPDATE. Pending UPDATEs are removed first, so repeated start calls keep a single tick
     * queued. QUIT removes pending UPDATEs.
     */
    class ImaProgressTracker(private val player: ImaVideoAdPlayer) :
        Handler.Callback {
        private val messageHandler: Handler

        init {
            messageHandler = Handler(Looper.getMainLooper(), this)
        }

        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                START, UPDATE -> {
                    player.sendProgressUpdate()
                    messageHandler.removeMessages(UPDATE)
                    messageHandler.sendEmptyMessageDelayed(UPDATE, UPDATE_PERIOD_MS.toLong())
                }

                QUIT -> messageHandler.removeMessages(UPDATE)
            }
            return true
        }

        fun start() {
            messageHandler.sendEmptyMessage(START)
        }

        fun stop() {
            // Placed at the front of the queue so it is handled before messages already waiting.
            messageHandler.sendMessageAtFrontOfQueue(Message.obtain(messageHandler, QUIT))
        }

        companion object {
            const val START = 0
            const val UPDATE = 1
            const val QUIT = 2
            const val UPDATE_PERIOD_MS = 1000
        }
    }


    /**
     * Requires adInfo to be non-null and adds the playback context from mediaProviderListener to
     * each status event.
     */
    private fun logAdStatusChanged(adInfo: AdInfo?, eventType: AnalyticsEventType) {
        val analyticsEvent =
            AnalyticsEventFactory.adStatusChanged(
                ad = adInfo!!,
                currentTime = mediaProviderListener.videoCurrentTime,
                id = mediaProviderListener.mediaId,
                title = mediaProviderListener.mediaTitle,
                itemId = mediaProviderListener.itemId,
                itemTitle = mediaProviderListener.itemTitle,
                eventType = eventType
            )
        analytics.logEvent(analyticsEvent)
    }

    /**
     * Accepts null adInfo or adError. The code is the lowercased enum name, so VIDEO_PLAY_ERROR is
     * logged as video_play_error.
     */
    private fun logAdError(adInfo: AdInfo?, adError: AdError?) {
        val errorCode = adError?.errorCode?.name?.lowercase()
        val message = adError?.message

        analytics.logEvent(
            AnalyticsEventFactory.adError(
                ad = adInfo,
                message = message,
                code = errorCode,
                status = AnalyticsEventType.AdError.eventName,
                currentTime = mediaProviderListener.videoCurrentTime,
                id = mediaProviderListener.mediaId,
                title = mediaProviderListener.mediaTitle,
                itemId = mediaProviderListener.itemId,
                itemTitle = mediaProviderListener.itemTitle
            )
        )
    }

    companion object {
        private const val TAG = "ImaService"
    }
}
