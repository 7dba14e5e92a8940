/*
 * A MediaDto subtype listing seasons, plus the id of the last seen episode or null.
 */
package com.zalberen.kinodaran.data.network.dto

import com.squareup.moshi.Json

class TVShowDto(
        @Json(name = "last_seen_episode_id")
        val lastSeenEpisodeId: Long?,
        val seasons: List<SeasonDto>
) : MediaDto()
