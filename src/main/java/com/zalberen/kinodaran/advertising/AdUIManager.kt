/*
 * Drives the custom ad overlay of a player fragment and turns ad events and button taps into
 * AdAction values. Ad-listener callbacks show or hide the loading spinner, ad containers and
 * buttons, and they update the progress bar, countdown text and skip button from progress data.
 * The sound button mutes or unmutes the shared ExoPlayer. Taps only emit after initListeners has
 * been called. Every view and player access is null-safe, so a null binding, context or player
 * turns the matching steps into no-ops.
 */
package com.zalberen.kinodaran.advertising

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.media3.exoplayer.ExoPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.databinding.FragmentExoPlayerBinding
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class AdUIManager(
    private val context: Context?,
    private val binding: FragmentExoPlayerBinding?,
    private val player: ExoPlayer?,
    private val isNeedToShowRemoveAd: Boolean,
) : IVideoAdEventListener {

    /**
     * Created with no replay and no buffer, so an action emitted while nothing collects adActions
     * is dropped rather than delivered later.
     */
    private val _adActions = MutableSharedFlow<AdAction>()
    val adActions: SharedFlow<AdAction> = _adActions

    fun initListeners() {
        binding?.ivSound?.setOnClickListener {
            context?.let {
                // Volume only switches between 0 and 1, and any volume other than exactly 0 counts
                // as unmuted. A tap at 0.5 therefore mutes rather than restoring full volume.
                if (player?.volume == 0f) {
                    player?.volume = 1f
                    binding.ivSound.setImageDrawable(
                        ContextCompat.getDrawable(
                            it, R.drawable.sound
                        )
                    )
                } else {
                    player?.volume = 0f
                    binding.ivSound.setImageDrawable(
                        ContextCompat.getDrawable(
                            it, R.drawable.sound_muted
                        )
                    )
                }
            }
        }

        binding?.skipBtn?.setOnClickListener {
            binding.skipBtn.isVisible = false
            binding.learnMoreBtn.isVisible = false
            // Each tap launches a new coroutine in a fresh scope that no lifecycle cancels. Hiding
            // the buttons first keeps a second skip tap from reaching this listener.
            CoroutineScope(Dispatchers.Main).launch { _adActions.emit(AdAction.AD_SKIPPED) }
        }

        binding?.learnMoreBtn?.setOnClickListener {
            CoroutineScope(Dispatchers.Main).launch { _adActions.emit(AdAction.AD_LEARN_MORE_CLICKED) }
        }

        binding?.ivBackAd?.setOnClickListener {
            CoroutineScope(Dispatchers.Main).launch { _adActions.emit(AdAction.AD_BACK_PRESSED) }
        }

        binding?.removeAd?.setOnClickListener {
            CoroutineScope(Dispatchers.Main).launch { _adActions.emit(AdAction.AD_REMOVE_CLICKED) }
        }
    }

    override fun onLoadAd() {
        binding?.adLoadingProgressBar?.visibility = View.VISIBLE
        binding?.adUiContainer?.visibility = View.INVISIBLE
        binding?.adCustomContainer?.visibility = View.INVISIBLE
        // The remove-ad button is fixed by the constructor flag for every ad this instance loads.
        binding?.removeAd?.visibility = if (isNeedToShowRemoveAd) View.VISIBLE else View.GONE
        Timber.tag("progress_tag").i("View.VISIBLE (1)")
        // Re-add the ad UI container so it ends up on top of the other root children
        binding?.root?.removeView(binding.adUiContainer)
        binding?.root?.addView(binding.adUiContainer)
    }

    override fun onAdLoaded() {
        CoroutineScope(Dispatchers.Main).launch { _adActions.emit(AdAction.AD_LOADED) }
    }

    override fun onAdCompleted() {
        CoroutineScope(Dispatchers.Main).launch { _adActions.emit(AdAction.AD_COMPLETED) }
    }

    /**
     * Resets the progress bar to 0 so the next ad starts empty. When a reset is requested, it also
     * restores the unmuted icon and full volume, undoing a mute set by the sound button.
     */
    override fun hideAdUI(isNeedToResetVolume: Boolean) {
        binding?.pbAdProgress?.isVisible = false
        binding?.pbAdProgress?.progress = 0
        binding?.adCustomContainer?.visibility = View.GONE
        if (isNeedToResetVolume) {
            binding?.ivSound?.setImageDrawable(
                context?.let { ContextCompat.getDrawable(it, R.drawable.sound) }
            )
            player?.volume = 1f
        } else binding?.adCustomContainer?.visibility = View.GONE
    }

    override fun showAdUI(
        adProgress: VideoProgressUpdate,
        totalAdCount: Int,
        currentAdCount: Int,
        skipTimeOffset: Double,
        isNeedToShowAdUi: Boolean
    ) {
        context?.let { ctx ->
            binding?.adCustomContainer?.visibility = View.VISIBLE
            // Computes percent played, for example 5000 ms of 20000 ms gives 25. A durationMs of 0
            // gives Infinity or NaN, which toInt turns into Int.MAX_VALUE or 0.
            val progress = adProgress.currentTimeMs.toFloat() / adProgress.durationMs * 100f
            binding?.pbAdProgress?.progress = progress.toInt()
            binding?.pbAdProgress?.isVisible = true

            // Remaining seconds are rounded, for example 20000 − 5000 ms gives 15. It is shown as
            // minutes and zero-padded seconds, so 93 seconds becomes 1 and "33".
            val actualTime =
                ((adProgress.durationMs - adProgress.currentTimeMs).toDouble() / 1000).roundToInt()
            // currentAdCount is treated as zero-based. The +1 is capped at totalAdCount, so the
            // label never shows a position above the total.
            val adCount = currentAdCount + 1
            binding?.tvAdCountTime?.text = String.format(
                Locale.getDefault(),
                ctx.getString(R.string.player_advertisement),
                adCount.coerceAtMost(totalAdCount),
                totalAdCount,
                actualTime / 60,
                String.format("%02d", actualTime % 60)
            )

            if (isNeedToShowAdUi) {
                // Milliseconds are converted to seconds before comparing with skipTimeOffset. The
                // enabled branch does not reset the background or text color set by the countdown
                // branch.
                if (adProgress.currentTimeMs / 1000f >= skipTimeOffset) {
                    binding?.skipBtn?.setText(R.string.player_advertisement_btn_skip)
                    binding?.skipBtn?.isEnabled = true
                } else {
                    binding?.skipBtn?.background =
                        ContextCompat.getDrawable(
                            ctx, R.drawable.ad_buttons_bg
                        )
                    binding?.skipBtn?.setTextColor(
                        ContextCompat.getColor(
                            ctx, R.color.white_color
                        )
                    )
                    // The countdown truncates, for example an offset of 5 at 2300 ms gives 2.7,
                    // shown as "2".
                    binding?.skipBtn?.text =
                        (skipTimeOffset - (adProgress.currentTimeMs / 1000f)).toInt()
                            .toString()
                    binding?.skipBtn?.isEnabled = false
                }
            }
        }
    }

    override fun onBackPressed() {
        CoroutineScope(Dispatchers.Main).launch { _adActions.emit(AdAction.AD_BACK_PRESSED) }
    }

    override fun setupCustomUi(
        isUiDisabled: Boolean,
        isAdSkippable: Boolean,
        skipTimeOffset: Double,
        currentTime: Float
    ) {
        // When isUiDisabled is true, the back, learn-more and skip controls are shown. Otherwise
        // only learn-more and back are hidden, and the skip button keeps whatever visibility it
        // had.
        if (isUiDisabled) {
            context?.let { ctx ->
                binding?.ivBackAd?.visibility = View.VISIBLE

                Timber.tag("=====rt")
                    .i("updateCustomUi, ad.isSkippable = $isAdSkippable, update.currentTime = $currentTime,  ad.skipTimeOffset = $skipTimeOffset")
                if (isAdSkippable) {
                    if (currentTime >= skipTimeOffset) {
                        binding?.skipBtn?.setText(R.string.player_advertisement_btn_skip)
                        binding?.skipBtn?.isEnabled = true
                    } else {
                        binding?.skipBtn?.background =
                            ContextCompat.getDrawable(ctx, R.drawable.ad_buttons_bg)
                        binding?.skipBtn?.setTextColor(
                            ContextCompat.getColor(ctx, R.color.white_color)
                        )
                        // Uses the same truncating countdown as showAdUI, but here currentTime is
                        // already a Float passed in by the caller.
                        binding?.skipBtn?.text = (skipTimeOffset - currentTime).toInt().toString()
                        binding?.skipBtn?.isEnabled = false
                    }

                    binding?.skipBtn?.visibility = View.VISIBLE
                } else {
                    binding?.skipBtn?.visibility = View.GONE
                }
                binding?.learnMoreBtn?.visibility = View.VISIBLE
            }
        } else {
            binding?.learnMoreBtn?.visibility = View.GONE
            binding?.ivBackAd?.visibility = View.GONE
        }
    }

    /**
     * Only toggles the loading spinner. onLoadAd shows it and leaves the hiding to this call.
     */
    override fun changeAdProgressState(isNeedToShow: Boolean) {
        binding?.adLoadingProgressBar?.visibility =
            if (isNeedToShow) View.VISIBLE else View.GONE
    }
}
