/*
 * Room row for one analytics event, with the send state kept in isSent; only type must be
 * supplied, since every other column has a default, mostly null.
 */
package com.zalberen.kinodaran.common.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room assign a fresh key on insert.
 */
@Entity(tableName = "analytics")
data class AnalyticsEntity(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    var type: String,
    var sessionId: String? = null,
    var mediaId: Long? = null,
    var itemId: Long? = null,
    var appVersion: Int? = null,
    var sessionDuration: Long? = null,
    var startDuration: Long? = null,
    var endDuration: Long? = null,
    var playbackDuration: Long? = null,
    var isSent: Boolean = false
)
