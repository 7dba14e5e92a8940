/*
 * Moshi-parsed channel with optional id and name, both defaulting null.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.staticInfo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Channel(
  val id: Long? = null,
  val name: String? = null
)
