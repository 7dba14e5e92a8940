/*
 * One player session record built from a stored analytics entity, serialized under snake_case
 * Moshi names; it is the element type of PlayerAnalyticsLog.playerLogs.
 */
package com.zalberen.kinodaran.common.analytics.player

import com.squareup.moshi.Json
import com.zalberen.kinodaran.common.data.db.entity.AnalyticsEntity

data class PlayerLog(
    @Json(name = "end_duration") val endDuration: Long?,
    @Json(name = "item_id") val itemId: Long?,
    @Json(name = "media_id") val mediaId: Long?,
    @Json(name = "playback_duration") val playbackDuration: Long?,
    @Json(name = "session_duration")val sessionDuration: Long?,
    @Json(name = "session_id") val sessionId: String?,
    @Json(name = "start_duration")val startDuration: Long?,
    @Json(name = "stream_type")val streamType: String?,
) {

    companion object {
        /**
         * Copies the entity's timing and identifier fields one to one. The entity's type and
         * appVersion are not carried over, and streamType is always the literal Dash, whatever the
         * entity holds.
         */
        fun fromEntity(entity: AnalyticsEntity): PlayerLog {
            return PlayerLog(
                endDuration = entity.endDuration,
                itemId = entity.itemId,
                mediaId = entity.mediaId,
                playbackDuration = entity.playbackDuration,
                sessionDuration = entity.sessionDuration,
                sessionId = entity.sessionId,
                startDuration = entity.startDuration,
                streamType = "Dash"
            )
        }
    }

    @Transient
    var expanded = false
}
