/*
 * Names the end of a MotionLayout transition that the current progress sits at.
 */
package com.zalberen.kinodaran.util.callbackAdapter

enum class TransitionPoint {
    Start, End
}
