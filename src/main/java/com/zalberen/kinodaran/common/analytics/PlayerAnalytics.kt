/*
 * Queues player analytics as rows through AnalyticsDao and uploads them in one batch through
 * ApiService. logEvent only inserts a row. send reads the stored rows and marks them as sent
 * before the request. On success it removes the sent rows; on any exception it marks them unsent
 * again, so a later send can retry them.
 */
package com.zalberen.kinodaran.common.analytics

import android.app.Application

import com.zalberen.kinodaran.common.analytics.model.PlayerAnalyticsBody
import com.zalberen.kinodaran.common.data.db.dao.AnalyticsDao
import com.zalberen.kinodaran.common.data.db.entity.AnalyticsEntity
import com.zalberen.kinodaran.common.data.network.api.ApiService
import com.zalberen.kinodaran.common.repository.UserRepository

import timber.log.Timber

class PlayerAnalytics(
    private val dao: AnalyticsDao,
    private val apiService: ApiService,
    private val userRepository: UserRepository
) : IPlayerAnalytics {

    override suspend fun logEvent(analytics: AnalyticsEntity) {
        dao.insert(analytics)
    }

    override suspend fun send(application: Application, isLastForUser: Boolean) {
        val events = dao.getAnalytics()
        if (events.isEmpty()) return

        val sendingIds = events.map { event -> event.id }
        // The batch is flagged before the request so that both paths in onResponse can act on
        // these ids afterwards.
        dao.setSentStatus(sendingIds, true)

        // The user id is read once and set on every body, together with a fixed device string.
        val userId = userRepository.getUserId()
        val updatedEvents = events
            .map { e -> PlayerAnalyticsBody.initFromEntity(e) }
            .map { event ->
                event.apply {
                    device = "android_tablet"
                    user_id = userId
                }
            }

        try {
            apiService.sendEvents(updatedEvents)
            onResponse(true, sendingIds)
            // The table is cleared only after a successful upload; after a failure the rows stay
            // for the next send.
            if (isLastForUser) dao.clear()
        } catch (e: Exception) {
            Timber.e("send player analytics, exception: $e")
            onResponse(false, sendingIds)
        }
    }

    private fun onResponse(isSuccess: Boolean, ids: List<Long>) {
        if (isSuccess) dao.removeSentItems() else dao.setSentStatus(ids, false)
    }
}
