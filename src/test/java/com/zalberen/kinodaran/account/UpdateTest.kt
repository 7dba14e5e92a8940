package com.zalberen.kinodaran.account

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.zalberen.kinodaran.AppTest
import com.zalberen.kinodaran.launcher.Host
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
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
        Host.find("Update available")
    }

    companion object {
        @BeforeClass @JvmStatic fun start() = ownServer(File(UpdateTest::class.java.getResource("/account/update.json")!!.toURI()))
        @AfterClass @JvmStatic fun stop() = sharedServer()
    }
}

/** The same server asking for a forced update (min_version 194), and a store that has the update. */
@Config(shadows = [ShadowUpdateAvailable::class])
class ForcedUpdateTest : AppTest() {

    @Test
    fun `a forced update covers the app with the update screen and hides the bottom bar`() {
        launchAs { loginWithGuest() }
        assertTrue(Host.screen(), Host.findOrNull("updateApp") != null && Host.findOrNull("navView") == null)
    }

    companion object {
        @BeforeClass @JvmStatic fun start() = ownServer(File.createTempFile("force", ".json").apply {
            deleteOnExit()
            writeText(File(UpdateTest::class.java.getResource("/account/update.json")!!.toURI()).readText()
                .replace("\"min_version\":0", "\"min_version\":194"))
        })
        @AfterClass @JvmStatic fun stop() = sharedServer()
    }
}

/** Test code only: the Play store has an update for the app (Play Core's fake manager); without the store none is ever available. */
@Implements(className = "com.google.android.play.core.appupdate.AppUpdateManagerFactory", isInAndroidSdk = false)
class ShadowUpdateAvailable {
    companion object {
        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager = FakeAppUpdateManager(context).apply { setUpdateAvailable(194) }
    }
}
