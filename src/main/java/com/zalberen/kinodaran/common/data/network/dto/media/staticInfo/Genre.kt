/*
 * Moshi-parsed genre with optional integer id and name, both defaulting null.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.staticInfo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Genre(
  val id: Int? = null,
  val name: String? = null
)
