/*
 * Wraps one non-null phone_number string, with no generated equals.
 */
package com.zalberen.kinodaran.common.data.network.dto

class VerifyPhoneDto(
    val phone_number: String,
)
