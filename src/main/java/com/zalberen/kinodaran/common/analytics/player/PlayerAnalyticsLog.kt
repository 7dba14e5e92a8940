/*
 * Holds a run's actions, a total summary and accumulated player logs under Moshi JSON names.
 */
package com.zalberen.kinodaran.common.analytics.player

import com.squareup.moshi.Json

class PlayerAnalyticsLog {
    var actions: List<Action>? = null

    @Json(name = "total_info")
    var totalInfo: TotalInfo? = null

    @Json(name = "player_logs")
    val playerLogs: MutableList<PlayerLog> = mutableListOf()
}
