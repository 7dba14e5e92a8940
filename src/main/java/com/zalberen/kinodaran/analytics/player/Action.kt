/*
 * Pairs a player action type with a duration and an is_execute flag for Moshi.
 */
package com.zalberen.kinodaran.analytics.player

import app.core.shared.player.action.ActionType
import com.squareup.moshi.Json

data class Action(
  val duration: Long,
  val type: ActionType,
  @Json(name = "is_execute") var isExecute: Boolean = false
) {
  /**
   * Declared in the class body, so data-class equals, hashCode and copy ignore it, and Moshi skips
   * transient fields.
   */
  @Transient
  var transientFlag = false
}
