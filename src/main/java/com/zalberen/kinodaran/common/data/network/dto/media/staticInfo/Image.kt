/*
 * Moshi-parsed image; types may hold nulls, and equality is by reference.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.staticInfo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Image(
  val id: Long? = null,
  val types: List<Type?>? = null
)
