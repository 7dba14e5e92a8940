package com.zalberen.kinodaran.common.analytics.player

/**
 * Assigning to PlayerAnalyticsWrapper.scene copies these actions into the log.
 */
data class Scene(
    val name: String,
    val actions: List<Action>
)
