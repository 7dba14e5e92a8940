/*
 * Checks that closing the welcome screen makes a guest account, and that the account tab then
 * offers sign-in and settings but none of the signed-in entries.
 */
package com.zalberen.kinodaran.auth

import com.zalberen.kinodaran.launcher.Host
import com.zalberen.kinodaran.presenter.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class GuestTest : AuthTest() {

    @Test
    fun `closing the welcome screen makes a guest, with the guest's account tab`() {
        Host.launch()
        Host.tap("close", 4.0)
        assertTrue(Host.screen(), Host.activity is MainActivity)
        assertEquals(true, user?.isGuest())
        Host.tap("nav_account")
        Host.find("btnAccountSignIn")
        Host.find("Settings")
        // Each of the five texts or ids must be missing for a guest.
        assertEquals(Host.screen(), listOf(null, null, null, null, null),
            listOf("My List", "Continue watching", "Purchases", "Sign in with code", "tvLogOut").map { Host.findOrNull(it) })
    }
}
