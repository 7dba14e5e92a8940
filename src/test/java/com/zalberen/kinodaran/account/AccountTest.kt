/*
 * Drives the real app through Host on the account tab: each test starts with launchAs as a guest,
 * a registered user or a Google user, then taps and types by view id or visible text. Results are
 * checked on screen and on the server, through auth calls in runBlocking and through
 * Host.serverLog lines. AppTest resets Host and Koin after each test.
 */
package com.zalberen.kinodaran.account

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zalberen.kinodaran.AppTest
import com.zalberen.kinodaran.common.models.EmailStatus
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.launcher.Host
import com.zalberen.kinodaran.presenter.activity.AuthenticationActivity
import com.zalberen.kinodaran.presenter.fragments.EditProfileFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The account tab and what it leads to, for users stored on the device, against the stand-in server. */
class AccountTest : AppTest() {

    @Test
    fun `a guest's account offers sign in, lacks the users' features and shows the version`() {
        launchAs { loginWithGuest() }
        Host.tap("nav_account", 2.0)
        Host.find("btnAccountSignIn")
        assertNull(Host.findOrNull("My List"))
        assertNotNull(Host.findOrNull("Settings"))
        // A guest sees exactly five feature rows.
        assertEquals(5, (Host.find("rvAccountFeature") as RecyclerView).adapter!!.itemCount)
        assertEquals("Version 2.9.0", text("txtVersionInfoContainer"))
        Host.tap("Share the app")
        // The share intent is wrapped in a chooser, so the real intent is read from EXTRA_INTENT.
        val share = Host.external.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.zalberen.kinodaran"))
        // The list is scrolled before the lower row is tapped.
        Host.scroll("rvAccountFeature")
        Host.tap("Send logs")
        val mail = Host.external.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("message/rfc822", mail.type)
        assertEquals("content", mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
    }

    @Test
    fun `edit profile keeps name, birth date and gender on the server, delete account asks, deletes and logs out`() {
        val email = newEmail("ann")
        // Registers with a birth date of 0L so the edit replaces it.
        launchAs { register("Ann", 0L, email, "secret1") }
        Host.tap("nav_account", 2.0)
        Host.tap("tvAccountName", 2.0)
        Host.type("username", "Ann Lee")
        Host.tap("birthdayContainer")
        (ShadowDialog.getLatestDialog() as DatePickerDialog).updateDate(1990, 4, 17)
        Host.tap("OK")
        Host.tap("genderContainer")
        Host.tap("Female")
        Host.tap("tvToolbarActionButton", 2.0)
        assertEquals("Ann Lee", text("tvAccountName"))
        val user = runBlocking { auth.getUser() }.data!!
        // The server stores the gender enum name, which EditProfileFragment maps back to its
        // label.
        assertEquals("Ann Lee" to "FEMALE", user.name to user.gender)
        Host.tap("tvAccountName", 2.0)
        assertEquals("1990-05-17" to "Female", text("birthday") to text("gender"))
        Host.tap("tvDeleteAccount")
        Host.tap("cancelButton")
        // Cancel keeps the user on the edit screen.
        assertNotNull(Host.findOrNull("tvDeleteAccount"))
        Host.tap("tvDeleteAccount")
        Host.tap("deleteButton", 3.0)
        // After deletion the app is back at sign-in, the token is gone and the old password no
        // longer logs in.
        assertTrue(Host.screen(), Host.activity is AuthenticationActivity)
        assertNull(helper.getToken())
        assertEquals(Status.ERROR, runBlocking { auth.login(email, "secret1") }.status)
    }

    @Test
    fun `an added e-mail is confirmed with the server's code, a taken one is refused, a wrong code clears the input`() {
        val taken = newEmail("taken")
        runBlocking { auth.register("Bea", 0L, taken, "secret1") }
        launchAs { authWithGoogle("google-${System.nanoTime()}") }
        Host.tap("nav_account", 2.0)
        Host.tap("addEmailTv", 2.0)
        Host.type("verificationAddressEt", taken)
        Host.tap("nextBtn", 2.0)
        Host.find("Email already registered")
        Host.back()
        val email = newEmail("gil")
        Host.type("verificationAddressEt", email)
        Host.tap("nextBtn", 2.0)
        Host.find("2 attempts left")
        // A wrong code is chosen so it never equals the real one; if the real code is 000000,
        // 111111 is typed.
        Host.type("verificationCodeView", if (code("e-mail") == "000000") "111111" else "000000", 2.0)
        assertEquals("", text("verificationCodeView"))
        Host.type("verificationCodeView", code("e-mail"), 3.0)
        assertEquals(email, text("tvEmail"))
        // Once verified, the verify link is no longer shown.
        assertNull(Host.screen(), Host.findOrNull("verifyEmailTv"))
        assertEquals(EmailStatus.Verified, runBlocking { auth.getUser() }.data!!.emailStatus)
    }

    @Test
    fun `a phone gets the country prefix, a resent code after the timer confirms it over the event stream, spent e-mail tries are refused`() {
        val email = newEmail("cid")
        launchAs { register("Cid", 0L, email, "secret1") }
        Host.tap("nav_account", 2.0)
        // A registered user sees these rows, unlike a guest.
        listOf("Verify email", "Activate a plan", "Promo code", "My List").forEach { assertNotNull(Host.screen(), Host.findOrNull(it)) }
        Host.tap("addPhoneNumberTv", 2.0)
        assertEquals("+374", (Host.find("verificationAddressEt") as EditText).hint.toString())
        Host.type("verificationAddressEt", "+37455123456")
        Host.tap("nextBtn", 2.0)
        assertEquals("2 attempts left", text("papsCount"))
        assertTrue(text("afterSecondsTv"), text("afterSecondsTv").startsWith("You can request a new code in"))
        // Resend stays disabled until the countdown ends.
        assertTrue(!Host.find("sendSmsAgainBtn").isEnabled)
        // Lets the resend timer run out before the button is tapped.
        Host.run(12.0)
        val sent = Host.serverLog.count { it.startsWith("SMS") }
        Host.tap("sendSmsAgainBtn", 2.0)
        assertEquals("1 attempts left", text("papsCount"))
        // Exactly one more SMS reaches the server, and the count of attempts drops from 2 to 1.
        assertEquals(sent + 1, Host.serverLog.count { it.startsWith("SMS") })
        Host.type("verificationCodeView", code("SMS"), 4.0)
        assertEquals("+37455123456", text("tvPhone"))
        assertEquals("+37455123456", runBlocking { auth.getUser() }.data!!.phoneNumber)
        // Three direct requests use up the e-mail tries, so the next tap is refused.
        runBlocking { repeat(3) { auth.verifyEmail(email) } }
        Host.tap("verifyEmailTv", 2.0)
        Host.find("Too many attempts")
    }

    @Test
    fun `a TV is signed in with the code it shows, a wrong code clears the input`() {
        launchAs { register("Dan", 0L, newEmail("dan"), "secret1") }
        Host.tap("nav_account", 2.0)
        Host.tap("Sign in with code", 2.0)
        val tv = code("cross-login code shown")
        Host.type("verificationCodeView", if (tv == "000000") "111111" else "000000", 2.0)
        assertEquals("", text("verificationCodeView"))
        Host.type("verificationCodeView", tv, 2.0)
        Host.find("You are signed in")
        // The server must record approval of the exact code the TV showed.
        assertTrue(Host.serverLog.any { it.startsWith("cross-login: code $tv approved") })
    }
}
