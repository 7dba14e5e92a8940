/*
 * Player analytics event kinds, each with its name as a string value.
 */
package com.zalberen.kinodaran.common.models

enum class PlayerAnalyticType (val value: String) {
    TIME("TIME"),
    AD("AD")
}
