/*
 * Collects user and device values into a map for Analytics.updateConfigs, querying the account
 * helper inside a suspend function.
 */
package com.zalberen.kinodaran.common.analytics

import com.zalberen.kinodaran.common.manager.AccountHelper

object AnalyticsConfigCreator {

    suspend fun createConfig(accountHelper: AccountHelper): HashMap<AnalyticsConfigField, String?> {
        val updates = hashMapOf<AnalyticsConfigField, String?>()
        val user = accountHelper.getUser()
        val guestId = user?.id ?: -1
        // A user id above 0 is used directly. A missing user (mapped to -1) or an id of 0 falls
        // back to the device id, then to an empty string.
        updates[AnalyticsConfigField.UserId] = if (guestId > 0) guestId.toString()
        else accountHelper.provideDeviceId() ?: ""
        updates[AnalyticsConfigField.DeviceId] = accountHelper.provideDeviceId() ?: ""
        updates[AnalyticsConfigField.IsGuest] = accountHelper.isGuest().toString()
        updates[AnalyticsConfigField.Email] = user?.email ?: ""
        updates[AnalyticsConfigField.Language] = accountHelper.getLanguage()?.locale
        return updates
    }

}
