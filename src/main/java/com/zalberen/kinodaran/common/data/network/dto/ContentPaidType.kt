/*
 * Lists content paid types, each with a string value identical to its name.
 */
package com.zalberen.kinodaran.common.data.network.dto

enum class ContentPaidType(val value: String) {
    AVOD("AVOD"),
    SVOD("SVOD"),
    TVOD("TVOD"),
    FVOD("FVOD"),
    NOT_DETERMINED("NOT_DETERMINED")
}
