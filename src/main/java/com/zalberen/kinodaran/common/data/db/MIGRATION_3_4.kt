/*
 * Upgrades the schema from version 3 to 4 by adding gender, phone_number and email_status columns
 * to the user table. It uses one ALTER statement per column.
 */
package com.zalberen.kinodaran.common.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_3_4: Migration =
    object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "ALTER TABLE user ADD COLUMN gender TEXT"
            )

            database.execSQL(
                "ALTER TABLE user ADD COLUMN phone_number TEXT"
            )

            // Existing users start as 'NOT_VERIFIED', because a NOT NULL column needs a default to
            // fill rows already present.
            database.execSQL(
                "ALTER TABLE user ADD COLUMN email_status TEXT NOT NULL DEFAULT 'NOT_VERIFIED'"
            )
        }
    }
