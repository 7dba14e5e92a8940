/*
 * Checks the sign-in form against the server and against its own checks. The first test goes from
 * an unknown e-mail to a wrong password to the right one, with each refusal shown in a dialog. The
 * second reads the inline error texts and counts the login requests.
 */
package com.zalberen.kinodaran.auth

import android.widget.TextView
import com.zalberen.kinodaran.launcher.Host
import com.zalberen.kinodaran.presenter.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SignInTest : AuthTest() {

    /**
     * Reads the e-mail and password error texts, in that order.
     */
    private fun errors() = listOf("tvEmailError", "tvPasswordError").map { (Host.find(it) as TextView).text.toString() }

    @Test
    fun `an unknown e-mail and a wrong password are refused, the right one signs in`() {
        register("sia@example.com")
        Host.launch()
        // signIn starts from the welcome screen; later attempts only retype the fields of the same
        // form.
        signIn("nobody@example.com")
        Host.find("There is no account with this email. Please check it or sign up.")
        Host.tap("OK")
        Host.type("etEmailSignIn", "sia@example.com")
        Host.type("etPasswordSignIn", "wrong12")
        Host.tap("signInBtn", 2.0)
        Host.find("Your email or password is incorrect, or your session has expired. Please sign in again.")
        Host.tap("OK")
        Host.type("etPasswordSignIn", "secret1")
        Host.tap("signInBtn", 4.0)
        assertTrue(Host.screen(), Host.activity is MainActivity)
        assertEquals("sia@example.com", user?.email)
    }

    @Test
    fun `the form refuses an empty or malformed e-mail or password without asking the server`() {
        Host.launch()
        signIn("", "")
        assertEquals(listOf("Please enter your email address.", "Please enter a password."), errors())
        Host.type("etEmailSignIn", "sia@example")
        // Five characters are one short of the six-character minimum the message names.
        Host.type("etPasswordSignIn", "12345")
        Host.tap("signInBtn")
        assertEquals(listOf("Please enter a valid email address.", "The password must be at least 6 characters long."), errors())
        // sent counts logged requests whose path ends with users/login, so zero means both
        // attempts stopped before the network.
        assertEquals(0, sent("users/login"))
    }
}
