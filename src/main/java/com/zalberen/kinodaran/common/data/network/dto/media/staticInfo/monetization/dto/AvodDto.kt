/*
 * Describes ad-supported settings: a name, an ad frequency and optional pre, mid and end rolls.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.dto

class AvodDto(
    val name: String? = null,

    val ad_frequency: Int? = null,

    val endroll: RollDto? = null,

    val midroll: RollDto? = null,

    val preroll: RollDto? = null,
)
