/*
 * Declares a paged fetch of upcoming media, returning a MediaResult inside a Resource.
 */
package com.zalberen.kinodaran.common.repository

import com.zalberen.kinodaran.common.models.MediaResult
import com.zalberen.kinodaran.common.network.client.Resource

interface UpcomingMediaRepository {
    suspend fun getUpcomingMediaList(page: Int, size: Int): Resource<MediaResult>
}
