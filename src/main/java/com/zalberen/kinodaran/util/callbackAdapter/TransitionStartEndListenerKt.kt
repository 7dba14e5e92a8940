/*
 * Adapts MotionLayout's four-method TransitionListener to TransitionStartEndListener. Only start
 * and completion are forwarded, each with the layout's current progress mapped to a
 * TransitionPoint.
 */
package com.zalberen.kinodaran.util.callbackAdapter

import androidx.constraintlayout.motion.widget.MotionLayout

internal fun getTransitionPoint(motionProgress: Float) =
    if (motionProgress == 0f)
        TransitionPoint.Start
    else
        TransitionPoint.End

fun MotionLayout.setTransitionStartEndListener(listener: TransitionStartEndListener) =
    setTransitionListener(object : MotionLayout.TransitionListener {
        override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
            listener.onTransitionStarted(motionLayout, getTransitionPoint(motionLayout.progress))
        }

        override fun onTransitionChange(
            motionLayout: MotionLayout,
            startId: Int,
            endId: Int,
            progress: Float
        ) { }

        override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
            listener.onTransitionCompleted(motionLayout, getTransitionPoint(motionLayout.progress))
        }

        override fun onTransitionTrigger(
            motionLayout: MotionLayout,
            triggerId: Int,
            positive: Boolean,
            progress: Float
        ) { }
    })
