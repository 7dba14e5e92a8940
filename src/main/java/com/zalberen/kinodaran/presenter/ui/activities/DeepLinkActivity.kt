/*
 * Receives link intents and passes the link's id query parameter to the deep link handler. It then
 * opens the auth screen for signed-out users or the main screen for signed-in ones, and closes
 * itself.
 */
package com.zalberen.kinodaran.presenter.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.base.core.util.DeepLinkHandler
import app.base.core.util.PreferencesStore
import org.koin.android.ext.android.inject

class DeepLinkActivity : AppCompatActivity() {

    private val deepLinkHandler: DeepLinkHandler by inject()
    private val sessionManager: PreferencesStore by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    /**
     * A link that arrives while this activity is alive goes through the same handling.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    fun handleIntent(intent: Intent?) {
        try {
            // If the intent carries no URI, nothing is handled or opened, and the finally block
            // still finishes the activity.
            intent?.data?.let { uri ->
                try {
                    uri.getQueryParameter("id")?.let {
                        deepLinkHandler.handle(d.d0.a.U(it))
                    } ?: deepLinkHandler.handle(null)
                    openNextScreen()
                } catch (e: Exception) {
                    q.a.a.d.c("Deep link, Invalid URI")
                    deepLinkHandler.handle(null)
                    openNextScreen()
                }
            }
        } finally {
            finish()
        }
    }

    fun openNextScreen() {
        if (sessionManager.getUser() == null) {
            startActivity(Intent(this, AuthenticationActivity::class.java))
        } else {
            Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(this)
                finish()
            }
        }
    }
}
