/*
 * An image id plus a mutable HashMap from string keys to URL strings.
 */
package com.zalberen.kinodaran.models

data class MediaImage(
        val id: Long,
        val urls: HashMap<String, String>
)
