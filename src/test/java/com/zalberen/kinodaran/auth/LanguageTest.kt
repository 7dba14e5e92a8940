package com.zalberen.kinodaran.auth

import android.widget.TextView
import com.zalberen.kinodaran.common.models.Language
import com.zalberen.kinodaran.launcher.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test

class LanguageTest : AuthTest() {

    private fun label(id: String) = (Host.find(id) as TextView).text.toString()

    @Test
    fun `the language switches from the welcome screen and from settings`() {
        val welcome = Host.launch()
        Host.tap("llLanguage")
        Host.tap("Armenian", 2.0)
        assertNotSame(welcome, Host.activity)
        assertEquals("Armenian" to Language.ARMENIAN, label("llLanguage") to account.getLanguage())
        Host.tap("close", 5.0)
        assertEquals(requests.toString(), listOf("locale=HY"), requests.map { Regex("locale=\\w+").find(it)?.value }.distinct())
        Host.tap("nav_account")
        Host.tap("Settings")
        val main = Host.activity
        Host.tap("llSettingsLanguage")
        requests.clear()
        Host.tap("English", 3.0)
        assertNotSame(main, Host.activity)
        assertEquals("English" to "en", label("tvLanguage") to Host.activity.resources.configuration.locales[0].language)
        assertEquals(requests.toString(), true, requests.isNotEmpty() && requests.all { "locale=EN" in it })
    }
}
