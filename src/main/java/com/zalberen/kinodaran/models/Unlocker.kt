/*
 * Pairs a media id with the UnlockType that applies to it.
 */
package com.zalberen.kinodaran.models

data class Unlocker(
        val mediaId: Long,
        val unlockType: UnlockType
)
