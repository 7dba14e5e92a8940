/*
 * Implements the authentication repository on top of AuthApi, covering guest, email and social
 * login, registration, migration, profile edits, email and phone verification, account deletion
 * and device profile upload. Each public method except fetchUser awaits a suspend API call inside
 * try, optionally maps the returned DTO through AuthenticateConverter or UserConverter, and wraps
 * the value with ResponseHandler.handleSuccess. Any Exception thrown on that path goes to
 * handleException instead, so callers get a Resource rather than a thrown error. fetchUser runs
 * the same user request but returns a nullable User. Apart from the injected collaborators, the
 * class keeps no state between calls, so the methods can be called in any order.
 */
package com.zalberen.kinodaran.common.repository.impl

import android.content.Context
import android.os.Build
import com.zalberen.kinodaran.common.data.converters.implementation.AuthenticateConverter
import com.zalberen.kinodaran.common.data.converters.implementation.UserConverter
import com.zalberen.kinodaran.common.data.network.api.AuthApi
import com.zalberen.kinodaran.common.data.network.dto.AttemptDto
import com.zalberen.kinodaran.common.data.network.dto.AuthenticateDto
import com.zalberen.kinodaran.common.data.network.dto.ConfirmEmailDto
import com.zalberen.kinodaran.common.data.network.dto.Device
import com.zalberen.kinodaran.common.data.network.dto.DeviceProfile
import com.zalberen.kinodaran.common.data.network.dto.Os
import com.zalberen.kinodaran.common.data.network.dto.SocialAuthDto
import com.zalberen.kinodaran.common.data.network.dto.UserDataDto
import com.zalberen.kinodaran.common.data.network.dto.UserDto
import com.zalberen.kinodaran.common.data.network.dto.VerifyEmailDto
import com.zalberen.kinodaran.common.data.network.dto.VerifyPhoneDto
import com.zalberen.kinodaran.common.models.Authenticate
import com.zalberen.kinodaran.common.models.DeviceType
import com.zalberen.kinodaran.common.models.User
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.ResponseHandler
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.common.util.MetadataHelper
import retrofit2.Response
import timber.log.Timber
import java.util.Locale

/**
 * Every dependency comes in through the constructor. The API does the network work, the converters
 * turn DTOs into models, and the response handler builds the success or error Resource.
 */
