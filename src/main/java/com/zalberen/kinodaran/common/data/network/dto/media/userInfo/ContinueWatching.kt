/*
 * Stores resume positions for a media item and its episodes, and finds the entry for a given video
 * id.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.userInfo

import com.squareup.moshi.Json

data class ContinueWatching(
    val id: Long? = null,

    @Json(name = "current_time")
    val currentTime: Double? = null,

    @Json(name = "last_seen_episode_id")
    val lastSeenEpisodeId: Long? = null,

    val episodes: List<VideoInfo>? = null,
) {
    fun getVideoInfoById(id: Long): VideoInfo? {
        // Checks the top-level id first and wraps it with currentTime in a new VideoInfo.
        // Otherwise it returns the first episode whose id matches: for id 7 with episodes [5, 7],
        // it returns the second. It returns null if nothing matches or episodes is null.
        return if (this.id != null && id == this.id) VideoInfo(this.id, currentTime) else episodes?.find { it.id != null && it.id == id }
    }
}
