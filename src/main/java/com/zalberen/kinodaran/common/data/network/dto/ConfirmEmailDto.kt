/*
 * Carries one verification code, and the property name is also its JSON key.
 */
package com.zalberen.kinodaran.common.data.network.dto

class ConfirmEmailDto(
	val verification_code: String
)
