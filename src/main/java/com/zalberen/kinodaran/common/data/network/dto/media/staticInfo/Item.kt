/*
 * Holds one media item read from JSON, where snake_case keys map to Kotlin properties and every
 * field but id may be absent; the raw millisecond duration is exposed as a Duration.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.staticInfo

import com.squareup.moshi.Json
import org.threeten.bp.Duration

class Item(
    val id: Long,
    val encrypted: Boolean? = null,
    @Json(name = "media_files") val mediaFiles: MediaFiles? = null,
    @Json(name = "media_type") val mediaType: String? = null,
    val resolution: String? = null,
    @Json(name = "remote_video_id") val remoteVideoId: String? = null,
    @Json(name = "duration") val _duration: Long? = null,
    @Json(name = "audio_tracks") val audioTracks: List<AudioTracks>? = null,
    val subtitles: List<Subtitles>? = null
) {
    /**
     * Recomputed on every read, so a missing raw value yields zero; for example, 90000 becomes 90
     * seconds.
     */
    val duration: Duration
        get() = Duration.ofMillis(_duration ?: 0L)
}
