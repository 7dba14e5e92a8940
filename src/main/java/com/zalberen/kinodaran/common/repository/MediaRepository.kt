/*
 * Declares suspending media operations, including info lookups, continue watching, my list, votes,
 * related and cast details, and purchase validation, all returning Resource.
 */
package com.zalberen.kinodaran.common.repository

import com.zalberen.kinodaran.common.data.network.dto.CastsMediaDetail
import com.zalberen.kinodaran.common.data.network.dto.RelatedMedias
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.MediaX
import com.zalberen.kinodaran.common.data.network.dto.media.userInfo.MediaUserInfo
import com.zalberen.kinodaran.common.models.MediaResult
import com.zalberen.kinodaran.common.models.PurchaseItem
import com.zalberen.kinodaran.common.network.client.Resource
import retrofit2.Response

interface MediaRepository {

    /**
     * Static info and per-user info come from separate calls for the same mediaId.
     */
    suspend fun getMediaInfo(mediaId: Long): Resource<MediaX>
    suspend fun getMediaUserInfo(mediaId: Long): Resource<MediaUserInfo>
    /**
     * The Resource wraps a raw retrofit Response, so callers can check the HTTP result.
     */
    suspend fun setContinueWatching(
        mediaId: Long,
        itemId: Long,
        duration: Double
    ): Resource<Response<Any>>

    /**
     * Add and remove calls report their outcome as a Boolean.
     */
    suspend fun addToMyList(mediaId: Long): Resource<Boolean>
    suspend fun removeFromMyList(mediaId: Long): Resource<Boolean>
    suspend fun addVote(mediaId: Long, vote: String): Resource<Boolean>
    suspend fun removeVote(mediaId: Long): Resource<Boolean>
    suspend fun getRelatedMedias(mediaId: Long): Resource<List<RelatedMedias>>
    suspend fun getSeenList(page: Int, size: Int): Resource<MediaResult>
    suspend fun getMyList(page: Int, size: Int): Resource<MediaResult>
    suspend fun getCastsDetails(
        id: Long,
        page: Int,
        horizontalPaginationSize: Int
    ): Resource<CastsMediaDetail>

    suspend fun validatePurchase(purchaseItem: PurchaseItem): Resource<Boolean>
    /**
     * Takes an Int id, while the other single-media calls take Long.
     */
    suspend fun removeFromContinueWatching(mediaId: Int): Resource<Any>
    /**
     * Overload for several ids, returning Resource<Any> instead of the Boolean of the single-id
     * version.
     */
    suspend fun removeFromMyList(ids: List<Int>): Resource<Any>
}
