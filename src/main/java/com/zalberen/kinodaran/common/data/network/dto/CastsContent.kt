/*
 * One cast member entry read from JSON, with snake_case keys mapped through @Json. Every field has
 * a default: -1 for both ids, null for the text fields, and false for fake.
 */
package com.zalberen.kinodaran.common.data.network.dto

import com.squareup.moshi.Json

data class CastsContent(
    val id: Long = -1,
    @Json(name = "media_cast_role_link_id")
    val mediaCastRoleLinkId: Long? = -1,
    @Json(name = "first_name")
    val firstName: String? = null,
    @Json(name = "last_name")
    val lastName: String? = null,
    val bio: String? = null,
    @Json(name = "img_url")
    val imgUrl: String? = null,
    val role: String? = null,
    val fake: Boolean = false
)
