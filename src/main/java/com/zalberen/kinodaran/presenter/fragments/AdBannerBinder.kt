/*
 * Shows or hides a web view ad banner from a banner config. The banner loads only when the config
 * carries both a base URL and HTML; otherwise the view is hidden.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.view.View
import android.webkit.WebView

import com.zalberen.kinodaran.common.data.network.dto.BannerConfig
import com.zalberen.kinodaran.common.extensions.loadYandexBannerData

fun bindAdBanner(config: BannerConfig, view: WebView) {
    val baseUrl = config.baseUrl
    val htmlString = config.html
    // Both fields must be present, so a config with only one of them is treated the same as no
    // banner. GONE also frees the layout space.
    if (baseUrl != null && htmlString != null) {
        view.visibility = View.VISIBLE
        view.loadYandexBannerData(baseUrl, htmlString)
    } else {
        view.visibility = View.GONE
    }
}
