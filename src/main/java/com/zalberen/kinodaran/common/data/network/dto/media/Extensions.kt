/*
 * Picks the Episode to play: movies become one Episode built from item; series are searched by
 * last-seen episode id, else first episode. Also reads Image thumbnails.
 */
package com.zalberen.kinodaran.common.data.network.dto.media

import com.zalberen.kinodaran.common.data.network.dto.MediaType
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Episode
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Image
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.MediaX

fun MediaX.currentMediaItem(lastSeenEpisodeId: Long?): Episode? {
  return if (category == MediaType.Movie) parseMovieToSingleEpisode()
  else getCurrentEpisodeFromSeasons(lastSeenEpisodeId)
}

fun MediaX.getCurrentEpisodeFromSeasons(lastSeenEpisodeId: Long?): Episode? {
  if (lastSeenEpisodeId != null) {
    // Returns the first id match in season-then-episode order, writing its positions; e.g.
    // seasons[1].episodes[0] gets seasonIndex 2, episodeIndex 1.
    seasons?.forEachIndexed { seasonPosition, season ->
      season.episodes?.forEachIndexed { episodePosition, episode ->
        if (lastSeenEpisodeId == episode.id) {
          // Season and episode indices are 1-based
          episode.seasonIndex = seasonPosition + 1
          episode.episodeIndex = episodePosition + 1
          return episode
        }
      }
    }
  }
  // Fallback checks only the first season, so an empty first season gives null; indices are not
  // assigned here.
  seasons?.firstOrNull()?.let { season ->
    season.episodes?.let { episodeList ->
      return episodeList.firstOrNull()
    } ?: return null
  } ?: return null
}

fun MediaX.parseMovieToSingleEpisode(): Episode? {
  return item?.let {
    with(item) {
      // Image and title come from the MediaX, not item; monetization and indices keep defaults.
      Episode(
        id = id,
        _duration = _duration,
        encrypted = encrypted,
        image = this@parseMovieToSingleEpisode.image,
        mediaType = mediaType,
        mediaFiles = mediaFiles,
        remoteVideoId = remoteVideoId,
        title = this@parseMovieToSingleEpisode.title,
        resolution = resolution,
        audioTracks = audioTracks,
        subtitles = subtitles
      )
    }
  }
}

fun Image.getThumbnailUrl(): String? {
  // Null if types is null or no entry is THUMBNAIL.
  return types?.firstOrNull {
    it?.type == "THUMBNAIL"
  }?.url
}
