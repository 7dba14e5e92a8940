/*
 * Turns fling gestures into four overridable callbacks. onTouch passes each event first to a
 * GestureDetector, then to the view, and always reports it consumed. Subclasses override only the
 * directions they need.
 */
package com.zalberen.kinodaran.util

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Reports flings in four directions. The view still gets every touch, so lists keep scrolling.
 */
open class OnSwipeTouchListener(context: Context?) : View.OnTouchListener {

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Without the starting event there is no distance to measure, so no swipe is reported.
            val start = e1 ?: return false
            val dx = e2.x - start.x
            val dy = e2.y - start.y
            // The larger movement picks the axis, and ties go vertical. For example dx=150, dy=-80
            // is horizontal, and with speed of at least 100 it calls onSwipeRight.
            if (abs(dx) > abs(dy)) {
                if (abs(dx) < SWIPE_THRESHOLD || abs(velocityX) < SWIPE_VELOCITY_THRESHOLD) return false
                if (dx > 0) onSwipeRight() else onSwipeLeft()
            } else {
                if (abs(dy) < SWIPE_THRESHOLD || abs(velocityY) < SWIPE_VELOCITY_THRESHOLD) return false
                if (dy > 0) onSwipeDown() else onSwipeUp()
            }
            return true
        }
    })

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // The view handles the event itself as well, so scrolling and clicks keep working.
        v.onTouchEvent(event)
        return true
    }

    open fun onSwipeLeft() {}
    open fun onSwipeRight() {}
    open fun onSwipeUp() {}
    open fun onSwipeDown() {}

    private companion object {
        /**
         * Both limits are raw pixels and pixels per second, not density-scaled.
         */
        const val SWIPE_THRESHOLD = 100
        const val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
