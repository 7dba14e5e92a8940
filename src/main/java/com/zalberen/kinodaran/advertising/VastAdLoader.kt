/*
 * Schedules VAST pre-roll and mid-roll ads for an ExoPlayer session from playback time that is
 * tracked in an injected TimeHolder. onPlay resets the counters, works out how many ads of each
 * kind to request (the roll's maxCount minus the "free" ads that the stored time already covers),
 * may start a pre-roll, and then starts a one-second ticker. Each tick feeds the movement of the
 * player position to TimeHolder.spent; when that returns true, a pre-roll is loaded until its
 * quota is met, and a mid-roll after that. loadAd creates an ImaService for each ad, and
 * onAdCompleted chains the next ad until the quota is reached. onPlay must run before any loadAd,
 * because mContext and mSimpleExoplayer are lateinit.
 */
package com.zalberen.kinodaran.advertising

import android.content.Context
import android.view.ViewGroup
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.zalberen.kinodaran.advertising.videoPlayer.ImaService
import com.zalberen.kinodaran.advertising.videoPlayer.MediaProviderListener
import com.zalberen.kinodaran.common.analytics.impl.AppAnalytics
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Avod
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Roll
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Type
import com.zalberen.kinodaran.common.models.AdInfo
import com.zalberen.kinodaran.util.AdUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.roundToInt

