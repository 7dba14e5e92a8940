/*
 * Sends analytics calls to every Analytics backend it is given, and does nothing at all when
 * sendAnalytics is false. Events go through logEvent, which first adds the network class and the
 * current time, then hands the same changed event to each backend in order. logProcessEvent adds a
 * state label, plus the error code and message for failures, before it calls logEvent.
 * updateConfigs builds one config map from the account helper and passes it to every backend.
 */
package com.zalberen.kinodaran.common.analytics.impl

import android.content.Context
import com.zalberen.kinodaran.common.analytics.Analytics
import com.zalberen.kinodaran.common.analytics.AnalyticsConfigCreator
import com.zalberen.kinodaran.common.analytics.AnalyticsEvent
import com.zalberen.kinodaran.common.analytics.ProcessState
import com.zalberen.kinodaran.common.analytics.screen.Screen
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.network.NetworkManager
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

class AppAnalytics(
    private val sendAnalytics: Boolean,
    private val context: Context,
    private val accountHelper: AccountHelper,
    private val networkManager: NetworkManager,
    vararg analytics: Analytics
) {

    /**
     * Backends in the order they were passed to the constructor; an empty vararg makes every call
     * a no-op.
     */
    private var analytics: List<Analytics>

    init {
        this.analytics = analytics.toMutableList()
    }

    fun setScreen(screen: Screen) {
        if (sendAnalytics.not()) return
        analytics.forEach { it.setScreen(screen) }
    }

    suspend fun updateConfigs() {
        if (sendAnalytics.not()) return
        val configs = AnalyticsConfigCreator.createConfig(accountHelper)
        analytics.forEach { it.updateConfigs(configs) }
    }

    fun logEvent(event: AnalyticsEvent) {
        if (sendAnalytics.not()) return
        fillRuntimeParams(event)
        analytics.forEach {
            it.logEvent(event)
        }
    }

    fun logProcessEvent(state: ProcessState, event: AnalyticsEvent) {
        // This writes into the caller's event even when sending is off, because the flag is only
        // checked later, in logEvent.
        event.data[STATE] = state.param
        when (state) {
            is ProcessState.Failed -> {
                event.data[ERROR_CODE] = state.error.code
                event.data[ERROR_MESSAGE] = state.error.message
            }

            else -> {}
        }
        logEvent(event)
    }

    private fun fillRuntimeParams(event: AnalyticsEvent) {
        // These puts replace any values the caller already stored under the same keys.
        event.data[PARAM_NETWORK_STATUS] = networkManager.getNetworkClass()
        // The date-time key gets epoch milliseconds as a Long, and the date key gets the local
        // time as text in the yyyy-MM-dd HH:mm pattern, with no seconds.
        val (dateTime, date) = getDateTime()
        event.data[PARAM_DATE_TIME] = dateTime
        event.data[PARAM_DATE] = date
    }

    private fun getDateTime(): Pair<Long, String> {
        val timeInMillis = System.currentTimeMillis()
        val zonedDateTime =
            Instant.ofEpochMilli(timeInMillis).atZone(ZoneOffset.systemDefault()).toLocalDateTime()
        val formattedDateTime = zonedDateTime.format(DATE_TIME_FORMATTER)

        return Pair(timeInMillis, formattedDateTime)
    }

    companion object {
        const val MEDIA_ID = "media_id"
        const val STATE = "state"

        const val PRODUCT_ID = "product_id"
        const val PAYMENT_PROVIDER = "payment_provider"
        const val PRODUCT_PRICE = "product_price"
        const val SUBSCRIPTION_ID = "subscription_id"

        const val ERROR_CODE = "error_code"
        const val ERROR_MESSAGE = "error_message"

        private const val PARAM_NETWORK_STATUS = "networkStatus"
        val DATE_TIME_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
        private const val PARAM_DATE_TIME = "dateTime"
        private const val PARAM_DATE = "date"
    }
}
