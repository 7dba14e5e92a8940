/*
 * Defines the account menu entries, each pairing a string resource for its title with a drawable
 * for its icon. It also builds the entry list for a signed-in user and the smaller list for a
 * guest.
 */
package com.zalberen.kinodaran.models

import com.zalberen.kinodaran.R

enum class UserFeatures(val title: Int, val image: Int) {
    MY_LIST(R.string.account_my_list, R.drawable.ic_my_list_white),
    CONTINUE_WATCHING(R.string.continue_watching_title, R.drawable.ic_account_continue_watching_white),
    PURCHASED_LIST(R.string.account_purchased_list, R.drawable.ic_purchase_white),
    SIGN_IN_WITH_CODE(R.string.account_sign_in_with_code, R.drawable.ic_sign_in_with_code_white),
    SETTINGS(R.string.account_settings, R.drawable.ic_settings_white),
    SHARE_APP(R.string.account_share_app, R.drawable.ic_share_white),
    PRIVACY_POLICY(R.string.account_privacy_policy, R.drawable.ic_policy_white),
    TERMS_OF_USE(R.string.account_terms_of_use, R.drawable.ic_terms_of_use_white),
    SEND_LOGS(R.string.account_send_logs, R.drawable.ic_logs_white);

    companion object {
        /**
         * Signed-in users get every entry, in declaration order.
         */
        fun getLoggedInUserFeatures(): List<UserFeatures> = values().asList()

        fun getGuestUserFeatures(): List<UserFeatures> {
            // Guests get a mutable copy with the first four entries removed, so SETTINGS through
            // SEND_LOGS keep their order. Any constant added later is shown to guests unless it is
            // also removed here.
            val list = values().toMutableList()
            list.remove(MY_LIST)
            list.remove(CONTINUE_WATCHING)
            list.remove(PURCHASED_LIST)
            list.remove(SIGN_IN_WITH_CODE)
            return list
        }
    }
}
