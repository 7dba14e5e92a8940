/*
 * Holds an alert's text: its title, its message and its button label.
 */
package com.zalberen.kinodaran.common.data.network.dto

data class AlertDto(
    val title: String,
    val message: String,
    val btnText: String,
)
