/*
 * Holds the current user's state for a media item: list membership, purchase, vote and
 * ContinueWatching resume data, each optional.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.userInfo

import com.squareup.moshi.Json

data class MediaUserInfo(
    @Json(name = "is_in_my_list")
    val isInMyList: Boolean? = null,

    @Json(name = "is_purchased")
    val isPurchased: Boolean? = null,

    val vote: String? = null,

    @Json(name = "continue_watching_info")
    val continueWatchingInfo: ContinueWatching? = null,
)
