/*
 * Maps a push data payload to an ATNotification. A mediaID key wins over appUpdate, and a
 * non-String id becomes null.
 */
package com.zalberen.kinodaran.util.notifications

object ATNotificationHelper {
    private const val ArgMediaId = "mediaID"
    private const val ArgUpdate = "appUpdate"

    fun getNotification(data: Map<String, Any?>): ATNotification = when {
        data.containsKey(ArgMediaId) ->
            ATNotification.OpenDetails(data[ArgMediaId] as? String)

        data.containsKey(ArgUpdate) ->
            ATNotification.OpenPlayStore

        else ->
            ATNotification.NoAction
    }

}