class AuthRepositoryImpl(
    private val authenticationApi: AuthApi,
    private val authenticateConverter: AuthenticateConverter,
    private val responseHandler: ResponseHandler,
    private val userConverter: UserConverter
) : AuthRepository {
    override suspend fun loginWithGuest(): Resource<Authenticate> {
        Timber.i("Guest Login...")
        return try {
            val response: AuthenticateDto = authenticationApi.loginAsGuest()
            responseHandler.handleSuccess(authenticateConverter.dtoToModel(response))
        } catch (exception: Exception) {
            responseHandler.handleException(exception)
        }
    }

    override suspend fun login(email: String, password: String): Resource<Authenticate> {
        return try {
            Timber.i("User Login...")
            // Login reuses the registration payload, so the two leading name and dob slots are
            // null and only email and password are filled.
            val data = UserDataDto(null, null, email, password)
            val response = authenticationApi.login(data)
            responseHandler.handleSuccess(authenticateConverter.dtoToModel(response))
        } catch (exception: Exception) {
            responseHandler.handleException(exception)
        }
    }

    override suspend fun resetPassword(email: String): Resource<Boolean> {
        return try {
            Timber.i("Resetting Password...")
            val response = authenticationApi.resetPassword(email)
            // Only the success flag of the Retrofit Response is passed on. An HTTP error status
            // does not throw here, so it reaches the caller as a successful Resource holding
            // false, not through handleException.
            responseHandler.handleSuccess(response.isSuccessful)
        } catch (exception: Exception) {
            responseHandler.handleException(exception)
        }
    }

    override suspend fun register(name: String, dob: Long, email: String, password: String): Resource<Authenticate> {
        return try {
            Timber.i("Registering user...")
            val data = UserDataDto(name, dob, email, password)
            val response = authenticationApi.register(data)
            responseHandler.handleSuccess(authenticateConverter.dtoToModel(response))
        } catch (exception: Exception) {
            responseHandler.handleException(exception)
        }
    }

    override suspend fun authWithFacebook(token: String): Resource<Authenticate> {
        return try {
            Timber.i("Registering fb user...")
            // Google sign-in below wraps its token in the same SocialAuthDto. The two methods
            // differ only in the endpoint they call.
            val data = SocialAuthDto(token)
            val response = authenticationApi.authWithFacebook(data)
            responseHandler.handleSuccess(authenticateConverter.dtoToModel(response))
        } catch (exception: Exception) {
            responseHandler.handleException(exception)
        }
    }

    override suspend fun authWithGoogle(token: String): Resource<Authenticate> {
        return try {
            Timber.i("Registering google user...")
            val data = SocialAuthDto(token)
            val response = authenticationApi.authWithGoogle(data)
            responseHandler.handleSuccess(authenticateConverter.dtoToModel(response))
        } catch (exception: Exception) {
            responseHandler.handleException(exception)
        }
    }

    override suspend fun logout(): Resource<Unit> {
        return try {
            authenticationApi.logout()
            // The logout response is not inspected. Success means only that the call returned
            // without throwing.
            responseHandler.handleSuccess(Unit)
        } catch (exception: Exception) {
            responseHandler.handleException(exception)
        }
    }

    override suspend fun migrate(name: String, dob: Long, email: String, password: String): Resource<Authenticate> {
        return try {
            Timber.i("Migrating user...")
            // The migration payload is identical to the one register builds. Only the endpoint
            // differs.
            val data = UserDataDto(name, dob, email, password)
            val response = authenticationApi.migrate(data)
            responseHandler.handleSuccess(authenticateConverter.dtoToModel(response))
        } catch (exception: Exception) {
            responseHandler.handleException(exception)
        }
    }

    override suspend fun editProfile(id: Long, name: String, dob: Long?, gender: String?): Resource<User> {
        return try {
            // Kotlin's toString on a nullable Long turns a null dob into the text "null", so the
            // dob key is always present in the map.
            val data = mutableMapOf("name" to name, "dob" to dob.toString())
            // Gender is added only when it is non-null and non-empty. For example, gender ""
            // leaves the map with just name and dob.
            if (!gender.isNullOrEmpty()) {
                data["gender"] = gender
            }
            val response: UserDto = authenticationApi.editProfile(id, data)
            responseHandler.handleSuccess(userConverter.dtoToModel(response))
        } catch (exception: Exception) {
            responseHandler.handleException(exception)
        }
    }

    override suspend fun getUser(): Resource<User> {
        return try {
            val user = authenticationApi.getUser()
            // Logs the user's authorities at debug level before conversion, under a fixed tag.
            Timber.tag("====d").d("getUser: user.authorities = ${user.authorities}")
            responseHandler.handleSuccess(userConverter.dtoToModel(user))
        } catch (exception: Exception) {
            responseHandler.handleException(exception)
        }
    }

    /**
     * Makes the same request as getUser but reports any failure as null after logging it. Callers
     * therefore cannot tell a network error from a conversion error.
     */
    override suspend fun fetchUser(): User? {
        return try {
            val user = authenticationApi.getUser()
            Timber.tag("====e").d("getUser: user.authorities = ${user.authorities}")
            userConverter.dtoToModel(user)
        } catch (exception: Exception) {
            Timber.e(exception)
            null
        }
    }

    /**
     * The raw Retrofit Response is wrapped as is, so the caller must check the HTTP status and
     * body itself. Non-2xx replies are still treated as success here.
     */
    override suspend fun verifyPhone(phoneNumber: String): Resource<Response<AttemptDto>> {
        return try {
            Timber.i("Verifying Phone Number...")
            val data = VerifyPhoneDto(phoneNumber)
            val response = authenticationApi.verifyPhone(data)
            responseHandler.handleSuccess(response)
        } catch (exception: Exception) {
            responseHandler.handleException(exception)
        }
    }

    override suspend fun verifyEmail(emailAddress: String): Resource<Response<AttemptDto>> {
        return try {
            Timber.i("Verifying Email Address...")
            val data = VerifyEmailDto(emailAddress)
            val response = authenticationApi.verifyEmail(data)
            responseHandler.handleSuccess(response)
        } catch (exception: Exception) {
            responseHandler.handleException(exception)
        }
    }

    /**
     * Like resetPassword, an HTTP error surfaces as a successful Resource holding false.
     */
    override suspend fun confirmEmail(code: String): Resource<Boolean> {
        return try {
            Timber.i("Confirming Email Address...")
            val data = ConfirmEmailDto(code)
            val response = authenticationApi.confirmEmail(data)
            responseHandler.handleSuccess(response.isSuccessful)
        } catch (exception: Exception) {
            responseHandler.handleException(exception)
        }
    }

    /**
     * The raw Response is returned so the caller can inspect the deletion's HTTP status.
     */
    override suspend fun deleteUser(): Resource<Response<Unit>> {
        return try {
            Timber.i("Deleting user...")
            val response = authenticationApi.deleteUser()
            responseHandler.handleSuccess(response)
        } catch (exception: Exception) {
            responseHandler.handleException(exception)
        }
    }

    override suspend fun postDeviceProfileInfo(context: Context, pushToken: String, isTablet: Boolean, versionName: String): Resource<Response<Unit>> {
        return try {
            // Building the profile happens inside the try, so an exception while reading device
            // metadata is also turned into an error Resource.
            val deviceProfile = generateDeviceProfileData(context, pushToken, isTablet, versionName)
            Timber.tag("Splash").d("postDeviceProfileInfo: deviceProfile = $deviceProfile")
            val response = authenticationApi.postDeviceProfile(deviceProfile)
            responseHandler.handleSuccess(response)
        } catch (exception: Exception) {
            Timber.tag("Splash").e("postDeviceProfileInfo: ex = $exception")
            responseHandler.handleException(exception)
        }
    }

    /**
     * Assembles the payload from the OS name "Android", the SDK level as text (for example 33
     * becomes "33"), the device ID from MetadataHelper, a display name and the type value chosen
     * by isTablet.
     */
    private fun generateDeviceProfileData(context: Context, pushToken: String, isTablet: Boolean, versionName: String): DeviceProfile {
        val os = Os("Android", Build.VERSION.SDK_INT.toString())
        val device = Device(MetadataHelper.getDeviceID(context), getDeviceName(), if (isTablet) DeviceType.TABLET.value else DeviceType.MOBILE.value)
        return DeviceProfile(versionName, pushToken, device, os)
    }

    /**
     * Builds a readable device name from the build's manufacturer and model strings.
     */
    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The prefix check ignores case by lowercasing both strings in the default locale.
        // Manufacturer "vendor" with model "Vendor X1" gives "Vendor X1", while model "X1" gives
        // "Vendor X1" by prepending the capitalized manufacturer.
        return if (model.lowercase(Locale.getDefault()).startsWith(manufacturer.lowercase(Locale.getDefault()))) {
            capitalize(model)
        } else {
            capitalize(manufacturer) + " " + model
        }
    }

    /**
     * Title-cases only the first character and keeps the rest unchanged, so "x1" becomes "X1" and
     * "aBC" becomes "ABC". An empty string is returned as is, which avoids indexing txt[0].
     */
    private fun capitalize(txt: String) = if (txt.isNotEmpty()) buildString {
        append(if (txt[0].isLowerCase()) txt[0].titlecase(Locale.getDefault()) else txt[0].toString())
        append(txt.substring(1))
    } else txt
}
