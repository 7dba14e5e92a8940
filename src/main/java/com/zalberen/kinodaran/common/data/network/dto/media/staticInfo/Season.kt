/*
 * Groups a season's episodes with its name and monetization.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.staticInfo

import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Monetization

/**
 * Every field has a default, and id falls back to 0.
 */
class Season(
    val id: Long = 0,
    val episodes: List<Episode>? = null,
    val name: String? = "",
    val monetization: Monetization? = null
)
