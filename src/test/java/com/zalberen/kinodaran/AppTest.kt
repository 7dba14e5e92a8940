package com.zalberen.kinodaran

import com.zalberen.kinodaran.launcher.Host
import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import java.io.File
import com.zalberen.kinodaran.launcher.HostRunner

/** Tests of the app as it joins itself, against the stand-in API server on this machine. */
@RunWith(HostRunner::class)
abstract class AppTest {

    @After
    fun stopApp() {
        Host.reset()
        stopKoin()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            if (System.getProperty("kinodaran.api.url") == null) Host.startServer()
        }

        private var shared: String? = null
        private var own: Process? = null

        /** For a class's @BeforeClass: a server of its own (its [data], tokens living [ttl] seconds) instead of the shared one. */
        fun ownServer(data: File? = null, ttl: Int? = null) {
            shared = System.getProperty("kinodaran.api.url")
            own = Host.startServer(data, ttl = ttl)
        }

        /** For its @AfterClass: stops that server and goes back to the shared one. */
        fun sharedServer() {
            own?.destroy()
            shared?.let { System.setProperty("kinodaran.api.url", it) } ?: System.clearProperty("kinodaran.api.url")
        }
    }
}
