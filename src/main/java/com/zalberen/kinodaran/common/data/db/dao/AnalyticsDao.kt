/*
 * Room DAO for the analytics table. Events are inserted, read back in full and flagged as sent by
 * id, and the sent rows are then deleted.
 */
package com.zalberen.kinodaran.common.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalberen.kinodaran.common.data.db.entity.AnalyticsEntity

@Dao
interface AnalyticsDao {
    /**
     * REPLACE overwrites any row with the same id; the returned Long is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: AnalyticsEntity): Long

    @Query("SELECT * FROM analytics")
    fun getAnalytics(): List<AnalyticsEntity>

    /**
     * Room binds the Boolean as 0 or 1, which matches the isSent = 1 test in removeSentItems. The
     * ids are expanded into the IN list.
     */
    @Query(
        "UPDATE analytics SET isSent = :boolRepresentAsInt" +
                " WHERE id IN (:items)"
    )
    fun setSentStatus(items: List<Long>, boolRepresentAsInt: Boolean)

    @Query("DELETE FROM analytics WHERE isSent = 1")
    fun removeSentItems()

    @Delete
    fun delete(model: List<AnalyticsEntity>)

    @Query("DELETE FROM analytics")
    fun clear()
}
