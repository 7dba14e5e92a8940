/*
 * Checks casting from the video player. After sign-up, the test opens Open Skies, starts its first
 * play option and taps the cast button. It then picks HostCast's device and reads the load request
 * that HostCast recorded. The media's contentId and the JSON in its entity string must hold
 * episode 1001, the signed-in user's id and a positive time, and the app must be back on
 * MainActivity.
 */
package com.zalberen.kinodaran.play

import com.zalberen.kinodaran.AppTest
import com.zalberen.kinodaran.buy.signUp
import com.zalberen.kinodaran.common.repository.UserRepository
import com.zalberen.kinodaran.launcher.Host
import com.zalberen.kinodaran.launcher.HostCast
import com.zalberen.kinodaran.presenter.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

/** Casting from the player to the host's cast device, whose receiver answers a load with its status. */
class CastTest : AppTest() {

    @Test
    fun `Open Skies goes to the device with its position and the user's id, and the player closes on the receiver's status`() {
        signUp("cast@example.com")
        Host.tap("Open Skies", 4.0)
        Host.tap("playOption1", 4.0)
        Host.tap("playerView")
        Host.tap("castBtn")
        Host.tap(HostCast.DEVICE, 3.0)
        // single() fails the test if the device received no load or more than one.
        val media = HostCast.loads.single().getJSONObject("media")
        val entity = JSONObject(media.getString("entity"))
        // The id comes from the Koin-registered UserRepository, read on the IO dispatcher, so it
        // matches whatever sign-up stored.
        val id = runBlocking(Dispatchers.IO) { GlobalContext.get().get<UserRepository>().getUserId() }
        assertEquals("$media", listOf("1", 1001L, id), listOf(media.getString("contentId"), entity.getLong("episodeId"), entity.getLong("userId")))
        assertTrue("$entity", entity.getLong("time") > 0)
        assertTrue(Host.screen(), Host.activity is MainActivity)
    }
}
