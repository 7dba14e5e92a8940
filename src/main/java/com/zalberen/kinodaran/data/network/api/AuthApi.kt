/*
 * Declares the account endpoints: social sign-in, guest creation and migration, register, login,
 * password reset and profile edit. Every method except editProfile carries a static
 * No-Authentication header, and most also send device-type android; Retrofit adds these fixed
 * headers to every call of that method.
 */
package com.zalberen.kinodaran.data.network.api

import com.zalberen.kinodaran.data.network.dto.AccessTokenDto
import com.zalberen.kinodaran.data.network.dto.AuthenticateDto
import com.zalberen.kinodaran.data.network.dto.SocialAuthDto
import com.zalberen.kinodaran.data.network.dto.UserDataDto
import com.zalberen.kinodaran.data.network.dto.UserDto
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.Response

interface AuthApi {

  @POST("auth/facebook")
  @Headers("device-type: android", "No-Authentication: ignore")
  suspend fun authWithFacebook(@Body socialAuthDto: SocialAuthDto): AuthenticateDto

  @POST("auth/google")
  @Headers("device-type: android", "No-Authentication: ignore")
  suspend fun authWithGoogle(@Body socialAuthDto: SocialAuthDto): AuthenticateDto

  /**
   * Adds a static key header and sends the device id as a per-call deviceId header, getting back
   * an access token instead of an AuthenticateDto.
   */
  @POST("users/guest")
  @Headers("device-type: android", "key: YOUR_GUEST_API_KEY", "No-Authentication: ignore")
  suspend fun createGuest(@Header("deviceId") deviceId: String): AccessTokenDto

  @POST("users/guest/migrate")
  @Headers("device-type: android", "No-Authentication: ignore")
  suspend fun migrate(@Body userDataDto: UserDataDto): AuthenticateDto

  @POST("users/register")
  @Headers("device-type: android", "No-Authentication: ignore")
  suspend fun register(@Body userDataDto: UserDataDto): AuthenticateDto

  @POST("users/login")
  @Headers("device-type: android", "No-Authentication: ignore")
  suspend fun login(@Body userDataDto: UserDataDto): AuthenticateDto

  /**
   * Returns Response<Unit>, so a non-2xx status is read from the result instead of being thrown as
   * an HttpException; the email goes in the query string.
   */
  @Headers("No-Authentication: ignore")
  @PUT("users/reset-password")
  suspend fun resetPassword(@Query("email") email: String): Response<Unit>

  @PATCH("users/{id}")
  suspend fun editProfile(
    @Path("id") id: Int,
    @Body userDto: UserDto
  ): UserDto
}
