/*
 * Decides which screen follows the splash and reports the device profile to the server until the
 * server accepts it. On every resume a coroutine on the IO dispatcher loads the local user and, if
 * the account is not marked as migrated but a token is stored, fetches the user from the server.
 * It then either navigates after a delay or first posts the device profile and navigates at once.
 * Navigation is posted to a main-looper handler, and onPause clears that handler and cancels the
 * job, so the check starts again on the next resume.
 */
package com.zalberen.kinodaran.presenter.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.google.firebase.messaging.FirebaseMessaging
import com.zalberen.kinodaran.App
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.models.User
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.common.repository.UserRepository
import com.zalberen.kinodaran.databinding.ActivitySplashBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import timber.log.Timber

class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    private var handler: Handler = Handler(Looper.getMainLooper())
    private var checkJob: Job? = null

    private val userRepository: UserRepository by inject()
    private val authRepository: AuthRepository by inject()
    private val accountHelper: AccountHelper by inject()

    override fun getViewBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tablets follow the sensor. A phone not in portrait is locked to portrait. A phone
        // already in portrait keeps its requested orientation unchanged.
        val orientation = resources.configuration.orientation
        if (isTablet()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private suspend fun sendDeviceProfileInfo(): Boolean {
        // Uses the token held by App if there is one, otherwise awaits Firebase. Any failure of
        // that call falls back to the literal "DEBUG_VERSION".
        val pushToken =
            (application as App).pushNotificationToken
                ?: runCatching { FirebaseMessaging.getInstance().token.await() }.getOrDefault("DEBUG_VERSION")
        val isTablet = isTablet()
        val data = authRepository.postDeviceProfileInfo(
            this,
            pushToken,
            isTablet,
            packageManager.getPackageInfo(packageName, 0).versionName
        )
        Timber.tag("Splash").d(
            "sendDeviceProfileInfo, data.status = ${data.status}, " +
                    "data.exception = ${data.exception}, pushToken = $pushToken"
        )
        // Null response data counts as false, as does an unsuccessful response, so the shared flag
        // stays unset and the next resume sends the profile again.
        return data.data?.isSuccessful == true
    }

    override fun onPause() {
        super.onPause()
        // Dropping every pending post cancels a delayed navigation, so a splash paused within the
        // timeout opens nothing.
        handler.removeCallbacksAndMessages(null)
        checkJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // A new job is launched and stored on each resume, which is what lets onPause cancel the
        // current one.
        checkJob = lifecycleScope.launch(Dispatchers.IO) {
            var user: User? = userRepository.getUser()
            Timber.tag("Splash").d(
                "isUserMigrated = ${accountHelper.isUserMigrated()}, token = " +
                        "${accountHelper.getToken()}"
            )
            // поиск пользователя на сервере для юзеров-мигрантов
            if (!accountHelper.isUserMigrated()) {
                // A null token is treated as length 0, so both null and empty tokens skip the
                // remote lookup.
                if ((accountHelper.getToken()?.length ?: 0) > 0) {
                    val data = authRepository.getUser()
                    val remoteUser = data.data
                    Timber.tag("Splash").d("User fetched from remote = $remoteUser")
                    // Migration is marked only when the server returns a user. Otherwise the
                    // lookup repeats on every resume.
                    if (remoteUser != null) {
                        user = remoteUser
                        accountHelper.saveUser(remoteUser)
                        accountHelper.setUserMigrated()
                    }
                }
            }
            val deviceProfileShared: Boolean = accountHelper.isDeviceProfileShared()
            Timber.tag("Splash").i(
                "isDeviceProfileShared = $deviceProfileShared, authorities = ${user?.authorities}, " +
                        "isGuest = ${isGuest.value}"
            )
            // Profile already shared with a user present: main screen after 1000 ms. No user:
            // authentication after 1000 ms. User present but profile not shared: send the profile,
            // then go to the main screen with no delay whether or not the send succeeded.
            if (deviceProfileShared || user == null) {
                navigate(user != null, SPLASH_TIME_OUT)
            } else {
                val isSuccessful = sendDeviceProfileInfo()
                if (isSuccessful) {
                    accountHelper.setDeviceProfileShared(true)
                }
                navigate(true, 0)
            }
        }
    }

    private suspend fun navigate(userExist: Boolean, splashTimeOut: Long) {
        withContext(Dispatchers.Main) {
            handler.postDelayed({
                if (userExist) {
                    val intent = Intent(this@SplashActivity, MainActivity::class.java)
                    // Extras of the launching intent are copied to the next screen. finish() then
                    // removes the splash from the back stack.
                    intent.putExtras(getIntent())
                    startActivity(intent)
                } else {
                    val intent = Intent(this@SplashActivity, AuthenticationActivity::class.java)
                    intent.putExtras(getIntent())
                    startActivity(intent)
                    // The fade transition is applied only on the way to authentication.
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
                finish()
            }, splashTimeOut)
        }
    }

    companion object {
        /**
         * Milliseconds passed to postDelayed.
         */
        const val SPLASH_TIME_OUT = 1000L
    }
}
