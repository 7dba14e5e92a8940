/*
 * Holds an ad roll URL and name under a randomly generated id.
 */
package com.zalberen.kinodaran.models

import java.util.UUID

class AdInfo(val adRollUrl: String, val adRollName: String) {
    /**
     * A new UUID is drawn for each instance, so equal URL and name still get distinct ids.
     */
    val id: String = UUID.randomUUID().toString()
}
