/*
 * An id with optional image and title; defaults allow building one from id alone.
 */
package com.zalberen.kinodaran.common.data.network.dto

import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Image

data class RelatedMedias (
    val id: Long,
    val image: Image? =null,
    val title: String? ="",
    val fake : Boolean=false
)
