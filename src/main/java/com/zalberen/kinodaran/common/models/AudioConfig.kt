/*
 * A mutable audio option with a value, display name and enabled flag.
 */
package com.zalberen.kinodaran.common.models

data class AudioConfig(var value: String, var displayName: String, var enabled: Boolean)
