/*
 * Shows either the privacy policy or the terms of use as HTML inside a WebView. newInstance stores
 * which page to show and which screen opened it as arguments. onViewCreated reads them to set the
 * top padding and ask the view model for the page, then observes two LiveData values: htmlString
 * configures the web view and loads the markup, and isPageFinished swaps the progress layout for
 * the web view.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.manager.LocaleHelper
import com.zalberen.kinodaran.databinding.FragmentWebViewBinding
import com.zalberen.kinodaran.presenter.viewmodel.WebViewModel
import com.zalberen.kinodaran.util.UiUtils
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class WebViewFragment : BaseFragment() {

    private val vm by viewModel<WebViewModel>()

    private var binding: FragmentWebViewBinding? = null

    private val localeHelper by inject<LocaleHelper>()

    companion object {
        private const val ARG_WEB_LINK = "arg_web_link"
        private const val ARG_FROM = "arg_from"
        const val ACCOUNT_LIST = "accountScreen"

        // Kotlin enums are Serializable, so the WebLink goes into the bundle directly. An empty
        // from matches no screen and leads to zero padding.
        fun newInstance(webLink: WebLink, from: String = ""): WebViewFragment =
            WebViewFragment().apply {
                arguments = bundleOf(ARG_WEB_LINK to webLink, ARG_FROM to from)
            }
    }

    enum class WebLink(val type: String) {
        PRIVACY("PRIVACY"),
        TERMS_OF_USE("TERMS_OF_USE")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWebViewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the view references once the view is gone, and the later
        // binding?. calls then do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only non-tablet screens opened from the account list get status bar padding
        if (context?.resources?.getBoolean(R.bool.isTablet) != true) {
            when (arguments?.getString(ARG_FROM, "")) {
                ACCOUNT_LIST -> {
                    view.setPadding(0, UiUtils.getStatusBarHeight(resources), 0, 0)
                }
                else -> view.setPadding(0, 0, 0, 0)
            }
        } else {
            view.setPadding(0, 0, 0, 0)
        }

        lifecycleScope.launch {
            // A missing argument casts to null and falls into else, so the terms of use are the
            // default page.
            when (arguments?.getSerializable(ARG_WEB_LINK) as WebLink?) {
                WebLink.PRIVACY -> vm.getPrivacyPolicy()
                else -> vm.getTermsOfUse()
            }
        }

        binding?.toolbar?.imvToolbarBack?.setOnClickListener {
            activity?.onBackPressed()
        }
        activity?.let {
            localeHelper.setLocale(it.applicationContext, Locale.getDefault().language)
        }

        // The client and settings are applied again on each emission, before the markup is loaded.
        // A null base URL loads the string as standalone data.
        vm.htmlString.observe(viewLifecycleOwner) { string ->
            binding?.webView?.webViewClient = vm.webViewClient
            setupWebView(binding?.webView)
            binding?.webView?.loadDataWithBaseURL(null, string, "text/html", "UTF-8", null)
        }

        vm.isPageFinished.observe(viewLifecycleOwner) { pageLoaded ->
            with(binding) {
                // pageLoaded true hides the progress layout and shows the web view; false does the
                // reverse.
                this?.progressLayout?.isGone = pageLoaded
                this?.webView?.isVisible = pageLoaded
            }
        }
    }

    private fun setupWebView(webView: WebView?) {
        webView?.settings?.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
        }
    }
}
