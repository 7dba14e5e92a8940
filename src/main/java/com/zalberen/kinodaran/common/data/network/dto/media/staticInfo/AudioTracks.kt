/*
 * Moshi model of an audio track; display_name maps to displayName, defaulting null.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.staticInfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AudioTracks(
  val id: Long?,
  @Json(name = "display_name")
  val displayName: String? = null
)
