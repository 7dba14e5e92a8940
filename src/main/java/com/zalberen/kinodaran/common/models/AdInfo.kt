/*
 * Pairs an ad roll URL and name with a new random UUID per instance.
 */
package com.zalberen.kinodaran.common.models

import java.util.UUID

class AdInfo(val adRollUrl: String, val adRollName: String) {

    val id: String = UUID.randomUUID().toString()

}
