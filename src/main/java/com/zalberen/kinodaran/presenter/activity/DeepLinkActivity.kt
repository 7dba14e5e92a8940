/*
 * Handles incoming deep-link URIs by copying their id, code and page query parameters into
 * DeepLinkManager, then opens authentication when no token is stored or the main screen otherwise,
 * and finishes itself in every case.
 */
package com.zalberen.kinodaran.presenter.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.manager.DeepLinkManager
import com.zalberen.kinodaran.util.Navigator
import org.koin.android.ext.android.inject
import timber.log.Timber

class DeepLinkActivity : AppCompatActivity() {
    private val deepLinkManager: DeepLinkManager by inject()
    private val accountHelper: AccountHelper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntentData(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        // Runs when the activity already exists and receives another link, so the new URI is
        // stored and routed the same way.
        super.onNewIntent(intent)
        handleIntentData(intent)
    }

    private fun handleIntentData(intent: Intent?) {
        intent?.data?.let { uri ->
            try {
                val mediaId = uri.getQueryParameter("id")
                // An id that is missing or not a number is stored as null.
                deepLinkManager.setDeepLinkMediaId(mediaId?.toLongOrNull())
                val loginCode = uri.getQueryParameter("code")
                deepLinkManager.setDeepLinkLoginCode(loginCode)
                val page = uri.getQueryParameter("page")
                deepLinkManager.setDeepLinkPage(page)
                navigate()
            } catch (ex: Exception) {
                Timber.e("Deep link, Invalid URI")
                deepLinkManager.setDeepLinkMediaId(null)
                navigate()
            } finally {
                // Runs after navigation or the error path; an intent with no data finishes at once
                // without navigating.
                finish()
            }
        } ?: finish()
    }

    private fun navigate() {
        if (accountHelper.getToken() == null) {
            startActivity(Intent(this, AuthenticationActivity::class.java))
        } else {
            Navigator().navigateToMainScreen(this, true)
        }
    }
}
