/*
 * Classifies failures as enum constants, most tied to an HTTP status code and some with a null
 * code. getError turns a numeric code into a constant, and getErrorDescription turns a constant
 * into a string resource id, so a code becomes display text in two calls.
 */
package com.zalberen.kinodaran.models

import com.zalberen.kinodaran.R

enum class ErrorType(private val code: Int?){
    BAD_REQUEST(code = 400),
    UNAUTHORIZED(code = 401),
    NOT_FOUND(code = 404),
    SERVER_ERROR(code = 500),
    EXISTING_DATA(code = 409),
    INCORRECT_EMAIL_OR_PASSWORD(code = null),
    NO_DATA(code = 204), // no data: 204
    UNKNOWN_ERROR(code = 0),
    NO_INTERNET_CONNECTION(code = null),
    REQUEST_TIMEOUT(code = 408),
    ALAMOFIRE(code = null);

    companion object {
        /**
         * The when expression is exhaustive, so a new constant fails to compile until it is
         * mapped; two pairs of constants share one message.
         */
        fun getErrorDescription(errorTypes: ErrorType): Int {
            return when (errorTypes) {
                BAD_REQUEST, ALAMOFIRE -> R.string.network_error_bad_request
                UNAUTHORIZED -> R.string.network_error_unauthorized_user
                NOT_FOUND -> R.string.network_error_user_data_not_found
                SERVER_ERROR -> R.string.something_went_wrong
                EXISTING_DATA -> R.string.network_error_data_is_already_taken
                INCORRECT_EMAIL_OR_PASSWORD -> R.string.network_error_incorrect_email_name_or_password
                NO_DATA -> R.string.network_error_no_data_from_server
                UNKNOWN_ERROR -> R.string.network_error_unknown_error
                NO_INTERNET_CONNECTION, REQUEST_TIMEOUT -> R.string.no_internet_connection_message
            }
        }
        /**
         * For example, 409 gives EXISTING_DATA, while an unmatched code such as 418 falls back to
         * UNKNOWN_ERROR; constants with a null code are never returned.
         */
        fun getError(code: Int): ErrorType {
            var foundError: ErrorType? =  null
            values().forEach {
                if (it.code == code){
                    foundError = it
                    // This ends only the current lambda call, so the scan continues; because the
                    // non-null codes are distinct, at most one constant matches.
                    return@forEach
                }

            }
            return foundError ?: UNKNOWN_ERROR
        }
    }
}
