/*
 * Wrapper whose single field reads the ad_config object as an AdConfigDto.
 */
package com.zalberen.kinodaran.data.network.dto

import com.squareup.moshi.Json

class AdConfigsDto(
    @Json(name = "ad_config") val adConfig: AdConfigDto
)
