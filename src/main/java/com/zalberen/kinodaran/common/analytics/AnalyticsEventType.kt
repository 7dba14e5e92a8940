/*
 * Lists every analytics event kind with the string name held in eventName. The factory passes an
 * entry to each AnalyticsEvent, and adStatusChanged also copies eventName into the status
 * parameter, so changing a string changes that status value too. Strings mix camelCase and
 * snake_case, and an entry's name need not match its string; for example, PlayerDidPlay maps to
 * "playerDidStartPlay".
 */
package com.zalberen.kinodaran.common.analytics

enum class AnalyticsEventType(val eventName: String) {
    Login("login"),
    Register("register"),
    Browse("browse"),
    Logout("logout"),
    Language("language"),
    MyList("myList"),
    ContinueWatching("continueWatching"),
    WiFiOnlyPlaying("wiFiOnlyPlaying"),

    ShareMedia("shareMedia"),
    AmeriaBannerClick("ameria_card_banner_click"),
    ViewMediaDetail("viewMediaDetail"),

    // players event types
    PlayerDidPlay("playerDidStartPlay"),
    PlayerPlay("playerPlay"),
    PlayerDidEndPlay("playerDidEndPlay"),
    PlayerError("playerError"),
    ResetPassword("resetPassword"),

    // ad events
    AdError("ad_receive_error"),
    AdStartLoading("ad_did_loading"),
    AdLoaded("ad_did_loaded"),
    AdSkipped("ad_did_skipped"),
    AdDidComplete("ad_did_complete"),

    StorePaymentPurchased("storePaymentPurchased"),

    SubscriptionClick("subscription_click"),
    ManageSubscriptionClick("manage_subscription_click"),
    SubscriptionPlanClick("subscription_plan_click"),
    SubscriptionPlanList("subscription_plan_list"),
    SubscriptionPayment("subscription_payment"),

    SubscriptionPeriodChange("subscription_period_change"),
    RestorePurchase("restore_subscription"),
    TurnOnAutoRenewal("turn_on_autorenewal_click"),
    TurnOffAutoRenewal("turn_off_autorenewal_click"),
    RentMedia("rent_media")
}
