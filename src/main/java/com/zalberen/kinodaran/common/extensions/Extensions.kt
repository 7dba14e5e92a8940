/*
 * Standalone extension helpers with no shared state. The ticker flow and the preferences LiveData
 * work only while collected or observed, and the others act once per call.
 */
package com.zalberen.kinodaran.common.extensions

import android.app.UiModeManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.webkit.WebView
import androidx.lifecycle.LiveData
import com.zalberen.kinodaran.common.data.network.dto.ContentPaidType
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Episode
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Gives false when monetization or its type list is null, not only when the type is missing.
 */
fun Episode.hasPaidTypes(type: ContentPaidType): Boolean =
    monetization?.contentPaidTypes?.contains(type) == true

/**
 * Emits every period ms, the first time after initialDelay ms.
 */
fun tickerFlow(period: Long = 60_000, initialDelay: Long = period): Flow<Unit> = flow {
    // The loop never exits on its own; cancelling the collector stops it at the next delay or
    // emit.
    delay(initialDelay)
    while (true) {
        emit(Unit)
        delay(period)
    }
}

/**
 * Gives false when the UiModeManager service is unavailable, because the safe cast yields null.
 */
val Context.isAndroidTV: Boolean
    get() = (getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager)?.currentModeType ==
            Configuration.UI_MODE_TYPE_TELEVISION

/**
 * Holds the stored string, updated while observed; a clear (null key) also updates it.
 */
fun SharedPreferences.stringLiveData(key: String, defValue: String?): LiveData<String?> =
    object : LiveData<String?>(getString(key, defValue)) {
        private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
            if (changed == null || changed == key) value = getString(key, defValue)
        }

        override fun onActive() {
            // Re-read on activation because changes made while inactive were not heard.
            value = getString(key, defValue)
            registerOnSharedPreferenceChangeListener(listener)
        }

        override fun onInactive() = unregisterOnSharedPreferenceChangeListener(listener)
    }

fun WebView.loadYandexBannerData(baseUrl: String, html: String) {
    // JavaScript is switched on before loading and stays on for this WebView afterward.
    settings.javaScriptEnabled = true
    loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null)
}
