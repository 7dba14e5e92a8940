/*
 * Tests the paywall, restore, promo and rent screens after a fresh e-mail sign-up. The purchase
 * tests end by searching Host.serverLog: no line may contain "validate", so an unpaid answer must
 * never reach the server's validation. The file-level signUp is also used by PaidPathTest in the
 * same package.
 */
package com.zalberen.kinodaran.buy

import com.zalberen.kinodaran.AppTest
import com.zalberen.kinodaran.launcher.Host
import com.zalberen.kinodaran.presenter.activity.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the start against the shipped stub server and the start's Play Store stand-in, which answers unpaid. */
class BuyTest : AppTest() {

    @Test
    fun `a subscription-only title leads to its plans and the store's unpaid answer subscribes nothing`() {
        signUp("paywall@example.com")
        Host.tap("The Long Road", 4.0)
        Host.tap("playOption2", 3.0)
        // The screen dump includes fragment class names, so the plans screen is recognised by its
        // name.
        assertTrue(Host.screen(), Host.screen().contains("SubscriptionPlansFragment") && Host.findOrNull("Premium") != null)
        Host.tap("Basic", 3.0)
        assertTrue(Host.screen(), Host.findOrNull("12 months") != null && Host.findOrNull("17%") != null && Host.findOrNull("subscribeBtn") == null)
        Host.tap("period", 2.0)
        Host.back()
        Host.back()
        Host.tap("nav_account", 2.0)
        Host.find("Activate a plan")
        // An unpaid store answer must not lead to any request whose log line contains "validate".
        assertFalse(Host.serverLog.toString(), Host.serverLog.any { "validate" in it })
    }

    @Test
    fun `restore with no purchase in the store or on the server finds nothing`() {
        signUp("restore@example.com")
        Host.tap("nav_account", 2.0)
        Host.tap("clSubscriptionContainer", 3.0)
        Host.find("Basic")
        // Lets the plans finish loading before restore is tapped.
        Host.run(2.0)
        Host.tap("tvRestorePurchase", 3.0)
        Host.find("Nothing to restore")
    }

    @Test
    fun `a wrong promo code is refused as the server answers`() {
        signUp("promo@example.com")
        Host.tap("nav_account", 2.0)
        Host.tap("clPromoContainer")
        Host.type("verificationAddressEt", "NOSUCHCODE")
        Host.tap("nextBtn", 2.0)
        Host.find("Invalid promo code")
    }

    @Test
    fun `a title for rent shows its price and stays locked after the store's unpaid answer`() {
        signUp("rent@example.com")
        Host.tap("Harbor Lights", 4.0)
        Host.tap("Rent for AMD 990", 2.0)
        Host.tap("playOption1", 2.0)
        Host.find("This content is not available right now.")
        assertFalse(Host.serverLog.toString(), Host.serverLog.any { "validate" in it })
    }
}

/** Registers [email] through the welcome and sign-up screens and closes the notification prompt. */
internal fun signUp(email: String) {
    // Launches with a longer wait than Host's other calls here give.
    Host.launch(seconds = 4.0)
    Host.tap("btnEmailSignUp")
    Host.type("etName", "Test User")
    Host.type("etEmailSignUp", email)
    Host.type("etPasswordSignUp", "secret123")
    Host.tap("tvBirthday")
    Host.tap("OK")
    // Taps sign-up up to three times with a 4.0 wait each and stops once MainActivity is current.
    // The final assertion checks that it got there.
    repeat(3) { if (Host.activity !is MainActivity) Host.tap("signUpBg", 4.0) }
    Host.findOrNull("Don't ask again")?.let { Host.tap("Don't ask again") }
    assertTrue(Host.screen(), Host.activity is MainActivity)
}
