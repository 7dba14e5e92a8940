/*
 * Runs against a server of its own, started with ttl = 2 before the class; the shared server is
 * restored after the class. The test expects getUser to succeed after the wait and the stored
 * token to change. Together these show that the refused request was sent again with a new token.
 */
package com.zalberen.kinodaran.base

import com.zalberen.kinodaran.AppTest
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.AuthRepository
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.koin.core.context.GlobalContext

class TokenRefreshTest : AppTest() {

    @Test
    fun `a request refused for an expired token is sent again with a refreshed one`() = runBlocking {
        val helper = GlobalContext.get().get<AccountHelper>()
        val auth = GlobalContext.get().get<AuthRepository>()
        val token = auth.loginWithGuest().data!!.access_token
        // the device still takes the token for valid: only the server's 401 tells it has expired
        helper.saveToken(token.copy(expires_in = System.currentTimeMillis() + 3_600_000))
        // Sleeps 2.5 seconds, longer than the ttl = 2 given to ownServer.
        Thread.sleep(2_500)
        assertEquals(Status.SUCCESS, auth.getUser().status)
        // The stored token must no longer be the one returned at sign-in.
        assertNotEquals(token.token, helper.getToken())
    }

    companion object {
        @BeforeClass @JvmStatic fun start() = ownServer(ttl = 2)
        @AfterClass @JvmStatic fun stop() = sharedServer()
    }
}
