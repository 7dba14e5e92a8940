/*
 * Declares paged fetches of posters and categories, each wrapped in a Resource.
 */
package com.zalberen.kinodaran.common.repository

import com.zalberen.kinodaran.common.models.CategoriesResult
import com.zalberen.kinodaran.common.models.CategoryItems
import com.zalberen.kinodaran.common.models.PostersResult
import com.zalberen.kinodaran.common.network.client.Resource

interface HomeRepository {
    suspend fun getPosters(page: Int, size: Int): Resource<PostersResult>
    /**
     * Takes separate vertical and horizontal page sizes with the page number.
     */
    suspend fun getCategories(
        page: Int,
        verticalPaginationSize: Int,
        horizontalPaginationSize: Int
    ): Resource<CategoriesResult>

    /**
     * Loads one category by id, paged with only a horizontal size.
     */
    suspend fun getCategoryById(
        id: Long,
        page: Int,
        horizontalPaginationSize: Int
    ): Resource<CategoryItems>
}
