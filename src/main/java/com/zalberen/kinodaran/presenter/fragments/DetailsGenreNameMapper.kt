/*
 * Turns a Genre into its name as display text, so a list of genres can be mapped straight to
 * labels.
 */
package com.zalberen.kinodaran.presenter.fragments

import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Genre

/**
 *[DetailsFragment]
 */
object DetailsGenreNameMapper : (Genre) -> CharSequence {
    override fun invoke(genre: Genre): CharSequence {
        return genre.name.toString()
    }
}
