/*
 * Upgrades the schema from version 2 to 3 by adding a uuid column to the user table.
 */
package com.zalberen.kinodaran.common.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_2_3: Migration =
    object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // adding the "uuid" column to the "user" table
            database.execSQL(
                "ALTER TABLE user ADD COLUMN uuid TEXT NOT NULL DEFAULT ''"
            )
        }
    }
