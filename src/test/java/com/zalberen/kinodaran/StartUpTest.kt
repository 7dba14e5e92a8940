package com.zalberen.kinodaran

import com.zalberen.kinodaran.launcher.Host
import com.zalberen.kinodaran.presenter.activity.AuthenticationActivity
import org.junit.Assert.assertTrue
import org.junit.Test

class StartUpTest : AppTest() {

    @Test
    fun `with no stored user the splash opens the welcome screen`() {
        Host.launch()
        assertTrue(Host.screen(), Host.activity is AuthenticationActivity)
    }
}
