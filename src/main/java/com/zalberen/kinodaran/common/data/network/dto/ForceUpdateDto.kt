/*
 * Maps the force_update and update JSON flags to booleans that default to false.
 */
package com.zalberen.kinodaran.common.data.network.dto

import com.squareup.moshi.Json

class ForceUpdateDto(
    @Json(name = "force_update") val requiredForceUpdate: Boolean = false,
    @Json(name = "update") val requiredUpdate: Boolean = false
)
