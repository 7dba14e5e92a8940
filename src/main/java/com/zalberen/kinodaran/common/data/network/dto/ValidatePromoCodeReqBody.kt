/*
 * Wraps one non-null promo_code string, with no generated equals.
 */
package com.zalberen.kinodaran.common.data.network.dto

class ValidatePromoCodeReqBody(
    val promo_code: String,
)
