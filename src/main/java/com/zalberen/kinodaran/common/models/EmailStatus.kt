/*
 * Email states, each keyed by an upper-case string.
 */
package com.zalberen.kinodaran.common.models

enum class EmailStatus(val value: String) {
    Verified("VERIFIED"),
    NotVerified("NOT_VERIFIED"),
    Hidden("HIDDEN"),
    Fake("FAKE");

    companion object {
        /**
         * Null or unmatched input gives null, and matching is case-sensitive.
         */
        fun findByValue(value: String?): EmailStatus? = entries.firstOrNull { it.value == value }
    }
}
