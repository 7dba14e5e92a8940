/*
 * Maps the app's analytics calls onto Firebase Analytics. A screen becomes the standard
 * screen-view event with the screen name as a parameter. Configs are split between default event
 * parameters, the user id and user properties. Events are logged under their type's event name,
 * with their data as parameters. Each call is also written to the Timber info log.
 */
package com.zalberen.kinodaran.common.analytics.impl

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.zalberen.kinodaran.common.analytics.Analytics
import com.zalberen.kinodaran.common.analytics.AnalyticsConfigField
import com.zalberen.kinodaran.common.analytics.AnalyticsEvent
import com.zalberen.kinodaran.common.analytics.screen.Screen
import timber.log.Timber

class FirebaseAnalyticsImpl(private val analytics: FirebaseAnalytics) : Analytics {
    override fun setScreen(screen: Screen) {
        Timber.i("FirebaseAnalyticsImpl => setScreen(screen = ${screen.name})")
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screen.name)
        }
    }

    override fun updateConfigs(configs: HashMap<AnalyticsConfigField, String?>) {
        Timber.i("FirebaseAnalyticsImpl => updateAnalytics()")
        // UserId, DeviceType and DateOfBirth are added to every later event as default parameters;
        // a null value leaves its key out.
        val params = Bundle().apply {
            configs[AnalyticsConfigField.UserId]?.let {
                putString(AnalyticsConfigField.UserId.fieldName, it)
            }
            configs[AnalyticsConfigField.DeviceType]?.let {
                putString(AnalyticsConfigField.DeviceType.fieldName, it)
            }
            configs[AnalyticsConfigField.DateOfBirth]?.let {
                putString(AnalyticsConfigField.DateOfBirth.fieldName, it)
            }
        }
        // UserId is also set as the Firebase user id, and DeviceId, Name, IsGuest, Email and
        // Language become user properties; null entries are skipped rather than cleared.
        configs[AnalyticsConfigField.UserId]?.let { analytics.setUserId(it) }
        configs[AnalyticsConfigField.DeviceId]?.let {
            analytics.setUserProperty(
                AnalyticsConfigField.DeviceId.fieldName,
                it
            )
        }
        configs[AnalyticsConfigField.Name]?.let {
            analytics.setUserProperty(
                AnalyticsConfigField.Name.fieldName,
                it
            )
        }
        configs[AnalyticsConfigField.IsGuest]?.let {
            analytics.setUserProperty(
                AnalyticsConfigField.IsGuest.fieldName,
                it
            )
        }
        configs[AnalyticsConfigField.Email]?.let {
            analytics.setUserProperty(AnalyticsConfigField.Email.fieldName, it)
        }
        configs[AnalyticsConfigField.Language]?.let {
            analytics.setUserProperty(AnalyticsConfigField.Language.fieldName, it)
        }
        analytics.setDefaultEventParameters(params)
    }

    override fun logEvent(event: AnalyticsEvent) {
        // The whole data map is logged, so every parameter value appears in the debug log.
        Timber.i("FirebaseAnalyticsImpl => logEvent() :: name = ${event.type.eventName}, data = ${event.data}")
        analytics.logEvent(event.type.eventName) {
            event.data
                .forEach {
                    // String, Long and Double keep their type; anything else is sent as its
                    // toString text, for example an Int 5 as "5" and a Boolean true as "true".
                    when (val value = it.value) {
                        is String -> param(it.key, value)
                        is Long -> param(it.key, value)
                        is Double -> param(it.key, value)
                        else -> param(it.key, it.value.toString())
                    }
                }
        }
    }
}
