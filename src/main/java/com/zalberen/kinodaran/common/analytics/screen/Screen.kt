/*
 * Closed set of singleton screens, each exposing the name string given to the base constructor;
 * because the class is sealed, a when over Screen can cover every case.
 */
package com.zalberen.kinodaran.common.analytics.screen

sealed class Screen(val name: String) {
    data object Subscription : Screen("Subscription")
    data object SubscriptionPlans : Screen("Subscription Plans")
    data object Home : Screen("Home")
    data object Account : Screen("Account")
    data object Upcoming : Screen("Upcoming")
    data object Search : Screen("Search")
    data object MediaDetail : Screen("Media Detail")
    data object Undefined : Screen("Undefined")
}
