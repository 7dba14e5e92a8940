/*
 * Stores and reads the signed-in user through a Room DAO and reads the user id from the stored
 * token. Authorities are exposed as a LiveData from the DAO. Guest status is derived from that
 * LiveData's current value.
 */
package com.zalberen.kinodaran.common.repository.impl

import androidx.lifecycle.LiveData
import com.auth0.android.jwt.JWT
import com.zalberen.kinodaran.common.data.db.dao.UserDao
import com.zalberen.kinodaran.common.data.db.entity.UserEntity
import com.zalberen.kinodaran.common.manager.SecurePreferences
import com.zalberen.kinodaran.common.models.User
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.ResponseHandler
import com.zalberen.kinodaran.common.repository.UserRepository
import timber.log.Timber

class UserRepositoryImpl constructor(
    private val userDao: UserDao,
    private val responseHandler: ResponseHandler,
    private val securePreferences: SecurePreferences
) : UserRepository {

    /**
     * Fetched once in the constructor and shared by getAuthorities and isGuest.
     */
    private val authorities = userDao.authorities()

    override fun getAuthorities(): LiveData<List<String>> {
        return authorities
    }

    /**
     * Returns whatever insertOrUpdate returns, or -1L when any Exception is thrown while
     * converting or writing.
     */
    override suspend fun saveUser(user: User): Long {
        return try {
            userDao.insertOrUpdate(user = convertUserToEntity(user = user))
        } catch (exception: Exception) {
            -1L
        }
    }

    override suspend fun getUser(): User? {
        return userDao.getUser()?.mapToUIModel()
    }

    /**
     * Reads the LiveData's current value, which stays null until it has delivered data, and passes
     * it to User.isGuest as it is.
     */
    override fun isGuest(): Boolean {
        return User.isGuest(getAuthorities().value)
    }

    override suspend fun clearUser(): Resource<Unit> {
        return try {
            userDao.clearUser()
            responseHandler.handleSuccess(Unit)
        } catch (exception: Exception) {
            Timber.e("Room: User clear failed with ex = $exception")
            responseHandler.handleException(exception)
        }
    }

    /**
     * Returns null when no token is stored or when the token has no "jti" claim. Otherwise that
     * claim is read as a Long and used as the user id.
     */
    override fun getUserId(): Long? {
        val token = securePreferences.getToken() ?: return null
        val jwt = JWT(token)
        return jwt.claims["jti"]?.asLong()
    }

    /**
     * A null emailStatus is stored as an empty string. All other fields are copied across
     * unchanged.
     */
    private fun convertUserToEntity(user: User): UserEntity {
        return UserEntity(
            id = user.id,
            name = user.name,
            uuid = user.uuid,
            email = user.email,
            emailStatus = user.emailStatus?.value.orEmpty(),
            dob = user.dob,
            gender = user.gender,
            phoneNumber = user.phoneNumber,
            authorities = user.authorities
        )
    }
}
