/*
 * Models one page of cast entries, mapping snake_case paging keys to properties through Moshi's
 * @Json names.
 */
package com.zalberen.kinodaran.common.data.network.dto

import com.squareup.moshi.Json

/**
 * Numeric paging fields default to -1, while content has no default and must be passed.
 */
data class CastsMediaDetail(
	val numbear: Long? = -1,
	val size: Long? = -1,
	val first: Boolean = false,
	val last: Boolean = false,
	val empty: Boolean = false,
	@Json(name = "total_elements") val totalElements: Long = -1,
	@Json(name = "total_pages") val totalPages: Long = -1,
	@Json(name = "number_of_elements") val numberOfElements: Long = -1,
	val content: List<CastsContent>?,
)
