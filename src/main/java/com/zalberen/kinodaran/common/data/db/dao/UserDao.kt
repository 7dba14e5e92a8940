/*
 * Room DAO for the user table. It reads the stored user and its authorities, and writes the user
 * through insertOrUpdate.
 */
package com.zalberen.kinodaran.common.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalberen.kinodaran.common.data.db.entity.UserEntity

@Dao
interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: UserEntity): Long

    @Query("DELETE FROM user")
    fun clearUser(): Unit

    @Query("SELECT * FROM user")
    fun getUser(): UserEntity?

    @Query("SELECT authorities FROM user")
    fun authorities(): LiveData<List<String>>

    // keeps a single stored user: removes the previous one before inserting
    fun insertOrUpdate(user: UserEntity): Long {
        clearUser()
        // Returns the row id produced by the REPLACE insert.
        return insert(user)
    }
}
