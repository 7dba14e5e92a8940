/*
 * Steps of the cross gesture, which CrossSignDetector moves through in declared order.
 */
package com.zalberen.kinodaran.presenter.fragments

enum class CrossSignState {
    WAITING,
    UP_MOTION,
    DOWN_MOTION,
    LEFT_MOTION,
    RIGHT_MOTION,
    COMPLETED
}
