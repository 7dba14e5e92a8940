/*
 * Declares the suspend calls for media: static and per-user info, my list and continue-watching
 * edits, votes, related media, cast, purchase validation, playback position and paged lists. Most
 * results are wrapped in Resource; the playback-position pair is not.
 */
package com.zalberen.kinodaran.common.manager

import com.zalberen.kinodaran.common.data.network.dto.CastsMediaDetail
import com.zalberen.kinodaran.common.data.network.dto.RelatedMedias
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.MediaX
import com.zalberen.kinodaran.common.data.network.dto.media.userInfo.MediaUserInfo
import com.zalberen.kinodaran.common.data.network.dto.media.userInfo.VideoInfo
import com.zalberen.kinodaran.common.models.CategoriesResult
import com.zalberen.kinodaran.common.models.MediaResult
import com.zalberen.kinodaran.common.models.PurchaseItem
import com.zalberen.kinodaran.common.network.client.Resource
import org.threeten.bp.Duration

interface MediaManager {
    suspend fun getMediaStaticInfo(mediaId: Long): Resource<MediaX?>
    suspend fun getMediaUserInfo(mediaId: Long): Resource<MediaUserInfo>

    suspend fun addToMyList(mediaId: Long, title: String): Resource<Any?>
    suspend fun removeFromMyList(mediaId: Long, title: String): Resource<Any?>
    /**
     * Overload that takes Int IDs in bulk; the single-item forms take a Long mediaId and a title.
     */
    suspend fun removeFromMyList(ids: List<Int>): Resource<Any?>
    suspend fun removeFromContinueWatchingList(mediaId: Int): Resource<Any?>

    suspend fun addVote(mediaId: Long, vote: String): Resource<Boolean>
    suspend fun removeVote(mediaId: Long): Resource<Boolean>
    suspend fun getRelatedMedias(mediaId: Long): Resource<List<RelatedMedias>?>
    /**
     * Takes a page number plus a horizontal page size for the cast list.
     */
    suspend fun getCastsDetails(mediaId: Long, page: Int, horizontalPaginationSize: Int): Resource<CastsMediaDetail?>
    suspend fun validatePurchase(purchaseItem: PurchaseItem): Resource<Boolean>

    suspend fun requestMyList(page: Int, size: Int): Resource<MediaResult?>

    /**
     * Returns nothing, so the caller gets no success or failure result from saving a position.
     */
    suspend fun saveCurrentPosition(
        id: Long,
        title: String,
        itemId: Long,
        itemDuration: Duration?,
        currentTime: Double
    )

    /**
     * Not wrapped in Resource; itemId defaults to null and the result may be null.
     */
    suspend fun getPosition(id: Long, itemId: Long? = null): VideoInfo?
    suspend fun requestCategories(page: Int, verticalPaginationSize: Int, horizontalPaginationSize: Int): Resource<CategoriesResult?>
}
