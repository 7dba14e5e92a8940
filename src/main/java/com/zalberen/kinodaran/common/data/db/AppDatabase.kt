/*
 * Defines the Room database that holds the user and analytics tables and exposes one DAO for each.
 * Authority lists are stored through AuthoritiesConverter. Files from schema versions 1 to 3 reach
 * version 4 through three hand-written migrations.
 */
package com.zalberen.kinodaran.common.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.zalberen.kinodaran.common.data.db.dao.AnalyticsDao
import com.zalberen.kinodaran.common.data.db.dao.AuthoritiesConverter
import com.zalberen.kinodaran.common.data.db.dao.UserDao
import com.zalberen.kinodaran.common.data.db.entity.AnalyticsEntity
import com.zalberen.kinodaran.common.data.db.entity.UserEntity

@Database(
    entities = [UserEntity::class, AnalyticsEntity::class],
    version = 4,
    autoMigrations = [],
    exportSchema = true
)
@TypeConverters(AuthoritiesConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun analyticsDao(): AnalyticsDao

    companion object {
        private const val DATABASE_NAME = "zalberen-kinodaran.db"
        /**
         * Room chains the registered migrations in order, so a version 1 file runs 1→2, 2→3 and
         * 3→4. For any version with no migration path, Room drops and recreates the tables, and
         * stored data is lost.
         */
        fun buildDatabase(context: Context): AppDatabase =
            Room.databaseBuilder(
                context,
                AppDatabase::class.java, DATABASE_NAME
            )
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                .fallbackToDestructiveMigration()
                .build()
    }
}
