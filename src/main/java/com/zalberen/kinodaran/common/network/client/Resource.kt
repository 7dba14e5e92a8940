/*
 * Carries a status with optional data and exception; the builders below set the status, and error
 * always leaves data null.
 */
package com.zalberen.kinodaran.common.network.client

import retrofit2.HttpException

data class Resource<out T>(val status: Status, val data: T?, val exception: Exception? = null) {

    /**
     * False for a null or non-HTTP exception.
     */
    fun isNotFound() = (exception as? HttpException)?.code() == 404

    /**
     * Null unless exception is an HttpException.
     */
    fun getErrorCode() = (exception as? HttpException)?.code()

    companion object {
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data)
        }

        fun <T> error(exception: Exception?): Resource<T> {
            return Resource(Status.ERROR, null, exception)
        }

        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(Status.LOADING, data)
        }
    }
}
