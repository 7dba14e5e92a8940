/*
 * Maps a subtitle track to the text shown for it, as a function object that selection lists can
 * call.
 */
package com.zalberen.kinodaran.presenter.fragments

import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Subtitles

internal object SubtitleLabel : (Subtitles) -> CharSequence {
    override fun invoke(subtitle: Subtitles): CharSequence {
        // The display name is converted to a string, so the label is a plain string.
        return subtitle.displayName.toString()
    }
}
