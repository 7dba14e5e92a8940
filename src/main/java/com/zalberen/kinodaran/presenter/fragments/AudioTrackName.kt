/*
 * Maps an audio track to its label by turning the track's display name into a string, usable
 * wherever a track-to-text function is expected.
 */
package com.zalberen.kinodaran.presenter.fragments

import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.AudioTracks

internal object AudioTrackName : (AudioTracks) -> CharSequence {
    override fun invoke(track: AudioTracks): CharSequence {
        return track.displayName.toString()
    }
}
