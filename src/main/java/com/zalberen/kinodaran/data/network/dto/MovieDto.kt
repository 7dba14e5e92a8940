/*
 * A MediaDto subtype that wraps exactly one media item.
 */
package com.zalberen.kinodaran.data.network.dto

class MovieDto(val item: MediaItemDto) : MediaDto()
