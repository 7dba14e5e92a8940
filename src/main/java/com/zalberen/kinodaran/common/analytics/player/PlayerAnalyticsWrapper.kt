/*
 * Keeps the log's action list in step with the chosen scene.
 */
package com.zalberen.kinodaran.common.analytics.player

class PlayerAnalyticsWrapper {
    var scene: Scene? = null
        set(value) {
            field = value
            log.actions = scene?.actions
        }
    var log = PlayerAnalyticsLog()
}
