/*
 * Loads privacy-policy or terms-of-use HTML from the repository into htmlString and supplies a
 * WebViewClient that reports page completion through isPageFinished. A screen is expected to
 * observe htmlString, load that HTML into a WebView using webViewClient, and watch isPageFinished.
 * Both LiveData values are set with postValue, so the suspend loaders and the client callbacks can
 * run on any thread. A failure from either source shows the same unknown-error toast.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Application
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.PolicyRepository
import com.zalberen.kinodaran.common.viewmodel.BaseVM

class WebViewModel(application: Application, private val policyRepository: PolicyRepository) :
    BaseVM(application) {

    val isPageFinished: MutableLiveData<Boolean> = MutableLiveData(false)

    var htmlString: MutableLiveData<String> = MutableLiveData()

    val webViewClient: WebViewClient = object : WebViewClient() {
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String,
        ): Boolean {
            // Returning false lets the WebView load the requested URL itself instead of the app
            // handling it.
            return false
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError,
        ) {
            // This fires for sub-resources as well as the main page, so only a main-page failure
            // shows the toast.
            if (request?.isForMainFrame == true) showToast(R.string.network_error_unknown_error)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Nothing here sets it back to false, so it stays true after the first finished page.
            isPageFinished.postValue(true)
        }
    }

    suspend fun getPrivacyPolicy() {
        val result = policyRepository.getPrivacyPolicy()
        // The check passes on SUCCESS or on any non-empty data, so data that comes with a
        // non-success status is still shown; a SUCCESS with null data returns silently with no
        // toast.
        if (result.status == Status.SUCCESS || !result.data.isNullOrEmpty()) {
            result.data ?: return
            htmlString.postValue(result.data)
        } else showToast(R.string.network_error_unknown_error)
    }

    /**
     * Writes the same htmlString as getPrivacyPolicy, so when both run, the last one to post wins.
     */
    suspend fun getTermsOfUse() {
        val result = policyRepository.getTermsOfUse()
        if (result.status == Status.SUCCESS || !result.data.isNullOrEmpty()) {
            result.data ?: return
            htmlString.postValue(result.data)
        } else showToast(R.string.network_error_unknown_error)
    }

}
