/*
 * Flat, fully mutable player analytics record whose snake_case properties mirror the fields of an
 * AnalyticsEntity row.
 */
package com.zalberen.kinodaran.common.analytics.model

import com.zalberen.kinodaran.common.data.db.entity.AnalyticsEntity

class PlayerAnalyticsBody(
    var type: String? = null,
    var session_id: String? = null,
    var media_id: Long? = null,
    var item_id: Long? = null,
    var app_version: Int? = null,
    var session_duration: Long? = null,
    var start_duration: Long? = null,
    var end_duration: Long? = null,
    var playback_duration: Long? = null,
    val stream_type: String = "Dash",
    var device: String? = null,
    var user_id: Long? = null
) {
    companion object {
        /**
         * Copies nine entity fields by name. device and user_id are not filled from the entity and
         * stay null. stream_type keeps its Dash default.
         */
        fun initFromEntity(entity: AnalyticsEntity): PlayerAnalyticsBody {
            return PlayerAnalyticsBody(
                type = entity.type,
                session_id = entity.sessionId,
                media_id = entity.mediaId,
                item_id = entity.itemId,
                app_version = entity.appVersion,
                session_duration = entity.sessionDuration,
                start_duration = entity.startDuration,
                end_duration = entity.endDuration,
                playback_duration = entity.playbackDuration,
            )
        }
    }
}
