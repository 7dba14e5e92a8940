package com.zalberen.kinodaran.auth

import com.zalberen.kinodaran.launcher.Host
import com.zalberen.kinodaran.presenter.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The welcome screen's Google and Facebook buttons, answered by the host's stand-in sign-in screens (HostSignIn). */
class SocialSignInTest : AuthTest() {

    @Test
    fun `the Google button signs in as the server's Google user`() = signInWith("btnGoogleSignUp", "Google user")

    @Test
    fun `the Facebook button signs in as the server's Facebook user`() = signInWith("btnFbSignUp", "Facebook user")

    private fun signInWith(button: String, name: String) {
        Host.launch()
        Host.tap(button, 5.0)
        Host.tap("nav_account", 3.0) // after Facebook's, each authenticated request first checks the Facebook session
        assertTrue(Host.screen(), Host.activity is MainActivity && Host.findOrNull(name) != null)
        assertEquals(name to false, user?.let { it.name to it.isGuest() })
    }
}
