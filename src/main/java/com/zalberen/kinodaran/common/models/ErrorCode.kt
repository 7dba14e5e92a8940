/*
 * Names three HTTP status codes as integer-backed constants.
 */
package com.zalberen.kinodaran.common.models

enum class ErrorCode(val code: Int) {
    BAD_REQUEST(400),
    EXISTING_DATA(409),
    TRY_COUNT_EXPIRED(429)
}
