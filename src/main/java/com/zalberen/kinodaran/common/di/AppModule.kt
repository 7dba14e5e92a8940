/*
 * Registers the app's shared objects with Koin so callers resolve them by type or by qualifier
 * name instead of building them. Two SharedPreferences instances, plain and encrypted, are told
 * apart only by named qualifiers, and the account and secure-preference managers choose between
 * them that way. The Firebase and Facebook loggers are wrapped as two Analytics bindings, each
 * under its own qualifier, and AppAnalytics receives both. Every binding except the send-time
 * iterator is a single shared instance.
 */
package com.zalberen.kinodaran.common.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalberen.kinodaran.common.analytics.Analytics
import com.zalberen.kinodaran.common.analytics.IPlayerAnalytics
import com.zalberen.kinodaran.common.analytics.PlayerAnalyticsSendingTimeIterator
import com.zalberen.kinodaran.common.analytics.impl.AppAnalytics
import com.zalberen.kinodaran.common.analytics.impl.FacebookAnalyticsImpl
import com.zalberen.kinodaran.common.analytics.impl.FirebaseAnalyticsImpl
import com.zalberen.kinodaran.common.analytics.player.PlayerAnalyticsWrapper
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.manager.AccountPreferencesManager
import com.zalberen.kinodaran.common.manager.DeepLinkManager
import com.zalberen.kinodaran.common.manager.InAppPurchaseManager
import com.zalberen.kinodaran.common.manager.LocaleHelper
import com.zalberen.kinodaran.common.manager.MediaManager
import com.zalberen.kinodaran.common.manager.SecurePreferences
import com.zalberen.kinodaran.common.manager.SubscriptionManager
import com.zalberen.kinodaran.common.manager.impl.AccountPreferencesManagerImpl
import com.zalberen.kinodaran.common.manager.impl.DeepLinkManagerImpl
import com.zalberen.kinodaran.common.manager.impl.LocaleHelperImpl
import com.zalberen.kinodaran.common.manager.impl.MediaManagerImpl
import com.zalberen.kinodaran.common.manager.impl.SecurePreferencesImpl
import com.zalberen.kinodaran.common.analytics.PlayerAnalytics
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val PREFERENCES_FILE_NAME = "com.zalberen.shared_prefs"
const val ENCRYPTED_PREFERENCES_FILE_NAME = "com.zalberen.en_shared_prefs"
/**
 * The qualifier strings equal the file names above but are separate constants, so renaming a file
 * does not change how bindings are looked up.
 */
const val NAME_SHARED_PREFERENCES = "com.zalberen.shared_prefs"
const val NAME_ENCRYPTED_SHARED_PREFERENCES = "com.zalberen.en_shared_prefs"
const val NAME_ANALYTICS_FIREBASE = "Analytics_Firebase"
const val NAME_ANALYTICS_FACEBOOK = "Analytics_Facebook"

/**
 * Read only when AppAnalytics is first built, so a change made after that first resolution does
 * not reach the existing instance.
 */
var sendAnalytics: Boolean = false

val appModule = module {
    //PREFERENCES
    single<SharedPreferences>(named(NAME_SHARED_PREFERENCES)) {
        provideSharedPreferences(androidApplication())
    }

    //ENCRYPTED PREFERENCES
    single<SharedPreferences>(named(NAME_ENCRYPTED_SHARED_PREFERENCES)) {
        provideEncryptedSharedPreferences(androidApplication())
    }

    single<PlayerAnalyticsWrapper> {
        PlayerAnalyticsWrapper()
    }

    single<AccountPreferencesManager> {
        AccountPreferencesManagerImpl(get(named(NAME_SHARED_PREFERENCES)), get())
    }

    single<SecurePreferences> {
        // The cast holds only because provideEncryptedSharedPreferences returns
        // EncryptedSharedPreferences.create; a provider returning plain preferences would throw
        // ClassCastException here.
        SecurePreferencesImpl(get<SharedPreferences>(named(NAME_ENCRYPTED_SHARED_PREFERENCES)) as EncryptedSharedPreferences)
    }

    single<DeepLinkManager> {
        DeepLinkManagerImpl()
    }

    single<LocaleHelper> {
        LocaleHelperImpl(get())
    }

    // singleOf fills each constructor parameter from other bindings in the graph.
    singleOf(::AccountHelper)

    singleOf(::SubscriptionManager)

    singleOf(::InAppPurchaseManager)

    single<FirebaseAnalytics> {
        FirebaseAnalytics.getInstance(get())
    }

    // Both Analytics bindings are qualified, so an unqualified get<Analytics>() matches neither of
    // them.
    single<Analytics>(named(NAME_ANALYTICS_FIREBASE)) {
        FirebaseAnalyticsImpl(get())
    }

    single<AppEventsLogger> {
        AppEventsLogger.newLogger(get())
    }

    single<Analytics>(named(NAME_ANALYTICS_FACEBOOK)) {
        FacebookAnalyticsImpl(get())
    }

    single<AppAnalytics> {
        // The last two arguments must stay qualified so that Firebase and Facebook reach their own
        // parameters.
        AppAnalytics(
            sendAnalytics,
            get(),
            get(),
            get(),
            get(named(NAME_ANALYTICS_FIREBASE)),
            get(named(NAME_ANALYTICS_FACEBOOK))
        )
    }
    single<MediaManager> {
        MediaManagerImpl(
            get(),
            get(),
            get()
        )
    }

    single<IPlayerAnalytics> {
        PlayerAnalytics(get(), get(), get())
    }

    // A factory returns a fresh iterator on every request, so no iteration state is shared between
    // callers.
    factory<PlayerAnalyticsSendingTimeIterator> {
        PlayerAnalyticsSendingTimeIterator()
    }
}

private fun provideSharedPreferences(app: Application): SharedPreferences =
    app.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)

private fun provideEncryptedSharedPreferences(app: Application): SharedPreferences {
    // The AES256_GCM master key is kept in the Android Keystore and wraps the keysets that encrypt
    // this file.
    val mainKey = MasterKey.Builder(app)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()
    // Keys use deterministic AES256_SIV, so the same name always encrypts alike and lookups work;
    // values use AES256_GCM.
    return EncryptedSharedPreferences.create(
        app,
        ENCRYPTED_PREFERENCES_FILE_NAME,
        mainKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
}
