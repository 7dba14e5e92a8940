/*
 * Carries one player analytics event; its snake_case property names become the JSON keys when
 * serialized by property name. The companion copies nine fields from a stored
 * PlayerAnalyticsEntity; stream_type keeps its default, and device and user_id stay null until the
 * caller sets them.
 */
package com.zalberen.kinodaran.analytics.model

import app.core.shared.storage.local.entity.PlayerAnalyticsEntity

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
  var user_id: Long? = null,
) {
  companion object {
    fun initFromEntity(entity: PlayerAnalyticsEntity): PlayerAnalyticsBody {
      return PlayerAnalyticsBody(
        type = entity.type,
        session_id = entity.sessionId,
        media_id = entity.mediaId,
        item_id = entity.itemId,
        app_version = entity.appVersion,
        session_duration = entity.sessionDuration,
        start_duration = entity.startDuration,
        end_duration = entity.endDuration,
        playback_duration = entity.playbackDuration
      )
    }
  }
}
