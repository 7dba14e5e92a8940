/*
 * Checks sign-up from the welcome screen: the form's own errors, a new account, a taken e-mail,
 * and a guest who signs up and keeps the list.
 */
package com.zalberen.kinodaran.auth

import androidx.fragment.app.FragmentActivity
import com.zalberen.kinodaran.launcher.Host
import com.zalberen.kinodaran.presenter.activity.MainActivity
import com.zalberen.kinodaran.presenter.fragments.SignInFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SignUpTest : AuthTest() {

    /**
     * The birth date is set by accepting the date picker with OK, and the last tap waits four
     * seconds for the server.
     */
    private fun signUp(name: String, email: String) {
        Host.type("etName", name)
        Host.tap("tvBirthday")
        Host.tap("OK")
        Host.type("etEmailSignUp", email)
        Host.type("etPasswordSignUp", "secret1")
        Host.tap("signUpBg", 4.0)
    }

    @Test
    fun `sign up with name, birth date, e-mail and password`() {
        Host.launch()
        Host.tap("btnEmailSignUp")
        // An empty submit must show the name and birth date errors.
        Host.tap("signUpBg")
        Host.find("Please enter your name.")
        Host.find("Please enter a valid date of birth.")
        signUp("Ann Smith", "ann@example.com")
        assertTrue(Host.screen(), Host.activity is MainActivity)
        assertEquals("Ann Smith" to false, user?.let { it.name to it.isGuest() })
    }

    @Test
    fun `a taken e-mail offers to sign in instead`() {
        register("taken@example.com")
        Host.launch()
        Host.tap("btnEmailSignUp")
        signUp("Tom", "taken@example.com")
        Host.find("An account with this email already exists. Do you want to sign in instead?")
        Host.tap("Sign in")
        assertTrue(Host.screen(), (Host.activity as FragmentActivity).supportFragmentManager.fragments.last() is SignInFragment)
    }

    @Test
    fun `a guest's sign up migrates the guest and keeps the guest's list`() {
        Host.launch()
        Host.tap("close", 4.0)
        // Keeps the guest's id to compare with the user stored after sign-up.
        val guest = user!!.id
        // Adds media 1 to the guest's list on the server with the stored token, without going
        // through the UI.
        api("POST", "medias/1/my-list", token = account.getToken())
        Host.tap("nav_account")
        Host.tap("btnAccountSignUp")
        Host.tap("btnEmailSignUp")
        signUp("Gia", "gia@example.com")
        // The same id with the new e-mail means the guest account was changed in place.
        assertEquals(guest to "gia@example.com", user?.let { it.id to it.email })
        // A guest's sign-up sends one migrate request and no register request.
        assertEquals(1 to 0, sent("users/guest/migrate") to sent("users/register"))
        Host.tap("nav_account")
        Host.tap("My List", 2.0)
        // The item added as a guest must still be in My List after the migration.
        Host.find("Open Skies")
    }
}
