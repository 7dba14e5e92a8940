/*
 * Enumerates the three kinds of detection an Unlocker can use.
 */
package com.zalberen.kinodaran.models

enum class UnlockType{
    SHAKE_DETECTION,
    CROSS_SIGN_DETECTION,
    SHARE_DETECTION
}
