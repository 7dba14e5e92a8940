/*
 * Repeats the purchase flows with ShadowPaidStore installed, so the store answers paid. A server
 * is started from buy/paid.json before the class, and the shared server comes back after it. Each
 * test signs up, buys or redeems, then checks the screen text and the Host.serverLog lines that
 * show the server accepted a token.
 */
package com.zalberen.kinodaran.buy

import com.zalberen.kinodaran.AppTest
import com.zalberen.kinodaran.launcher.Host
import com.zalberen.kinodaran.presenter.activity.VideoPlayerActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.annotation.Config
import java.io.File

/** Against a server of its own (src/test/resources/buy/paid.json); here a test-only store answers "paid". */
@Config(shadows = [ShadowPaidStore::class])
class PaidPathTest : AppTest() {

    @Test
    fun `a plan bought in the store is validated by the server and shown on the account`() {
        signUp("subscriber@example.com")
        Host.tap("nav_account", 2.0)
        Host.tap("clSubscriptionContainer", 3.0)
        Host.tap("Basic", 3.0)
        Host.tap("period", 4.0)
        assertTrue(Host.screen(), Host.screen().contains("You are now subscribed to Basic"))
        // Expects the log line for a validation whose token the server found among the tokens in
        // paid.json.
        assertTrue(Host.serverLog.toString(), Host.serverLog.any { "validate/google: token listed" in it })
        Host.back()
        Host.back(2.0)
        Host.find("Manage plan")
    }

    @Test
    fun `a title rented in the store is validated by the server and plays`() {
        signUp("renter@example.com")
        Host.tap("Harbor Lights", 4.0)
        Host.tap("Rent for AMD 990", 4.0)
        // Renting records a purchase line in the log before play is tapped.
        assertTrue(Host.serverLog.toString(), Host.serverLog.any { "purchase: token listed" in it })
        Host.tap("playOption1", 4.0)
        // The player must open without the locked-content message.
        assertTrue(Host.screen(), Host.activity is VideoPlayerActivity && "not available" !in Host.screen())
    }

    @Test
    fun `a promo code asks for the profile, the server's code grants the plan, a second one is refused`() {
        signUp("promoter@example.com")
        Host.tap("nav_account", 2.0)
        Host.tap("clPromoContainer")
        // Codes are tried in order: PHONE1 must be answered with "Complete your profile" and
        // WELCOME with "Promo code applied", and OK closes each answer.
        for ((code, told) in listOf("PHONE1" to "Complete your profile", "WELCOME" to "Promo code applied")) {
            Host.type("verificationAddressEt", code)
            Host.tap("nextBtn", 2.0)
            assertTrue(Host.screen(), Host.screen().contains(told))
            Host.tap("OK", 2.0)
        }
        Host.find("Manage plan")
        Host.tap("clPromoContainer")
        Host.type("verificationAddressEt", "AGAIN")
        Host.tap("nextBtn", 2.0)
        // With the WELCOME plan active, a third code is refused.
        Host.find("You already have a subscription")
    }

    @Test
    fun `the purchased list comes from the server and opens a title's details`() {
        signUp("owner@example.com")
        Host.tap("nav_account", 2.0)
        Host.tap("Purchases", 3.0)
        Host.find("The Long Road")
        Host.tap("Harbor Lights", 4.0)
        assertTrue(Host.screen(), Host.screen().contains("DetailsFragment") && Host.findOrNull("tvTitle") != null)
    }

    companion object {
        /**
         * Resolves the data file from test resources and fails at once if it is missing.
         */
        @BeforeClass @JvmStatic fun start() = ownServer(File(PaidPathTest::class.java.getResource("/buy/paid.json")!!.toURI()))
        @AfterClass @JvmStatic fun stop() = sharedServer()
    }
}
