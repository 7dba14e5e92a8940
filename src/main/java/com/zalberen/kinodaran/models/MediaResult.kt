/*
 * One page of MediaItem results, whose content may be null, with paging fields inherited from
 * Pagination.
 */
package com.zalberen.kinodaran.models

class MediaResult(val content: List<MediaItem>?) : Pagination()
