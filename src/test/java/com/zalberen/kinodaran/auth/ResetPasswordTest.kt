/*
 * Checks the forgot-password flow with an unknown and then a registered e-mail, reading the alert
 * dialogs, the fragment left on top, the server's log and the app's Timber output.
 */
package com.zalberen.kinodaran.auth

import androidx.fragment.app.FragmentActivity
import com.zalberen.kinodaran.launcher.Host
import com.zalberen.kinodaran.presenter.fragments.SignInFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import timber.log.Timber

class ResetPasswordTest : AuthTest() {

    @Test
    fun `forgot password alerts as the server answers and is logged as a password reset`() {
        register("rita@example.com")
        Host.launch()
        Host.tap("tvSignInOrSignIn")
        Host.tap("forgotPassword")
        // the app's log names each analytics event it sends
        val logged = mutableListOf<String>()
        // Planted only after the form is open, so it collects the messages from the reset attempts
        // onward.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message }
        })
        Host.type("etEmailResetPass", "nobody@example.com")
        Host.tap("resetBtn", 2.0)
        Host.find("We could not reset your password. Please check your email address and try again.")
        Host.tap("OK")
        Host.type("etEmailResetPass", "rita@example.com")
        Host.tap("resetBtn", 2.0)
        Host.find("We sent you an email with a link to reset your password.")
        Host.tap("OK")
        // After OK the sign-in fragment is the last one in the fragment manager again.
        assertTrue(Host.screen(), (Host.activity as FragmentActivity).supportFragmentManager.fragments.last() is SignInFragment)
        // The server must log a mail to the registered address.
        assertTrue(Host.serverLog.any { it.startsWith("e-mail to rita@example.com") })
        // The reset must also be logged as an analytics event named resetPassword.
        assertTrue(logged.any { it.contains("logEvent() :: name = resetPassword,") })
    }
}
