package com.zalberen.kinodaran.launcher

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * The device's audio output: it plays what the app wrote at the track's sample rate on the host's
 * clock, as a speaker does. Robolectric's own track reports every written frame as played at once,
 * so a player would reach the end of any stream as soon as it had loaded it.
 */
@Implements(AudioTrack::class)
class HostAudioTrack : ShadowAudioTrack() {
    @RealObject private lateinit var track: AudioTrack
    private var started = false
    private var played = 0.0
    private var at = 0L

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val now = SystemClock.uptimeMillis()
        if (started && track.playState != AudioTrack.PLAYSTATE_PAUSED) played += (now - at) * track.sampleRate / 1000.0
        at = now
        played = minOf(played, super.getPlaybackHeadPosition().toDouble())
        return played.toInt()
    }

    @Implementation
    override fun play() {
        getPlaybackHeadPosition()
        super.play()
        started = true
    }

    @Implementation
    fun pause() {
        getPlaybackHeadPosition()
        reflector(AudioTrackReflector::class.java, track).pause()
    }

    @Implementation
    override fun flush() {
        super.flush()
        played = 0.0
        started = false
    }
}

@ForType(AudioTrack::class)
private interface AudioTrackReflector {
    @Direct
    fun pause()
}
