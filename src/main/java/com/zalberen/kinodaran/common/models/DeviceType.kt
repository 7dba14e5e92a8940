/*
 * Device kinds, each carrying a string value equal to its name.
 */
package com.zalberen.kinodaran.common.models

enum class DeviceType(val value: String) {
    TABLET("TABLET"),
    MOBILE("MOBILE")
}
