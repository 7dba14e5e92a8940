/*
 * Shows the splash layout, sets the screen orientation and, on a fresh start only, schedules
 * navigation one second later. It goes to authentication when the user is neither logged in nor in
 * guest mode, and to the main screen otherwise.
 */
package com.zalberen.kinodaran.presenter.ui.activities

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.manager.PreferencesStore
import com.zalberen.kinodaran.presenter.ui.base.BaseActivity
import com.zalberen.kinodaran.presenter.ui.base.NavigateRunnable
import org.koin.android.ext.android.inject

class SplashActivity : BaseActivity() {

    /**
     * Main-looper handler that runs the delayed navigation command.
     */
    var handler = Handler(Looper.getMainLooper())

    private val preferences: PreferencesStore by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val orientation = resources.configuration.orientation
        // Tablets follow the sensor; phones are forced to portrait only when not already portrait.
        if (isTablet()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Check if there is a saved instance and skip...
        if (savedInstanceState == null) {
            // Resolve destination class
            val isLoggedIn = preferences.settings.isLoggedIn()
            val isGuestMode = preferences.settings.isGuestMode()
            // Either flag being true leads to MainActivity; for example, guest mode without a
            // login still goes there.
            val desClass =
                if (!isLoggedIn && !isGuestMode) AuthenticationActivity::class.java
                else MainActivity::class.java
            val command = NavigateRunnable(this, desClass)
            // Posted after 1000 ms; a recreated instance with saved state posts nothing, so
            // navigation is not scheduled twice.
            handler.postDelayed(command, 1000L)
        }
    }
}
