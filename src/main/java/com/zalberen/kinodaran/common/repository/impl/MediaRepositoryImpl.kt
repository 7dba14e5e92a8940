/*
 * Wraps each MediaApi call in a repository method that hands back a Resource built by
 * ResponseHandler. Every method has the same shape: call the API inside try, optionally map the
 * DTO through one of the three converters, pass the value to handleSuccess, and send any caught
 * Exception to handleException. Read calls pass on the body or converted model, while most write
 * calls pass on only Response.isSuccessful. Nothing is stored between calls apart from the
 * injected collaborators, so the methods can be called in any order.
 */
package com.zalberen.kinodaran.common.repository.impl

import com.zalberen.kinodaran.common.data.converters.implementation.MediaListConverter
import com.zalberen.kinodaran.common.data.converters.implementation.MediaXConverter
import com.zalberen.kinodaran.common.data.converters.implementation.PurchaseItemConverter
import com.zalberen.kinodaran.common.data.network.api.MediaApi
import com.zalberen.kinodaran.common.data.network.dto.CastsMediaDetail
import com.zalberen.kinodaran.common.data.network.dto.RelatedMedias
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.MediaX
import com.zalberen.kinodaran.common.data.network.dto.media.userInfo.MediaUserInfo
import com.zalberen.kinodaran.common.models.MediaResult
import com.zalberen.kinodaran.common.models.PurchaseItem
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.ResponseHandler
import com.zalberen.kinodaran.common.repository.MediaRepository
import retrofit2.Response

/**
 * All dependencies come in through the constructor and none are reassigned, so one instance can be
 * shared by every caller of MediaRepository.
 */
