/*
 * Closed set of tap actions that a push can request.
 */
package com.zalberen.kinodaran.util.notifications

sealed class ATNotification {
    data class OpenDetails(val mediaId: String?) : ATNotification()
    object OpenPlayStore: ATNotification()
    object NoAction: ATNotification()
}
