package com.zalberen.kinodaran.account

import android.content.Context
import com.zalberen.kinodaran.AppTest
import com.zalberen.kinodaran.launcher.Host
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
        assertEquals("market", Host.external.last().data!!.scheme)
        Host.launch()
        assertNull(Host.screen(), Host.findOrNull("Update available"))
        RuntimeEnvironment.getApplication().getSharedPreferences("com.zalberen.shared_prefs", Context.MODE_PRIVATE)
            .edit().putLong("UPDATE_TIME", System.currentTimeMillis() - 6L * 86_400_000).commit()
        Host.launch()
        assertNotNull(Host.screen(), Host.findOrNull("Update available"))
    }

    companion object {
        private var previous: String? = null
        private var server: Process? = null

        @BeforeClass
        @JvmStatic
        fun ownServer() {
            previous = System.getProperty("kinodaran.api.url")
            server = Host.startServer(File(UpdateTest::class.java.getResource("/account/update.json")!!.toURI()))
        }

        @AfterClass
        @JvmStatic
        fun restore() {
            server?.destroy()
            previous?.let { System.setProperty("kinodaran.api.url", it) } ?: System.clearProperty("kinodaran.api.url")
        }
    }
}
