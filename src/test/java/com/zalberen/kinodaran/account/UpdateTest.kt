/*
 * Checks the app's update prompts against servers built from the resource account/update.json;
 * each class hands its data to ownServer before its tests and calls sharedServer after them.
 * UpdateTest follows the suggested-update dialog and its store link, while ForcedUpdateTest raises
 * min_version in a temporary copy so that the app shows the update screen.
 */
package com.zalberen.kinodaran.account

import android.content.Context
import com.zalberen.kinodaran.AppTest
import com.zalberen.kinodaran.launcher.Host
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.io.File

/** A server whose latest version is newer than the app (account/update.json). */
class UpdateTest : AppTest() {

    @Test
    fun `a suggested update asks at most every 5 days and its yes opens the store`() {
        launchAs { loginWithGuest() }
        Host.tap("Yes")
        // The dialog's Yes must send an outside intent with the market scheme, read from the last
        // intent in Host.external.
        assertEquals("market", Host.external.last().data!!.scheme)
        Host.launch()
        assertNull(Host.screen(), Host.findOrNull("Update available"))
        // Writes UPDATE_TIME six days back, past the five-day gap, so the next launch asks again;
        // commit writes it before that launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.zalberen.shared_prefs", Context.MODE_PRIVATE)
            .edit().putLong("UPDATE_TIME", System.currentTimeMillis() - 6L * 86_400_000).commit()
        Host.launch()
        Host.find("Update available")
    }

    companion object {
        @BeforeClass @JvmStatic fun start() = ownServer(File(UpdateTest::class.java.getResource("/account/update.json")!!.toURI()))
        @AfterClass @JvmStatic fun stop() = sharedServer()
    }
}

/** The same server asking for a forced update (min_version 194), and the start's store with that version (its "store" entry). */
class ForcedUpdateTest : AppTest() {

    @Test
    fun `a forced update covers the app with the update screen and hides the bottom bar`() {
        launchAs { loginWithGuest() }
        assertTrue(Host.screen(), Host.findOrNull("updateApp") != null && Host.findOrNull("navView") == null)
    }

    companion object {
        @BeforeClass @JvmStatic fun start() = ownServer(File.createTempFile("force", ".json").apply {
            deleteOnExit()
            // The replace needs the exact text "min_version":0 with no spaces, otherwise the copy
            // still suggests the update instead of forcing it.
            writeText(File(UpdateTest::class.java.getResource("/account/update.json")!!.toURI()).readText()
                .replace("\"min_version\":0", "\"min_version\":194"))
        })
        @AfterClass @JvmStatic fun stop() = sharedServer()
    }
}
