/*
 * Contract for analytics backends: track the current screen, log events, and apply user config
 * values.
 */
package com.zalberen.kinodaran.common.analytics

import com.zalberen.kinodaran.common.analytics.screen.Screen

interface Analytics {

    fun setScreen(screen: Screen)

    fun logEvent(event: AnalyticsEvent)

    fun updateConfigs(updates: HashMap<AnalyticsConfigField, String?>)

}
