/*
 * Declares a paged fetch of purchased media, wrapped in a Resource.
 */
package com.zalberen.kinodaran.common.repository

import com.zalberen.kinodaran.common.models.Purchase
import com.zalberen.kinodaran.common.network.client.Resource

interface PurchaseRepository {
    suspend fun getPurchasedMediaList(page: Int, size: Int): Resource<Purchase>
}
