package com.zalberen.kinodaran.common.manager.impl

import android.content.Context
import android.content.res.Configuration
import com.zalberen.kinodaran.common.manager.AccountPreferencesManager
import com.zalberen.kinodaran.common.manager.LocaleHelper
import com.zalberen.kinodaran.common.models.Language
import com.zalberen.kinodaran.common.models.UserSettings
import java.util.Locale

/**
 * The choice is stored in the user settings (which requests read), then as the account language
 * (whose change makes screens reload), which updateLocale reads back.
 */
class LocaleHelperImpl(private val accountPreferences: AccountPreferencesManager) : LocaleHelper {

    override fun setLocale(context: Context, language: String): Context? {
        val choice = Language.entries.firstOrNull { it.locale.equals(language, true) } ?: Language.ENGLISH
        accountPreferences.setUserSettings((accountPreferences.getUserSettings() ?: UserSettings()).apply { this.language = choice })
        accountPreferences.setLanguage(choice)
        return updateLocale(context)
    }

    override fun updateLocale(context: Context): Context? {
        val locale = Locale(accountPreferences.getLanguage().locale.lowercase())
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        // a new context: updating the given one's resources would change resources shared with others
        return context.createConfigurationContext(configuration)
    }
}
