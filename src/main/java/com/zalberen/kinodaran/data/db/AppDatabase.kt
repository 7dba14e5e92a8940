/*
 * Room database that hands out the playback and analytics DAOs through abstract accessors.
 */
package com.zalberen.kinodaran.data.db

import androidx.room.RoomDatabase
import app.core.shared.storage.local.dao.AnalyticsDao
import app.core.shared.storage.local.dao.PlaybackDao

abstract class AppDatabase : RoomDatabase() {
  abstract fun playbackDao(): PlaybackDao
  abstract fun analyticsDao(): AnalyticsDao
}
