/*
 * Lists the three ad roll positions, each tagged with the event name it carries.
 */
package com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization

enum class Type(val eventName: String) {
    Pre("preRoll"), Mid("midRoll"), End("endRoll")
}
