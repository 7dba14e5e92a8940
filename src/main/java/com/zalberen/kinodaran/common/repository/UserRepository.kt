/*
 * Mixes suspending user load, save and clear with non-suspending id, authorities and guest checks.
 */
package com.zalberen.kinodaran.common.repository

import androidx.lifecycle.LiveData
import com.zalberen.kinodaran.common.models.User
import com.zalberen.kinodaran.common.network.client.Resource

interface UserRepository {
    suspend fun getUser(): User?
    suspend fun saveUser(user: User): Long
    suspend fun clearUser(): Resource<Unit>
    /**
     * Returns a nullable id without suspending.
     */
    fun getUserId(): Long?
    fun getAuthorities(): LiveData<List<String>>
    fun isGuest(): Boolean
}
