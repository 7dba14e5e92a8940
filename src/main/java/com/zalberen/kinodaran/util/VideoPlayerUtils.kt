/*
 * Prepares video playback and formats playback time: handlePlayClick clamps the saved resume
 * position through correctCurrentTimeIssue, then passes it and every other argument unchanged to
 * Navigator. formatTime renders a second count as a clock string.
 */
package com.zalberen.kinodaran.util

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Episode
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.MediaX
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Monetization

import org.threeten.bp.Duration

object VideoPlayerUtils {
    fun handlePlayClick(
        context: Context,
        media: MediaX,
        mediaItem: Episode,
        monetization: Monetization?,
        currentPosition: Double,
        withAds: Boolean,
        unlocked: Boolean = false,
        activityResultLauncher: ActivityResultLauncher<Intent>
    ) {
        // The resume point is corrected first, so a nearly finished episode opens from 0.0 instead
        // of its last frames.
        val correctedCurrentPosition = correctCurrentTimeIssue(
            currentPosition,
            mediaItem.duration
        )

        Navigator().navigateToVideoPlayerScreen(
            context,
            media,
            mediaItem,
            monetization,
            correctedCurrentPosition,
            withAds,
            unlocked,
            activityResultLauncher
        )
    }

    fun formatTime(timeInSeconds: Float): String {
        // Fractions are truncated, and hours appear only when nonzero: 3725.9 becomes 3725, which
        // is 1 h 2 min 5 s and gives "01:02:05", while 125 gives "02:05".
        val timeIntSec = timeInSeconds.toInt()
        val hours = timeIntSec / 3600
        val minutes = (timeIntSec % 3600) / 60
        val seconds = timeIntSec % 60

        return if (hours != 0)
            java.lang.String.format("%02d:%02d:%02d", hours, minutes, seconds)
                .toString()
        else
            java.lang.String.format("%02d:%02d", minutes, seconds)
                .toString()
    }

    // A position at 99% of the duration or beyond restarts playback from the beginning.
    private fun correctCurrentTimeIssue(currentTime: Double?, duration: Duration): Double {
        // currentTime is divided by the duration in milliseconds, so both must use that unit. For
        // 99000 against 100 s, the ratio times 100 is 99.0, which triggers the reset. A zero
        // duration with a positive position gives Infinity and also resets.
        val isMoreThanDuration = ((currentTime?.div(duration.toMillis().toFloat()))
            ?.times(100) ?: 0.0) >= 99

        return if (currentTime == null || isMoreThanDuration)
            0.0
        else
            currentTime
    }
}
