/*
 * Defines the Retrofit calls for the account lifecycle: registration, sign-in by password, Google,
 * Facebook or guest, guest migration, profile reads and edits, phone and email verification,
 * logout and deletion. Each call returning AuthenticateDto sends the device-type header, and all
 * of them except migrate also send No-Authentication, as does resetPassword. Calls declared as
 * Response<...> hand back HTTP errors as a response the caller must check. The other calls throw
 * HttpException on a non-2xx status.
 */
package com.zalberen.kinodaran.common.data.network.api

import com.zalberen.kinodaran.common.data.network.dto.AttemptDto
import com.zalberen.kinodaran.common.data.network.dto.AuthenticateDto
import com.zalberen.kinodaran.common.data.network.dto.ConfirmEmailDto
import com.zalberen.kinodaran.common.data.network.dto.DeviceProfile
import com.zalberen.kinodaran.common.data.network.dto.SocialAuthDto
import com.zalberen.kinodaran.common.data.network.dto.UserDataDto
import com.zalberen.kinodaran.common.data.network.dto.UserDto
import com.zalberen.kinodaran.common.data.network.dto.VerifyEmailDto
import com.zalberen.kinodaran.common.data.network.dto.VerifyPhoneDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

private const val HEADER_DEVICE_TYPE = "device-type: android"
private const val NO_AUTHENTICATION = "No-Authentication: ignore"
/**
 * Only loginAsGuest sends this secret header.
 */
private const val HEADER_GUEST_SECURE_KEY = "secret: GUEST_SECRET_KEY_PLACEHOLDER"

interface AuthApi {

    @Headers(HEADER_DEVICE_TYPE, NO_AUTHENTICATION)
    @POST("users/register")
    suspend fun register(@Body userDataDto: UserDataDto): AuthenticateDto

    /**
     * Unlike register, migrate does not send the No-Authentication header.
     */
    @Headers(HEADER_DEVICE_TYPE)
    @POST("users/guest/migrate")
    suspend fun migrate(@Body userDataDto: UserDataDto): AuthenticateDto

    @Headers(HEADER_DEVICE_TYPE, NO_AUTHENTICATION)
    @POST("auth/facebook")
    suspend fun authWithFacebook(@Body socialAuthDto: SocialAuthDto): AuthenticateDto

    @Headers(HEADER_DEVICE_TYPE, HEADER_GUEST_SECURE_KEY , NO_AUTHENTICATION)
    @POST("v2/users/guest")
    suspend fun loginAsGuest(): AuthenticateDto

    @Headers(HEADER_DEVICE_TYPE, NO_AUTHENTICATION)
    @POST("auth/google")
    suspend fun authWithGoogle(@Body socialAuthDto: SocialAuthDto): AuthenticateDto

    @Headers(HEADER_DEVICE_TYPE, NO_AUTHENTICATION)
    @POST("users/login")
    suspend fun login(@Body userDataDto: UserDataDto): AuthenticateDto

    @PUT("users/confirm-email")
    suspend fun confirmEmail(@Body confirmPhoneDto: ConfirmEmailDto): Response<Unit>

    @POST("users/logout")
    suspend fun logout(): Response<Unit>

    /**
     * Takes a free-form string map as body, so a caller may send any subset of profile fields.
     */
    @PATCH("users/{id}")
    suspend fun editProfile(@Path("id") id: Long, @Body user: Map<String, String>): UserDto

    @GET("users/me")
    suspend fun getUser(): UserDto

    @DELETE("users")
    suspend fun deleteUser(): Response<Unit>

    /**
     * The email goes as a URL-encoded query parameter rather than in a body.
     */
    @Headers(NO_AUTHENTICATION)
    @PUT("users/reset-password")
    suspend fun resetPassword(@Query("email") email: String): Response<Unit>

    @POST("users/verify-phone")
    suspend fun verifyPhone(@Body verifyPhoneDto: VerifyPhoneDto): Response<AttemptDto>

    @POST("users/verify-email")
    suspend fun verifyEmail(@Body verifyEmailDto: VerifyEmailDto): Response<AttemptDto>

    @POST("users/devices")
    suspend fun postDeviceProfile(@Body deviceProfile: DeviceProfile): Response<Unit>
}
