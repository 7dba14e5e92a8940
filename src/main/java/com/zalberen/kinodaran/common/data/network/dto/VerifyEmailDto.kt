/*
 * Wraps one email address; the property name itself is the snake_case key.
 */
package com.zalberen.kinodaran.common.data.network.dto

class VerifyEmailDto(
    val email_address: String,
)
