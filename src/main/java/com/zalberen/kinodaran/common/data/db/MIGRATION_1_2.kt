/*
 * Upgrades the schema from version 1 to 2 by creating the analytics table that AnalyticsDao reads
 * and writes.
 */
package com.zalberen.kinodaran.common.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2: Migration =
    object : Migration(1, 2) {
        // IF NOT EXISTS lets this step succeed when the table is already present. The columns must
        // match AnalyticsEntity, or Room's schema check rejects the opened database.
        override fun migrate(database: SupportSQLiteDatabase) {
            // creating the "analytics" table
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `analytics` (`id` INTEGER, `type` TEXT,\n                 `sessionId` TEXT, `mediaId` INTEGER, `itemId` INTEGER, `appVersion` INTEGER, \n                 `sessionDuration` INTEGER,`startDuration` INTEGER,`endDuration` INTEGER,\n                 `playbackDuration` INTEGER, `isSent` INTEGER, PRIMARY KEY(`id`))"
            )
        }
    }
