package com.zalberen.kinodaran.launcher

import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowConnectivityManager

/**
 * The device's connectivity: as on a device, a callback registered for the default network hears at
 * once of the network the device is on. Robolectric's tells it nothing, so a library that waits for
 * a network (the YouTube player's) would wait for ever.
 */
@Implements(ConnectivityManager::class)
class HostNetwork : ShadowConnectivityManager() {
    @Implementation
    override fun registerDefaultNetworkCallback(callback: ConnectivityManager.NetworkCallback, handler: Handler?) {
        super.registerDefaultNetworkCallback(callback, handler)
        val network = activeNetwork ?: return
        (handler ?: Handler(Looper.getMainLooper())).post { callback.onAvailable(network) }
    }
}
