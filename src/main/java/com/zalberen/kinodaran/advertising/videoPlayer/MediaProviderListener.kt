/*
 * Declares read-only media and item IDs, titles, an item duration and the current video time.
 */
package com.zalberen.kinodaran.advertising.videoPlayer

import org.threeten.bp.Duration

interface MediaProviderListener {
    val mediaId: Long
    val mediaTitle: String?
    val itemId: Long
    val itemTitle: String?
    val itemDuration: Duration?
    val videoCurrentTime: Double
}
