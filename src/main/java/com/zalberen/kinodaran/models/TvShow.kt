/*
 * Builds a Media whose category is always TvShow, passing the shared fields through and adding
 * seasons and a last-seen episode id. The matching episode is resolved once at construction, since
 * lastSeenEpisode is a stored val.
 */
package com.zalberen.kinodaran.models

class TvShow(
    id: Long,
    image: MediaImage,
    title: String,
    description: String? = null,
    isInMyList: Boolean = false,
    publishYear: Int = -1,
    allowedAge: Int = Int.MAX_VALUE,
    skipIntroSecond: Int = 0,
    genres: List<Genre> = emptyList(),
    tags: List<Tag> = emptyList(),
    trailer: Trailer? = null,
    val lastSeenEpisodeId: Long?,
    val seasons: List<Season>,
) : Media(
    id = id,
    image = image,
    title = title,
    description = description,
    category = MediaCategory.TvShow,
    isInMyList = isInMyList,
    publishYear = publishYear,
    allowedAge = allowedAge,
    skipIntroSecond = skipIntroSecond,
    genres = genres,
    tags = tags,
    trailer = trailer,
) {
    // Last episode across all seasons whose id matches lastSeenEpisodeId
    val lastSeenEpisode: MediaItem? =
        seasons.flatMap { it.episodes }.findLast { it.id == lastSeenEpisodeId }
}
