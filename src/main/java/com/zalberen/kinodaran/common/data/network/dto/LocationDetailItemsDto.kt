/*
 * Maps snake_case JSON keys for country, currency, phone code and IP address, and every field is
 * nullable and defaults to null.
 */
package com.zalberen.kinodaran.common.data.network.dto

import com.squareup.moshi.Json

data class LocationDetailItemsDto(
	@Json(name = "country_name") val countryName: String? = null,
	@Json(name = "country_code") val countryCode: String? = null,
	@Json(name = "currency_code") val currencyCode: String? = null,
	@Json(name = "country_phone_code") val countryPhoneCode: String? = null,
	@Json(name = "ip_address") val ipAddress: String? = null,
)
