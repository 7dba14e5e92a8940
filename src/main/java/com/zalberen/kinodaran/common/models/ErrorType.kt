/*
 * Classifies request failures and maps each kind to a string resource for display. getError turns
 * an integer status into a type and falls back to UNKNOWN_ERROR. getErrorDescription turns a type
 * into a message resource id.
 */
package com.zalberen.kinodaran.common.models

import com.zalberen.kinodaran.common.R

enum class ErrorType(private val code: Int?) {

    BAD_REQUEST(400), UNAUTHORIZED(401), NOT_FOUND(404), SERVER_ERROR(500), EXISTING_DATA(409),
    /**
     * getError can never return a type whose code is null, because an Int never equals null.
     */
    INCORRECT_EMAIL_OR_PASSWORD(null), NO_DATA(204), UNKNOWN_ERROR(0), NO_INTERNET_CONNECTION(null), REQUEST_TIMEOUT(408),
    ALAMOFIRE(null);

    companion object {

        fun getErrorDescription(errorTypes: ErrorType): Int {
            return when (errorTypes) {
                ALAMOFIRE, BAD_REQUEST -> R.string.network_error_bad_request
                UNAUTHORIZED -> R.string.network_error_unauthorized_user
                NOT_FOUND -> R.string.network_error_user_data_not_found
                SERVER_ERROR -> R.string.something_went_wrong
                EXISTING_DATA -> R.string.network_error_data_is_already_taken
                INCORRECT_EMAIL_OR_PASSWORD -> R.string.network_error_incorrect_email_name_or_password
                NO_DATA -> R.string.network_error_no_data_from_server
                UNKNOWN_ERROR -> R.string.network_error_unknown_error
                NO_INTERNET_CONNECTION -> R.string.no_internet_connection_message
                REQUEST_TIMEOUT -> R.string.no_internet_connection_message
            }
        }


        /**
         * For example, 404 gives NOT_FOUND and 418 falls back to UNKNOWN_ERROR.
         */
        fun getError(code: Int) = values().firstOrNull { it.code == code } ?: UNKNOWN_ERROR
    }

}
