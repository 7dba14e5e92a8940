/*
 * A full media record that passes id, image and title up to MediaBase. Its defaults are
 * publishYear -1, allowedAge Int.MAX_VALUE, skipIntroSecond 0, empty lists and null optionals;
 * isInMyList is its only mutable field.
 */
package com.zalberen.kinodaran.models

open class Media(
        id: Long,
        image: MediaImage?,
        title: String?,
        val description: String? = null,
        val category: MediaCategory,
        var isInMyList: Boolean = false,
        val publishYear: Int = -1,
        val allowedAge: Int = Integer.MAX_VALUE,
        val skipIntroSecond: Int = 0,
        val genres: List<Genre> = emptyList(),
        val tags: List<Tag> = emptyList(),
        val trailer: Trailer? = null,
        val product: Product? = null
) : MediaBase(id, image, title)
