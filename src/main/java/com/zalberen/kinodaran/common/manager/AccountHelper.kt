/*
 * Keeps account state in one place: the user record goes through UserRepository, settings,
 * language and request times through AccountPreferencesManager, and tokens, the device ID and the
 * Facebook flag through SecurePreferences. Most methods forward a single call. Logout signs out of
 * Google and Facebook, optionally calls the server, then clears the cache dir, both preference
 * stores and the stored user, in that order. The device ID is cached in a field after its first
 * lookup.
 */
package com.zalberen.kinodaran.common.manager

import android.app.Application
import androidx.lifecycle.LiveData
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.zalberen.kinodaran.common.BaseApp
import com.zalberen.kinodaran.common.models.AccessToken
import com.zalberen.kinodaran.common.models.Language
import com.zalberen.kinodaran.common.models.User
import com.zalberen.kinodaran.common.models.UserSettings
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.common.repository.UserRepository
import com.zalberen.kinodaran.common.util.MetadataHelper
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

open class AccountHelper(
    private val application: Application,
    private val accountPreferences: AccountPreferencesManager,
    private val securePreferences: SecurePreferences,
    private val userRepository: UserRepository,
    private val googleSignInClient: GoogleSignInClient
) : KoinComponent {

    /**
     * Resolved from Koin lazily on first access, so it is only looked up when logout reaches the
     * remote call.
     */
    private val authRepository: AuthRepository by inject()

    /**
     * Cached by provideDeviceId; logout clears securePreferences but not this field, so the same
     * instance keeps returning the old value afterwards.
     */
    private var deviceId: String? = null

    fun isGuest() = userRepository.isGuest()

    suspend fun saveUser(user: User) {
        Timber.tag("TAG_AUTH").i("saveUser / user, authorities = ${user.authorities}")
        userRepository.saveUser(user)
    }

    suspend fun getUser() = userRepository.getUser()

    fun getUserSettings() = accountPreferences.getUserSettings()

    fun getUserSettingsLiveData(): LiveData<UserSettings?> = accountPreferences.getUserSettingsLiveData()

    fun getHomeDataNotCachedTime() = accountPreferences.getHomeDataNotCachedTime()

    fun setHomeDataNotCachedTime(value: Boolean) = accountPreferences.setHomeDataNotCachedTime(value)

    fun isDeviceProfileShared() = accountPreferences.isDeviceProfileShared()

    fun setDeviceProfileShared(isShared: Boolean) = accountPreferences.setDeviceProfileShared(isShared)

    fun isUserMigrated() = accountPreferences.isUserMigrated()

    fun setUserMigrated() {
        accountPreferences.setUserMigrated()
    }

    fun getLanguage(): Language = accountPreferences.getLanguage()

    fun setLanguage(language: Language) {
        accountPreferences.setLanguage(language)
    }

    fun getLanguageLiveData(): LiveData<Language> = accountPreferences.getLanguageLiveData()

    fun saveUserSettings(settings: UserSettings) {
        accountPreferences.setUserSettings(settings)
    }

    /**
     * If logoutRemote throws, clearUserInfo never runs and local data stays. Passing false skips
     * only the server call; Google and Facebook sign-out still happen. The returned Resource is
     * the one from userRepository.clearUser().
     */
    open suspend fun logout(isNeedToLogoutRemote: Boolean = true): Resource<Unit?> {
        logoutRemote(isNeedToLogoutRemote)
        return clearUserInfo()
    }

    private fun saveDeviceId(deviceID: String) {
        securePreferences.setDeviceId(deviceID)
    }

    private fun getDeviceId(): String? = securePreferences.getDeviceId()

    /**
     * Looks in the field, then in secure preferences, then generates one. Whatever was found is
     * written back to secure preferences, even when it came from there. If generation gives null,
     * the field stays null and the next call tries again.
     */
    fun provideDeviceId(): String? {
        if (deviceId == null) {
            var deviceId: String? = getDeviceId()
            if (deviceId == null) {
                Timber.i("Generating device ID")
                deviceId = MetadataHelper.getDeviceID(BaseApp.context)
            }
            this.deviceId = deviceId
            deviceId?.let { saveDeviceId(it) }
        }
        return this.deviceId
    }

    /**
     * Stores the access token, expiry and refresh token as three separate writes to secure
     * preferences, in that order.
     */
    fun saveToken(token: AccessToken) {
        Timber.tag("TAG_AUTH").i("saveToken")
        this.setToken(token.token)
        this.setTokenExpiration(token.expires_in)
        this.setRefreshToken(token.refresh_token)
    }

    fun setFBLogin() {
        securePreferences.setFBLogin()
    }

    fun isFBLogin(): Boolean = securePreferences.isFBLogin()

    fun getToken(): String? = securePreferences.getToken()

    fun getTokenExpiration(): Long = securePreferences.getTokenExpiration()

    fun getRefreshToken(): String? = securePreferences.getRefreshToken()

    fun getRationaleNotificationPermRequestedTime(): Long =
        accountPreferences.getRationaleNotificationPermRequestedTime()

    fun setRationaleNotificationPermRequestedTime(time: Long) {
        accountPreferences.setRationaleNotificationPermRequestedTime(time)
    }

    fun getSubscriptionForFreeRequestedTime(): Long =
        accountPreferences.getSubscriptionForFreeRequestedTime()

    fun setSubscriptionForFreeRequestedTime(time: Long) {
        accountPreferences.setSubscriptionForFreeRequestedTime(time)
    }

    private suspend fun logoutRemote(isNeedToLogoutRemote: Boolean = true) {
        // signOut() returns a Task that is not awaited here, so the Google sign-out may finish
        // after this method returns.
        googleSignInClient.signOut()
        LoginManager.getInstance().logOut()
        if (isNeedToLogoutRemote) authRepository.logout()
    }

    private fun setTokenExpiration(value: Long) = securePreferences.setTokenExpiration(value)

    private fun setToken(token: String) = securePreferences.setToken(token)

    private fun setRefreshToken(token: String) = securePreferences.setRefreshToken(token)

    private suspend fun clearUserInfo(): Resource<Unit?> {

        Timber.tag("TAG_AUTH").i("clearUserInfo, setToken: null.. ")
        // The cache is cleared before the preferences, and any error inside it is swallowed, so
        // the rest of the clear still runs.
        clearCacheDir()

        accountPreferences.clearUserData()
        securePreferences.clear()

        return userRepository.clearUser()
    }

    /**
     * Deletes only the direct entries of the cache dir; File.delete() removes no directory that
     * still holds files, so those stay. Any exception ends the loop silently.
     */
    fun clearCacheDir() {
        try {
            val cacheDir = application.cacheDir
            if (cacheDir.isDirectory) {
                cacheDir.list()?.let { strings ->
                    for (i in strings.indices) {
                        File(cacheDir, strings[i]).delete()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
