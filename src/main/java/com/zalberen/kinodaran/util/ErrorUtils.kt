package com.zalberen.kinodaran.util

import android.content.Context
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.models.ErrorType
import com.zalberen.kinodaran.common.util.Constants
import retrofit2.HttpException
import java.net.UnknownHostException

object ErrorUtils {
    /**
     * Maps each error type to the time it was recorded. An entry is replaced once it is at least
     * 1500 ms old.
     */
    private val SHOWN_ERRORS: MutableMap<ErrorType, Long> = mutableMapOf()

    /**
     * Handles API Exceptions and displays network errors to the user inside Alert Dialog.
     * @param e An instance of the [Exception].
     * @param context Context instance.
     */
    fun handleError(context: Context, e: Exception?) {
        val error = ErrorType.getErrorDescription(getError(e))
        UiUtils.showAPIError(context, error)
    }

    /**
     * Gets network error from the Exception and returns its type.
     */
    fun getError(e: Exception?): ErrorType {
        val error = when (e) {
            is HttpException -> ErrorType.getError(e.code())
            is UnknownHostException -> ErrorType.NO_INTERNET_CONNECTION
            else -> ErrorType.UNKNOWN_ERROR
        }

        // A type seen again within 1500 ms keeps its first timestamp.
        if (!SHOWN_ERRORS.containsKey(error)) {
            SHOWN_ERRORS[error] = System.currentTimeMillis()
        } else if (System.currentTimeMillis() - SHOWN_ERRORS[error]!! >= Constants.ERROR_MESSAGE_TIMEOUT) {
            SHOWN_ERRORS.remove(error)
            SHOWN_ERRORS[error] = System.currentTimeMillis()
        }

        return error
    }

    fun getErrorTitleAndMessage(ex: Exception?): Pair<Int, Int> {
        // The title depends only on the exception class. getError still runs, so it also updates
        // the timestamps.
        val errTitle = if(ex != null && ex is UnknownHostException)
            R.string.no_internet_connection_title
        else
            R.string.warning
        val error = getError(ex)
        return Pair(errTitle, ErrorType.getErrorDescription(error))
    }
}
