/*
 * A Media subclass that fixes the category to MediaCategory.Movie and adds an optional MediaItem.
 */
package com.zalberen.kinodaran.models

/**
 * Arguments reach Media by position, so reordering Media's parameters would silently shift them
 * here; unlike in Media, product has no default and must be passed, even as null.
 */
class Movie(
        id: Long,
        image: MediaImage?,
        title: String?,
        description: String? = null,
        isInMyList: Boolean = false,
        publishYear: Int = -1,
        allowedAge: Int = Integer.MAX_VALUE,
        skipIntroSecond: Int = 0,
        genres: List<Genre> = emptyList(),
        tags: List<Tag> = emptyList(),
        trailer: Trailer? = null,
        product: Product?,
        val mediaItem: MediaItem? = null
) : Media(id, image, title, description, MediaCategory.Movie, isInMyList, publishYear, allowedAge, skipIntroSecond, genres, tags, trailer, product)
