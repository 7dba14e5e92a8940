/*
 * Checks what the splash does with nothing stored and with only a token stored. It counts the
 * posts of the device profile.
 */
package com.zalberen.kinodaran.auth

import com.zalberen.kinodaran.common.models.AccessToken
import com.zalberen.kinodaran.launcher.Host
import com.zalberen.kinodaran.presenter.activity.AuthenticationActivity
import com.zalberen.kinodaran.presenter.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartUpTest : AuthTest() {

    @Test
    fun `with no stored user the splash opens the welcome screen`() {
        Host.launch()
        assertTrue(Host.screen(), Host.activity is AuthenticationActivity)
        // With no stored user the device profile is not posted.
        assertEquals(0, sent("users/devices"))
    }

    @Test
    fun `a token-only user is fetched and saved, and the device profile is posted once`() {
        // Creates a guest on the server directly, sending a secret header, and stores only its
        // token, so the app has to fetch the user itself.
        val t = api("POST", "v2/users/guest", headers = arrayOf("secret" to "s")).getJSONObject("access_token")
        account.saveToken(AccessToken(t.getString("token"), "Bearer", t.getLong("expires_in"), t.getString("refresh_token")))
        Host.launch()
        assertTrue(Host.screen(), Host.activity is MainActivity)
        assertEquals(listOf("ROLE_GUEST"), user?.authorities)
        assertTrue(account.isUserMigrated())
        // A second launch must not post the device profile again: one post in all.
        Host.launch()
        assertTrue(Host.screen(), Host.activity is MainActivity)
        assertEquals(1, sent("users/devices"))
    }
}
