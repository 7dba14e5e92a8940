package com.zalberen.kinodaran

import com.zalberen.kinodaran.launcher.Host
import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.zalberen.kinodaran.launcher.HostRunner

/** Tests of the app as it joins itself, against the stand-in API server on this machine. */
@RunWith(HostRunner::class)
abstract class AppTest {

    @After
    fun stopApp() {
        stopKoin()
        Host.reset()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            if (System.getProperty("kinodaran.api.url") == null) Host.startServer()
        }
    }
}