class VastAdLoader(
    private val adLayout: ViewGroup?,
    private val onVideoAdEventListener: IVideoAdEventListener,
    private val coroutineScope: CoroutineScope,
    private val analytics: AppAnalytics,
    private val mediaProviderListener: MediaProviderListener,
    private val avod: Avod
) :
    IVastAdLoader,
    KoinComponent {

    private companion object {
        private const val LOG_TAG = "Dfp - VastAdLoader"

        /**
         * Period of the progress ticker in milliseconds, so doTickerAction runs about once per
         * second.
         */
        @Deprecated("")
        const val COUNT_DOWN_INTERVAL = 1000L

        @Deprecated("")
        const val UNINITIALIZED = -1L
    }

    private lateinit var mContext: Context
    private lateinit var mSimpleExoplayer: ExoPlayer
    /**
     * Set to true by loadAd and cleared only when the last ad of a pre-roll or mid-roll chain
     * completes; while it is true, ticks neither count time nor start ads.
     */
    private var adIsInProcess: Boolean = false
    private var service: ImaService? = null

    /**
     * Incremented in onAdCompleted, not when an ad is requested; it is reset only in onPlay, so
     * the pre-roll chain runs once for each onPlay.
     */
    private var preRollAdRequestedCount: Int = 0
    /**
     * Counts completed mid-rolls in the current break and is reset to zero when the break's quota
     * is finished.
     */
    private var midRollAdRequestedCount: Int = 0
    private var toBeRequestedPreRollAdCount: Int = 0
    private var toBeRequestedMidRollAdCount: Int = 0
    /**
     * Counts pre-rolls that reached the IMA onAdLoaded callback; while it is zero, no progress
     * indicator is shown between chained ads.
     */
    private var showPreRollAdCount: Int = 0

    private var tickerChannel: ReceiveChannel<Unit>? = null

    /**
     * Converts seconds to milliseconds, for example an adFrequency of 60 gives 60000 ms, the unit
     * used by TimeHolder and the player position.
     */
    private val adFrequency: Long = (avod.adFrequency ?: AdUtils.AD_FREQUENCY) * 1000L
    private val timeHolder: TimeHolder by inject()

    /**
     * -1 marks that no position has been sampled yet, so the first tick counts zero elapsed time.
     */
    private var previousPosition = -1L

    override fun onPlay(simpleExoPlayer: ExoPlayer, context: Context) {
        mContext = context
        mSimpleExoplayer = simpleExoPlayer
        showPreRollAdCount = 0
        preRollAdRequestedCount = 0
        // Example: maxCount 3 with 2 free ads gives 1 pre-roll to request. A null maxCount counts
        // as 1. If the free count exceeds maxCount, the result is negative, no pre-roll is loaded,
        // and ticks go straight to mid-rolls.
        toBeRequestedPreRollAdCount = (avod.preRoll.maxCount ?: 1) - getFreeAdCount()
        toBeRequestedMidRollAdCount = (avod.midRoll.maxCount ?: 1) - getFreeAdCount()
        if (toBeRequestedPreRollAdCount > 0) {
            loadAd(avod.preRoll)
        }
        Timber.tag(LOG_TAG).i("""onPlay
            toBeRequestedPreRollAdCount = $toBeRequestedPreRollAdCount,
            timeHolder.time = ${timeHolder.time},
            getFreeAdCount = ${getFreeAdCount()}
        """.trimMargin())
        // The ticker starts even if a pre-roll was just loaded; adIsInProcess makes those ticks
        // return early.
        startObserveProgressChange(simpleExoPlayer)
    }

    /**
     * The lifecycle and UI calls below reach only the most recent ImaService and do nothing when
     * there is none.
     */
    override fun onPause() {
        Timber.tag(LOG_TAG).i("onPause")
        service?.onPause()
    }

    override fun destroyAdsManager() {
        Timber.tag(LOG_TAG).i("destroyAdsManager")
        service?.destroyAdsManager()
    }

    override fun onResume() {
        Timber.tag(LOG_TAG).i("onResume")
        service?.onResume()
    }

    /**
     * Stops time accounting but keeps the current service; adRemoved tears down both.
     */
    override fun onDestroy() {
        Timber.tag(LOG_TAG).i("onDestroy")
        tickerChannel?.cancel()
    }

    override fun adRemoved() {
        Timber.tag(LOG_TAG).i("adRemoved")
        tickerChannel?.cancel()
        service?.onDestroy()
        service = null
    }

    override fun learnMoreClicked() {
        service?.learnMoreClicked()
    }

    override fun skip() {
        service?.skip()
    }

    private fun getFreeAdCount(): Int {
        // roundToInt rounds halves upward: 90000 ms at a 60000 ms frequency is 1.5, which gives 2
        // free ads.
        return (timeHolder.time.toDouble() / adFrequency).roundToInt()
    }

    private fun startObserveProgressChange(simpleExoPlayer: ExoPlayer) {
        // Cancelling first keeps repeated onPlay calls from running two tickers; the old loop ends
        // when its channel is cancelled.
        tickerChannel?.cancel()
        // Ticks are produced on the IO dispatcher but consumed on Main, so the player is read on
        // the main thread.
        tickerChannel = ticker(delayMillis = COUNT_DOWN_INTERVAL, initialDelayMillis = 0L, context = Dispatchers.IO)
        coroutineScope.launch(Dispatchers.Main) {
            for (event in tickerChannel ?: return@launch) {
                doTickerAction(simpleExoPlayer)
            }
        }
    }

    private fun doTickerAction(simpleExoPlayer: ExoPlayer) {
        // previousPosition is not updated while an ad runs, so the first tick after an ad is
        // measured against the last sample taken before it.
        if (adIsInProcess) {
            return
        }
        val position = simpleExoPlayer.currentPosition
        // Example: a previous position of 10000 and a current one of 11000 give 1000 ms. A seek to
        // 60000 gives 49000, which is ignored, but previousPosition still moves so the next tick
        // starts from the new spot. Small backward moves pass the check as negative values.
        val spentTime = if (previousPosition == -1L) 0L else position - previousPosition
        // Jumps of 3 seconds or more (seeking) are not counted as watched time
        if (abs(spentTime) < 3000) {
            if (timeHolder.spent(spentTime)) {
                if (preRollAdRequestedCount < toBeRequestedPreRollAdCount) {
                    loadAd(avod.preRoll)
                } else {
                    loadAd(avod.midRoll)
                }
            }
            Timber.tag(LOG_TAG).i("timeHolder.time = ${timeHolder.time}, spentTime = $spentTime")
        }
        previousPosition = position
    }

    /**
     * If either guard returns, adIsInProcess and the listener are left as they were.
     */
    private fun loadAd(adRoll: Roll?) {
        if (adLayout == null) {
            Timber.tag(LOG_TAG).i("adLayout is null")
            return
        }
        if (adRoll?.url == null) {
            Timber.tag(LOG_TAG).i("ad url is null")
            return
        }
        Timber.tag(LOG_TAG).i("loadAd....")
        onVideoAdEventListener.onLoadAd()
        // Set before the request so that ticks stop counting watched time while the ad is being
        // fetched and played.
        adIsInProcess = true

        adRoll?.url?.let { url ->
            val sdkFactory = DefaultDataSource.Factory(mContext)
            // A new ImaService is built for each ad, including each chained ad, and replaces the
            // field that the delegating methods use.
            service = ImaService(
                mContext,
                sdkFactory,
                mSimpleExoplayer,
                analytics,
                mediaProviderListener
            )
            service?.init(adLayout)
            // The outer listener is told the ad is loaded once the request is set up, before IMA
            // reports its own onAdLoaded.
            onVideoAdEventListener.onAdLoaded()
            service?.requestAds(
                AdInfo(url, adRoll.type.eventName),
                object : ImaService.OnAdEventListener {
                    override fun onAdLoaded() {
                        if (adRoll.type == Type.Pre) {
                            ++showPreRollAdCount
                        }
                        Timber.tag(LOG_TAG).i("onStartVideoListener")
                        onVideoAdEventListener.changeAdProgressState(false)
                        Timber.tag("progress_tag").i("onAdLoaded -> addRoll.type = ${adRoll.type.eventName}")
                        Timber.tag("progress_tag").i("View.GONE (6)")
                    }

                    override fun onAdCompleted() {
                        // Each completed ad adds one frequency period to TimeHolder, which raises
                        // the free count that onPlay later subtracts.
                        timeHolder.add(adFrequency)
                        if (adRoll.type == Type.Pre) {
                            ++preRollAdRequestedCount
                        } else if (adRoll.type == Type.Mid) {
                            ++midRollAdRequestedCount
                        }
                        Timber.tag(LOG_TAG).i("""onCompleteVideoListener,
                        " adRoll = $adRoll,
                        " shownPreRollAdCount = $showPreRollAdCount,
                        " preRollAdRequestedCount = $preRollAdRequestedCount,
                        " toBeRequestedPreRollAdCount = $toBeRequestedPreRollAdCount""".trimMargin())

                        Timber.tag("progress_tag")
                            .i("onAdCompleted -> addRoll.type = " + adRoll.type.eventName)
                        // Example with a quota of 2: the first completion makes the count 1, which
                        // is less than 2, so another ad is loaded; the second makes it 2, so the
                        // chain ends, ticks resume and the listener is notified.
                        if (adRoll.type == Type.Pre) {
                            if (preRollAdRequestedCount < toBeRequestedPreRollAdCount) {
                                onVideoAdEventListener.hideAdUI()
                                if (showPreRollAdCount != 0) {
                                    onVideoAdEventListener.changeAdProgressState(true)
                                    Timber.tag("progress_tag").i("View.VISIBLE (2)")
                                }
                                loadAd(adRoll)
                            } else {
                                onVideoAdEventListener.hideAdUI(true)
                                onVideoAdEventListener.changeAdProgressState(false)
                                Timber.tag("progress_tag").i("View.GONE (3)")
                                adIsInProcess = false
                                onVideoAdEventListener.onAdCompleted()
                            }
                        } else if (adRoll.type == Type.Mid) {
                            if (midRollAdRequestedCount < toBeRequestedMidRollAdCount) {
                                onVideoAdEventListener.hideAdUI()
                                // This mid-roll branch also checks the pre-roll load counter, not
                                // a mid-roll one.
                                if (showPreRollAdCount != 0) {
                                    onVideoAdEventListener.changeAdProgressState(true)
                                    Timber.tag("progress_tag").i("View.VISIBLE (4)")
                                }
                                loadAd(adRoll)
                            } else {
                                onVideoAdEventListener.hideAdUI(true)
                                onVideoAdEventListener.changeAdProgressState(false)
                                Timber.tag("progress_tag").i("View.GONE (5)")
                                adIsInProcess = false
                                onVideoAdEventListener.onAdCompleted()
                                // Resetting here gives the next mid-roll break its full quota
                                // again.
                                midRollAdRequestedCount = 0
                            }
                        }
                    }

                    override fun onAdProgress(adProgress: VideoProgressUpdate, ad: Ad?) {
                        ad?.let { myAd ->
                            val adProgressNumber = adRoll.maxCount ?: 0
                            // Progress updates at time 0 or earlier are ignored, so the UI appears
                            // only once the ad is actually playing.
                            if (adProgress.currentTimeMs <= 0) {
                                return
                            }
                            // Example: maxCount 3 and a quota of 2 with none completed give 1;
                            // after one completion, 2. Free ads thus shift the numbering.
                            val nextAdPosition =
                                if (adRoll.type == Type.Pre) adProgressNumber + preRollAdRequestedCount - toBeRequestedPreRollAdCount
                                else adProgressNumber + midRollAdRequestedCount - toBeRequestedMidRollAdCount
                            onVideoAdEventListener.showAdUI(
                                adProgress,
                                adProgressNumber,
                                nextAdPosition,
                                myAd.skipTimeOffset,
                                (myAd.isUiDisabled && myAd.isSkippable)
                            )
                        }
                    }

                    override fun setupCustomUi(adProgress: VideoProgressUpdate, ad: Ad?) {
                        ad?.let { myAd ->
                            val skipTime = adProgress.currentTimeMs.toFloat() / 1000
                            Timber.tag("=====rt")
                                .i("updateCustomUi, ad.isUiDisabled = ${myAd.isUiDisabled}")
                            onVideoAdEventListener.setupCustomUi(
                                myAd.isUiDisabled,
                                myAd.isSkippable,
                                myAd.skipTimeOffset,
                                skipTime
                            )
                        }
                    }
                })
        }
    }
}
