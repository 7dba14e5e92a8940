/*
 * Update flags read from force_update and update, each defaulting to false.
 */
package com.zalberen.kinodaran.data.network.dto

import com.squareup.moshi.Json

class ForceUpdateDto(
    @Json(name = "force_update") val requiredForceUpdate: Boolean = false,
    @Json(name = "update") val requiredUpdate: Boolean = false
)
