/*
 * Holds a device's id, name and type, all non-null strings.
 */
package com.zalberen.kinodaran.common.data.network.dto

data class Device(val id: String, val name: String, val type: String)
