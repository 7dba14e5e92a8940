/*
 * Holds app-wide constants: timeouts, keys, log file settings, a display date format and
 * cache-type labels.
 */
package com.zalberen.kinodaran.common.util

import org.threeten.bp.format.DateTimeFormatter

object Constants {
    const val ERROR_MESSAGE_TIMEOUT = 1500
    const val HTTP404 = "HTTP 404 "

    const val YEAR = "year"
    const val MONTH = "month"
    const val DAY = "day"
    const val CASTS_CREW_HORIZONTAL_PAGINATION_SIZE = 20
    const val SHARE_RESULT = "SHARE_RESULT"
    const val TAG_AUTH = "TAG_AUTH"
    const val APP_FOLDER_NAME = "Kinodaran"
    const val LOG_FOLDER_NAME = "/logs/"
    const val LOG_FILE_NAME = "application.log"
    /**
     * This is 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    const val LOG_FILE_MAX_SIZE = 5 * 1024 * 1024

    /**
     * Formats as abbreviated month, two-digit day, four-digit year, the literal word "at", then a
     * 24-hour time with seconds.
     */
    val DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("MMM dd, yyyy 'at' HH:mm:ss")

    /**
     * Labels for the type of the cache
     */
    const val ONE_TIME_CACHE = "CACHE_RESPONSE"
    const val TIMED_CACHE = "TIMED_CACHE"
}
