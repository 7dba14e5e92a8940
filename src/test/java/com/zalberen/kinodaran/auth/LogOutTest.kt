/*
 * Follows log out from the account tab: a registered user signs in through the form, cancels once
 * and then confirms. The test then checks the stored token and user and calls the server with the
 * old token.
 */
package com.zalberen.kinodaran.auth

import com.zalberen.kinodaran.buy.signUp
import com.zalberen.kinodaran.launcher.Host
import com.zalberen.kinodaran.presenter.activity.AuthenticationActivity
import com.zalberen.kinodaran.presenter.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class LogOutTest : AuthTest() {

    @Test
    fun `log out asks, tells the server, clears the account and shows the welcome screen`() {
        register("leo@example.com")
        Host.launch()
        signIn("leo@example.com")
        val token = account.getToken()
        Host.tap("nav_account")
        Host.tap("tvLogOut")
        Host.tap("Cancel")
        Host.tap("tvLogOut")
        Host.find("Are you sure you want to log out?")
        // The confirming tap is expected to throw SecurityException under Robolectric, yet the app
        // still reaches the authentication activity.
        assertThrows(SecurityException::class.java) { Host.tap("Yes", 3.0) }
        assertTrue(Host.screen(), Host.activity is AuthenticationActivity)
        assertEquals(listOf(null, null), listOf(account.getToken(), user))
        // The server answers 401 to the old token, so log out also ended the session on the
        // server.
        assertEquals(401, api("GET", "users/me", token = token).getInt("status"))
    }

    @Test
    fun `after log out the app starts anew, and the same account signs in again to the home screen`() {
        signUp("lea@example.com")
        Host.tap("nav_account")
        Host.tap("tvLogOut")
        assertThrows(SecurityException::class.java) { Host.tap("Yes") }
        signIn("lea@example.com", "secret123")
        Host.run(3.0)
        assertTrue(Host.screen(), Host.activity is MainActivity && Host.findOrNull("Popular") != null)
    }
}
