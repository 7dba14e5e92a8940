/*
 * Moshi model of one playable episode; the JSON duration is kept raw in _duration and exposed as a
 * Duration.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.staticInfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Monetization
import org.threeten.bp.Duration

/**
 * seasonIndex and episodeIndex are mutable so getCurrentEpisodeFromSeasons can set them as 1-based
 * positions after parsing.
 */
@JsonClass(generateAdapter = true)
data class Episode(
  val id: Long = 0L,
  @Json(name = "duration")
  val _duration: Long? = 0L,
  val encrypted: Boolean? = false,
  val image: Image? = null,
  @Json(name = "media_type")
  val mediaType: String? = "",
  @Json(name = "remote_video_id")
  val remoteVideoId: String? = "",
  val title: String? = "",
  @Json(name = "media_files")
  val mediaFiles: MediaFiles? = null,
  val resolution: String? = null,
  @Json(name = "audio_tracks")
  val audioTracks: List<AudioTracks>? = null,
  val subtitles: List<Subtitles>? = null,
  var seasonIndex: Int? = null,
  var episodeIndex: Int? = null,
  val monetization: Monetization? = null,
) {
  /**
   * Read as milliseconds, a null _duration gives zero; e.g. 90000 becomes 90 seconds.
   */
  val duration: Duration
    get() = Duration.ofMillis(_duration ?: 0L)
}
