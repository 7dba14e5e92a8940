/*
 * Copies a possibly null Bundle into a new mutable map, and a null Bundle yields an empty map.
 */
package com.zalberen.kinodaran.util.notifications

import android.os.Bundle

import java.io.Serializable

fun Bundle?.bundleToMap(): MutableMap<String, Serializable?> {
    val map: MutableMap<String, Serializable?> = HashMap()
    this ?: return map
    keySet().forEach { key ->
        map[key] = this.getSerializable(key)
    }

    return map
}
