/*
 * One scripted player step; isExecute serializes as is_execute, transient expanded does not.
 */
package com.zalberen.kinodaran.common.analytics.player

import com.squareup.moshi.Json

data class Action(
    val duration: Long,
    val type: PlayerTestActionType,
    @Json(name = "is_execute") var isExecute: Boolean = false
) {
    @Transient
    var expanded = false
}
