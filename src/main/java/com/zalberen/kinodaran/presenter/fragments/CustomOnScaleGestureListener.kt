/*
 * Switches a PlayerView between zoomed and fitted video when a pinch ends. onScale records the
 * latest scale factor, and onScaleEnd picks ZOOM if that value was above 1, otherwise FIT.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.view.ScaleGestureDetector

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

@OptIn(UnstableApi::class)
internal class CustomOnScaleGestureListener (
    private val playerView: PlayerView?
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    /**
     * Keeps only the last frame-to-frame ratio, not a running total, so a pinch that ends with a
     * slight inward move selects FIT. If onScale never ran, the value stays 0 and FIT is chosen.
     */
    private var scaleFactor: Float = 0f

    override fun onScale(detector: ScaleGestureDetector) : Boolean {
        scaleFactor = detector.scaleFactor
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        if (scaleFactor > 1) {
            playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        } else {
            playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
    }
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {

        return true
    }
}
