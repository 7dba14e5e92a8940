/*
 * Sends analytics events to the Facebook app events logger and adds config values to them as
 * default parameters. updateConfigs must run before logEvent for events to carry those defaults;
 * until then each event has only its own data. setScreen is ignored.
 */
package com.zalberen.kinodaran.common.analytics.impl

import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import com.zalberen.kinodaran.common.analytics.Analytics
import com.zalberen.kinodaran.common.analytics.AnalyticsConfigField
import com.zalberen.kinodaran.common.analytics.AnalyticsEvent
import com.zalberen.kinodaran.common.analytics.screen.Screen

class FacebookAnalyticsImpl(private val logger: AppEventsLogger) : Analytics {

    private var defaultParams: Bundle = Bundle()

    override fun updateConfigs(configs: HashMap<AnalyticsConfigField, String?>) {
        val bundle = Bundle()
        // The bundle is rebuilt from scratch each time, so a field that is null or absent in the
        // new map drops out of the defaults.
        AnalyticsConfigField.values().forEach {
            putConfig(bundle, configs, it)
        }
        defaultParams = bundle
    }

    override fun logEvent(event: AnalyticsEvent) {
        // This starts from a copy of the defaults, so event keys overwrite default keys of the
        // same name and the stored defaults stay unchanged.
        val bundle = Bundle(defaultParams)
        event.data.forEach {
            // Booleans are sent as 1 or 0; Int and any other type not listed here are left out.
            when (val value = it.value) {
                is String -> bundle.putString(it.key, value)
                is Long -> bundle.putLong(it.key, value)
                is Double -> bundle.putDouble(it.key, value)
                is Float -> bundle.putFloat(it.key, value)
                is Byte -> bundle.putByte(it.key, value)
                is Boolean -> bundle.putInt(it.key, if (value) 1 else 0)
                else -> {}
            }
        }
        logger.logEvent(event.type.eventName, bundle)
    }

    private fun putConfig(
        bundle: Bundle,
        configs: HashMap<AnalyticsConfigField, String?>,
        field: AnalyticsConfigField
    ) {
        val param = configs[field]
        if (param != null) {
            bundle.putString(field.fieldName, param)
        }
    }

    override fun setScreen(screen: Screen) {
        // Do nothing
    }
}
