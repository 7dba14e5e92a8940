/*
 * Fetches one page of the purchased media list from MediaApi, converts the DTO with
 * PurchaseConverter and wraps the model through ResponseHandler. An Exception from the call or
 * from the conversion goes to handleException.
 */
package com.zalberen.kinodaran.common.repository.impl

import com.zalberen.kinodaran.common.data.converters.implementation.PurchaseConverter
import com.zalberen.kinodaran.common.data.network.api.MediaApi
import com.zalberen.kinodaran.common.models.Purchase
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.ResponseHandler
import com.zalberen.kinodaran.common.repository.PurchaseRepository

class PurchaseRepositoryImpl(
    private val mediaApi: MediaApi,
    private val responseHandler: ResponseHandler,
    private val purchaseConverter: PurchaseConverter,
) : PurchaseRepository {

    override suspend fun getPurchasedMediaList(
        page: Int,
        size: Int,
    ): Resource<Purchase> {
        return try {
            // page and size are passed by position and are both Int, so their order must match
            // MediaApi.getPurchasedMediaList or the two values would be silently swapped.
            val response = mediaApi.getPurchasedMediaList(page, size)
            responseHandler.handleSuccess(purchaseConverter.dtoToModel(response))

        } catch (e: Exception) {
            responseHandler.handleException(e)
        }
    }
}
