/*
 * The five scripted step kinds, each with its name as value.
 */
package com.zalberen.kinodaran.common.analytics.player

enum class PlayerTestActionType(val value: String) {
    Play("Play"),
    Pause("Pause"),
    Forward("Forward"),
    Backward("Backward"),
    Kill("Kill"),
}
