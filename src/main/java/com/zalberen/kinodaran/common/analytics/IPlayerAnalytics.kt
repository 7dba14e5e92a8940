/*
 * Contract for recording player analytics entities and later sending them; isLastForUser defaults
 * to false.
 */
package com.zalberen.kinodaran.common.analytics

import android.app.Application

import com.zalberen.kinodaran.common.data.db.entity.AnalyticsEntity

interface IPlayerAnalytics {
    suspend fun logEvent(analytics: AnalyticsEntity)
    suspend fun send(application: Application, isLastForUser: Boolean = false)
}
