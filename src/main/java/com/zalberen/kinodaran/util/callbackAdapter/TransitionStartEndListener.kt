/*
 * Receives MotionLayout transition start and completion, tagged with a TransitionPoint instead of
 * constraint set ids.
 */
package com.zalberen.kinodaran.util.callbackAdapter

import androidx.constraintlayout.motion.widget.MotionLayout

interface TransitionStartEndListener {
    fun onTransitionStarted(ml: MotionLayout, point: TransitionPoint)
    fun onTransitionCompleted(ml: MotionLayout, point: TransitionPoint)
}
