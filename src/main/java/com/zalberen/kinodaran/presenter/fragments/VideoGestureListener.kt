/*
 * Maps touch gestures on the player to fragment actions. A double tap seeks backward or forward
 * depending on which side of a center guideline it lands. A confirmed single tap toggles the
 * controls, judged by ivPlayPause's visibility normally and by ivBack's while the player is
 * buffering.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState

class VideoGestureListener(
    private val fragment: YouTubePlayerFragment,
    private val listener: VideoPlayerListener
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        fragment.binding?.let {
            val controlsVisibility = it.ivPlayPause.visibility == View.VISIBLE
            fragment.controlsVisibilityPreviousState = controlsVisibility

            // A tap exactly on the guideline's x position seeks forward.
            if (e.x < it.guidelineCenterHorizontal.x)
                fragment.backward()
            else fragment.forward()
        }
        // Returns true even when binding is null, so the double tap is consumed either way.
        return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (listener.currentState != PlayerState.BUFFERING) {
            val controlsVisibility =
                fragment.binding?.ivPlayPause?.visibility == View.VISIBLE

            if (controlsVisibility) {
                fragment.hideUIControls()
            } else {
                fragment.showUIWithAutoHiding()
            }
        } else {
            // While buffering, ivBack's visibility decides whether to hide the controls or show
            // the buffering variant.
            val controlsVisibility =
                fragment.binding?.ivBack?.visibility == View.VISIBLE

            if (controlsVisibility) {
                fragment.hideUIControls()
            } else {
                fragment.showUIWithAutoHidingWhenBuffering()
            }
        }
        return true
    }
}
