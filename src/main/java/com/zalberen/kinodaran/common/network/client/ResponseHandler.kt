package com.zalberen.kinodaran.common.network.client

/**
 * An HttpException stays in the error Resource, so getErrorCode() and its response body stay
 * readable.
 */
class ResponseHandler {
    fun <T> handleSuccess(data: T?): Resource<T> = Resource.success(data)

    fun <T> handleException(exception: Exception): Resource<T> = Resource.error(exception)
}
