/*
 * Picks Armenian in settings and checks the screens and the requests that follow. English and
 * Armenian resource contexts are built from the app's configuration to get the expected texts.
 */
package com.zalberen.kinodaran.auth

import android.content.res.Configuration
import android.widget.TextView
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.models.Language
import com.zalberen.kinodaran.launcher.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.util.Locale

class LanguageTest : AuthTest() {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A copy of the app's configuration with another locale, so strings resolve in that language
     * whatever the device uses.
     */
    private fun locale(tag: String) = app.createConfigurationContext(Configuration(app.resources.configuration).apply { setLocale(Locale(tag)) })
    private fun label(id: String) = (Host.find(id) as TextView).text.toString()

    /** Each text shows in its Armenian wording, which is not the English one. */
    private fun armenian(vararg texts: Int) = texts.forEach {
        val hy = locale("hy").getString(it)
        // A string without its own Armenian wording would be found in either language, so the two
        // wordings must differ.
        assertNotEquals(locale("en").getString(it), hy)
        Host.find(hy)
    }

    @Test
    fun `Armenian chosen in settings shows the app in Armenian`() {
        Host.launch()
        Host.tap("close", 5.0)
        Host.tap("nav_account")
        Host.tap(locale("en").getString(R.string.account_settings))
        Host.tap("llSettingsLanguage")
        // Clears the requests sent before the choice, so that only the later ones are checked.
        requests.clear()
        Host.tap(locale("en").getString(R.string.language_armenian), 3.0)
        assertEquals(Language.ARMENIAN to locale("hy").getString(R.string.language), account.getLanguage() to label("tvSettingsLanguageTitle"))
        Host.back()
        // the account screen, then the welcome screen through its sign-up button
        armenian(R.string.account_settings, R.string.account_share_app, R.string.label_sign_up)
        Host.tap(locale("hy").getString(R.string.label_sign_up), 3.0)
        armenian(R.string.label_auth_info_h1, R.string.welcome_by_registering)
        // At least one request must have been sent, and every one of them must carry locale=HY.
        assertEquals(requests.toString(), true, requests.isNotEmpty() && requests.all { "locale=HY" in it })
    }
}
