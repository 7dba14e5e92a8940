/*
 * Reads the active network's capabilities from ConnectivityManager afresh on every call and
 * answers connectivity questions from them; nothing is cached.
 */
package com.zalberen.kinodaran.common.network

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class NetworkManager(private val application: Application) {

    /**
     * Null when there is no ConnectivityManager or no active network, and each method treats that
     * as offline.
     */
    private val capabilities: NetworkCapabilities?
        get() = application.getSystemService(ConnectivityManager::class.java)?.let {
            it.getNetworkCapabilities(it.activeNetwork)
        }

    /**
     * Reports only that the network declares internet capability, not that the capability was
     * validated.
     */
    fun isInternetOn(): Boolean =
        capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    fun isWifiConnected(): Boolean =
        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    /**
     * The transport of the active network, e.g. "WIFI" or "CELLULAR"; "NONE" when offline.
     */
    fun getNetworkClass(): String {
        val capabilities = capabilities ?: return "NONE"
        return when {
            // Wi-Fi is checked first, so a network with several transports reports the first one
            // matched in this order.
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "OTHER"
        }
    }
}
