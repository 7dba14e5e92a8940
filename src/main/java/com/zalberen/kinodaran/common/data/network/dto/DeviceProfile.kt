/*
 * Bundles app version and push token, under snake_case JSON keys, with nested device and os
 * objects.
 */
package com.zalberen.kinodaran.common.data.network.dto

import com.squareup.moshi.Json

data class DeviceProfile(
    @Json(name = "app_version") val appVersion: String,
    @Json(name = "push_token") val pushToken: String,
    val device: Device,
    val os: Os
)
