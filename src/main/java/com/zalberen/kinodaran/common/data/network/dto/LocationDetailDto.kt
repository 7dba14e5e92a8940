/*
 * Wraps optional location details under the location_detail JSON key, null by default.
 */
package com.zalberen.kinodaran.common.data.network.dto

import com.squareup.moshi.Json

data class LocationDetailDto(
	@Json(name = "location_detail") val locationDetail: LocationDetailItemsDto? = null,
)
