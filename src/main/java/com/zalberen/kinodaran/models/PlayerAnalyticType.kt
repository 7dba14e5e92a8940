/*
 * Player analytic kinds, each carrying a string value equal to its name.
 */
package com.zalberen.kinodaran.models

enum class PlayerAnalyticType(val value: String) {
    TIME("TIME"),
    AD("AD");
}
