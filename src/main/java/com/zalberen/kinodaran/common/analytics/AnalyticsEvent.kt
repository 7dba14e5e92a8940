/*
 * Pairs an event type with a payload map that is empty by default.
 */
package com.zalberen.kinodaran.common.analytics

data class AnalyticsEvent(val type: AnalyticsEventType, val data: HashMap<String, Any> = hashMapOf())
