/*
 * Maps each payment provider to its string code, held in value.
 */
package com.zalberen.kinodaran.common.manager

enum class Provider(val value: String) {
    Google("GOOGLE"),
    Stripe("STRIPE"),
    Apple("APPLE"),
    AmeriaBank("AMERIA_BANK"),
    PromoCode("PROMO_CODE"),
    MTS("VIVA_MTS")
}
