/*
 * Declares suspending authentication and account operations, mostly wrapped in Resource; fetchUser
 * instead returns a bare nullable User.
 */
package com.zalberen.kinodaran.common.repository

import android.content.Context
import com.zalberen.kinodaran.common.data.network.dto.AttemptDto
import com.zalberen.kinodaran.common.models.Authenticate
import com.zalberen.kinodaran.common.models.User
import com.zalberen.kinodaran.common.network.client.Resource
import retrofit2.Response

interface AuthRepository {
    suspend fun loginWithGuest(): Resource<Authenticate>
    /**
     * Unlike getUser, gives no status or exception, only a User or null.
     */
    suspend fun fetchUser(): User?
    suspend fun getUser(): Resource<User>
    suspend fun authWithGoogle(token: String): Resource<Authenticate>
    suspend fun authWithFacebook(token: String): Resource<Authenticate>
    suspend fun login(email: String, password: String): Resource<Authenticate>
    suspend fun register(name: String, dob: Long, email: String, password: String): Resource<Authenticate>
    /**
     * Takes the same arguments as register.
     */
    suspend fun migrate(name: String, dob: Long, email: String, password: String): Resource<Authenticate>
    suspend fun logout(): Resource<Unit>
    /**
     * Wraps the raw retrofit Response, so callers can read the HTTP status themselves.
     */
    suspend fun postDeviceProfileInfo(context: Context, pushToken: String, isTablet: Boolean, versionName: String): Resource<Response<Unit>>
    /**
     * dob and gender are nullable here, while register requires dob.
     */
    suspend fun editProfile(id: Long, name: String, dob: Long?, gender: String?): Resource<User>
    suspend fun confirmEmail(code: String): Resource<Boolean>
    suspend fun resetPassword(email: String): Resource<Boolean>
    suspend fun deleteUser(): Resource<Response<Unit>>
    /**
     * verifyEmail and verifyPhone both yield an AttemptDto inside a retrofit Response.
     */
    suspend fun verifyEmail(emailAddress: String): Resource<Response<AttemptDto>>
    suspend fun verifyPhone(phoneNumber: String): Resource<Response<AttemptDto>>
}
