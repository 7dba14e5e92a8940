/*
 * Fetches posters, paged categories and the items of a single category from HomeApi, turning each
 * DTO into a model with its matching converter before wrapping it with ResponseHandler. Every
 * method takes the same path: call the API, convert the result, then pass it to handleSuccess. Any
 * Exception thrown by the call or by the conversion is passed to handleException instead of
 * propagating.
 */
package com.zalberen.kinodaran.common.repository.impl

import com.zalberen.kinodaran.common.data.converters.implementation.CategoriesResultConverter
import com.zalberen.kinodaran.common.data.converters.implementation.CategoryItemsConverter
import com.zalberen.kinodaran.common.data.converters.implementation.PostersResultConverter
import com.zalberen.kinodaran.common.data.network.api.HomeApi
import com.zalberen.kinodaran.common.models.CategoriesResult
import com.zalberen.kinodaran.common.models.CategoryItems
import com.zalberen.kinodaran.common.models.PostersResult
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.ResponseHandler
import com.zalberen.kinodaran.common.repository.HomeRepository

class HomeRepositoryImpl(
    private val homeApi: HomeApi,
    private val postersResultConverter: PostersResultConverter,
    private val categoriesResultConverter: CategoriesResultConverter,
    private val categoryItemsConverter: CategoryItemsConverter,
    private val responseHandler: ResponseHandler,
) : HomeRepository {

    override suspend fun getPosters(page: Int, size: Int): Resource<PostersResult> {
        return try {
            val response = homeApi.getPosters(
                page = page,
                size = size,
            )
            responseHandler.handleSuccess(postersResultConverter.dtoToModel(response))

        } catch (e: Exception) {
            responseHandler.handleException(e)
        }
    }

    override suspend fun getCategories(
        page: Int,
        verticalPaginationSize: Int,
        horizontalPaginationSize: Int,
    ): Resource<CategoriesResult> {
        return try {
            // The two pagination sizes are renamed here: verticalPaginationSize becomes size and
            // horizontalPaginationSize becomes itemsCount. For example, (1, 10, 20) requests page
            // 1 with size 10 and itemsCount 20.
            val response = homeApi.getCategories(
                page = page,
                size = verticalPaginationSize,
                itemsCount = horizontalPaginationSize,
            )
            responseHandler.handleSuccess(categoriesResultConverter.dtoToModel(response))

        } catch (e: Exception) {
            responseHandler.handleException(e)
        }
    }

    override suspend fun getCategoryById(
        id: Long,
        page: Int,
        horizontalPaginationSize: Int,
    ): Resource<CategoryItems> {
        return try {
            // Arguments are passed by position, so their order must match HomeApi.getCategoryById.
            // Because page and horizontalPaginationSize are both Int, swapping them would still
            // compile.
            val response = homeApi.getCategoryById(
                id,
                page,
                horizontalPaginationSize,
            )
            responseHandler.handleSuccess(categoryItemsConverter.dtoToModel(response))

        } catch (e: Exception) {
            responseHandler.handleException(e)
        }
    }
}
