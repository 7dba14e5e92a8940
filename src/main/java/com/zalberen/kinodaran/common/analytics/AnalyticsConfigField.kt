/*
 * Enumerates the analytics config keys, each paired with its fieldName string.
 */
package com.zalberen.kinodaran.common.analytics

enum class AnalyticsConfigField(val fieldName: String) {
    UserId("userId"),
    DeviceType("deviceType"),
    DeviceId("deviceId"),
    Name("userName"),
    IsGuest("isGuest"),
    Email("email"),
    Language("language"),
    DateOfBirth("dateOfBirth")
}
