package com.zalberen.kinodaran.common.manager.impl

import android.content.Context
import android.content.res.Configuration
import com.zalberen.kinodaran.common.manager.AccountPreferencesManager
import com.zalberen.kinodaran.common.manager.LocaleHelper
import com.zalberen.kinodaran.common.models.Language
import java.util.Locale

/**
 * The choice is stored as the account language, which updateLocale reads back.
 */
class LocaleHelperImpl(private val accountPreferences: AccountPreferencesManager) : LocaleHelper {

    override fun setLocale(context: Context, language: String): Context? {
        accountPreferences.setLanguage(
            Language.entries.firstOrNull { it.locale.equals(language, true) } ?: Language.ENGLISH
        )
        return updateLocale(context)
    }

    override fun updateLocale(context: Context): Context? {
        val locale = Locale(accountPreferences.getLanguage().locale.lowercase())
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        return context.createConfigurationContext(configuration)
    }
}