class MediaRepositoryImpl(
    private val mediaApi: MediaApi,
    private val mediaListConverter: MediaListConverter,
    private val purchaseItemConverter: PurchaseItemConverter,
    private val mediaXConverter: MediaXConverter,
    private val responseHandler: ResponseHandler
) : MediaRepository {

    override suspend fun getCastsDetails(
        id: Long,
        page: Int,
        horizontalPaginationSize: Int
    ): Resource<CastsMediaDetail> {
        return try {
            val response = mediaApi.getCastsDetails(
                id,
                page,
                horizontalPaginationSize
            )
            // The API result is passed on unconverted, so the type MediaApi returns must already
            // be CastsMediaDetail.
            responseHandler.handleSuccess(response)
        } catch (ex: Exception) {
            responseHandler.handleException(ex)
        }
    }

    override suspend fun getMyList(page: Int, size: Int): Resource<MediaResult> {
        return try {
            val response = mediaApi.getMyList(page, size)
            // getMyList and getSeenList both use mediaListConverter, so a change to its mapping
            // alters both lists at once.
            responseHandler.handleSuccess(mediaListConverter.dtoToModel(response))
        } catch (ex: Exception) {
            responseHandler.handleException(ex)
        }
    }


    override suspend fun getMediaUserInfo(mediaId: Long): Resource<MediaUserInfo> {
        return try {
            val response = mediaApi.getMediaUserInfo(mediaId)
            responseHandler.handleSuccess(response)
        } catch (ex: Exception) {
            responseHandler.handleException(ex)
        }
    }

    override suspend fun getRelatedMedias(mediaId: Long): Resource<List<RelatedMedias>> {
        return try {
            val response = mediaApi.getRelatedMedias(mediaId)
            responseHandler.handleSuccess(response)
        } catch (ex: Exception) {
            responseHandler.handleException(ex)
        }
    }

    override suspend fun getMediaInfo(mediaId: Long): Resource<MediaX> {
        return try {
            // The fixed string "DASH" is sent as the second argument on every call, and callers
            // have no way to ask for another value.
            val response = mediaApi.getMediaStaticInfo(mediaId, "DASH")
            // Any exception thrown inside mediaXConverter.dtoToModel is also caught below, so a
            // mapping failure reaches the caller as handleException's result.
            responseHandler.handleSuccess(mediaXConverter.dtoToModel(response))
        } catch (ex: Exception) {
            responseHandler.handleException(ex)
        }
    }

    override suspend fun getSeenList(page: Int, size: Int): Resource<MediaResult> {
        return try {
            val response = mediaApi.getSeenList(page, size)
            responseHandler.handleSuccess(mediaListConverter.dtoToModel(response))
        } catch (ex: Exception) {
            responseHandler.handleException(ex)
        }
    }

    override suspend fun addToMyList(mediaId: Long): Resource<Boolean> {
        return try {
            val response = mediaApi.addToMyList(mediaId)
            // Retrofit's isSuccessful is true only for status codes 200 to 299, so a 404 gives
            // handleSuccess(false) rather than an error; callers must check the Boolean itself.
            responseHandler.handleSuccess(response.isSuccessful)
        } catch (ex: Exception) {
            responseHandler.handleException(ex)
        }
    }

    override suspend fun removeFromMyList(mediaId: Long): Resource<Boolean> {
        return try {
            val response = mediaApi.removeFromMyList(mediaId)
            responseHandler.handleSuccess(response.isSuccessful)
        } catch (ex: Exception) {
            responseHandler.handleException(ex)
        }
    }

    /**
     * This overload takes Int ids and calls a different endpoint, removeFromMyListScreen; the
     * value is a Boolean but is typed as Any.
     */
    override suspend fun removeFromMyList(ids: List<Int>): Resource<Any> {
        return try {
            val response = mediaApi.removeFromMyListScreen(ids)
            responseHandler.handleSuccess(response.isSuccessful)
        } catch (ex: Exception) {
            responseHandler.handleException(ex)
        }
    }

    /**
     * mediaId is an Int here, while the other media calls take a Long.
     */
    override suspend fun removeFromContinueWatching(mediaId: Int): Resource<Any> {
        return try {
            val response = mediaApi.removeFromContinueWatching(mediaId)
            responseHandler.handleSuccess(response.isSuccessful)
        } catch (ex: Exception) {
            responseHandler.handleException(ex)
        }
    }

    override suspend fun addVote(mediaId: Long, vote: String): Resource<Boolean> {
        return try {
            val response = mediaApi.addVote(mediaId, vote)
            responseHandler.handleSuccess(response.isSuccessful)
        } catch (ex: Exception) {
            responseHandler.handleException(ex)
        }
    }

    override suspend fun removeVote(mediaId: Long): Resource<Boolean> {
        return try {
            val response = mediaApi.removeVote(mediaId)
            responseHandler.handleSuccess(response.isSuccessful)
        } catch (ex: Exception) {
            responseHandler.handleException(ex)
        }
    }

    override suspend fun setContinueWatching(
        mediaId: Long,
        itemId: Long,
        duration: Double
    ): Resource<Response<Any>> {
        return try {
            val response = mediaApi.setContinueWatching(mediaId, itemId, duration)
            // The whole Retrofit Response goes into the success case, so a non-2xx status is still
            // reported as success and the caller must read the status from it.
            responseHandler.handleSuccess(response)
        } catch (ex: Exception) {
            responseHandler.handleException(ex)
        }
    }

    override suspend fun validatePurchase(purchaseItem: PurchaseItem): Resource<Boolean> {
        return try {
            val response = mediaApi.validatePurchase(purchaseItemConverter.modelToDto(purchaseItem))
            // Unlike the other write calls, a non-2xx status becomes an error via a
            // RuntimeException, so a successful Resource from this method only ever holds true.
            if (response.isSuccessful) {
                responseHandler.handleSuccess(true)
            } else {
                responseHandler.handleException(RuntimeException("Invalid purchase"))
            }
        } catch (ex: Exception) {
            // This catch also covers failures in purchaseItemConverter.modelToDto, because the
            // conversion runs inside the try.
            responseHandler.handleException(ex)
        }
    }
}
