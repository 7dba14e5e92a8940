/*
 * Lists device kinds, each carrying its own name as its deviceType string.
 */
package com.zalberen.kinodaran.models

enum class DeviceType(val deviceType: String) {
    TABLET("TABLET"),
    MOBILE("MOBILE")
}
