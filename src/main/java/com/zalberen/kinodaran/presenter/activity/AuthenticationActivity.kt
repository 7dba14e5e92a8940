/*
 * Runs the welcome screen where a user picks Facebook, Google or email sign-up, sign-in, guest
 * access or a display language, and can open the terms and privacy pages. Guest login starts from
 * the close button through vmAuthentication, and its result comes back via registerResult into
 * handleAuthResponse, which opens the main screen on success. The IS_IN_GUEST_MODE extra, read
 * once in onCreate, hides the language picker and makes close simply finish the activity. Picking
 * a different language applies the locale, stores it through vmSettings on the IO dispatcher and
 * recreates the activity.
 */
package com.zalberen.kinodaran.presenter.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.event.Event
import com.zalberen.kinodaran.common.event.HandlerMap
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.manager.LocaleHelper
import com.zalberen.kinodaran.common.models.Language
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.databinding.ActivityAuthenticationBinding
import com.zalberen.kinodaran.presenter.OnSingleClickListener
import com.zalberen.kinodaran.presenter.fragments.SettingsFragment
import com.zalberen.kinodaran.presenter.fragments.WebViewFragment
import com.zalberen.kinodaran.presenter.viewmodel.AuthBaseViewModel
import com.zalberen.kinodaran.presenter.viewmodel.AuthenticationViewModel
import com.zalberen.kinodaran.presenter.viewmodel.SettingsViewModel
import com.zalberen.kinodaran.util.ErrorUtils
import com.zalberen.kinodaran.util.Navigator
import com.zalberen.kinodaran.util.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class AuthenticationActivity : AuthBaseActivity<ActivityAuthenticationBinding>() {

    /**
     * Set from the intent in onCreate; when true the language picker is hidden and close finishes
     * instead of starting guest login.
     */
    private var isInGuestMode: Boolean = false

    private val vmAuthentication: AuthenticationViewModel by viewModel()
    val vmSettings: SettingsViewModel by viewModel()

    private val localeHelper: LocaleHelper by inject()
    private val accountHelper: AccountHelper by inject()

    override fun getViewBinding() = ActivityAuthenticationBinding.inflate(layoutInflater)

    override fun getAuthVm(): AuthBaseViewModel = vmAuthentication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.tag("TAG_AUTH").d("AuthenticationActivity, onCreate")
        // Defaults to false when the extra is absent.
        isInGuestMode = intent.getBooleanExtra(IS_IN_GUEST_MODE, false)
        binding?.llLanguage?.isVisible = !isInGuestMode

        this.window.statusBarColor = Color.TRANSPARENT

        // Tablets follow the sensor; phones are forced to portrait only when not already portrait,
        // otherwise requestedOrientation is left as is.
        val currentOrientation = resources.configuration.orientation
        if (isTablet()) this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        else if (currentOrientation != Configuration.ORIENTATION_PORTRAIT) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setPrivacyPolicyListenersAndTexts()

        initListeners()
        // Read from baseContext, the same context that setLocale hands to localeHelper.
        binding?.llLanguage?.text = baseContext.getString(R.string.selected_language)

        // The !! throws if the LiveData ever emits null.
        vmAuthentication.registerResult.observe(this) { handleAuthResponse(it!!) }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the stored language is pushed into vmSettings again each time
        // the screen returns.
        lifecycleScope.launch(Dispatchers.IO) {
            vmSettings.setSelectedLanguage(accountHelper.getLanguage())
        }
    }

    /**
     * LOADING shows the progress bar. SUCCESS acts only when data is non-null; with null data the
     * bar stays visible. ERROR hides it and passes the exception on, and any other status is
     * ignored.
     */
    private fun handleAuthResponse(resource: Resource<Boolean>) {
        when (resource.status) {
            Status.LOADING -> binding?.pbLoading?.isVisible = true

            Status.SUCCESS -> resource.data?.let {
                binding?.pbLoading?.isVisible = false
                Timber.i("Guest token successfully received")

                // Closes picture-in-picture through any registered handler; the safe call skips
                // this when none is registered.
                HandlerMap.getHandlers(Event.ClosePipEvent::class)?.handleEvent(Event.ClosePipEvent)
                openMainScreen()
            }

            Status.ERROR -> {
                Timber.e("Error getting guest token")
                binding?.pbLoading?.isVisible = false
                ErrorUtils.handleError(this, resource.exception)
            }

            else -> {}
        }
    }

    /**
     * With exactly one back-stack entry, the container shown for a web link is hidden and the
     * entry popped, keeping this activity open; otherwise default back handling runs.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 1) {
            binding?.authContainer?.isVisible = false
            supportFragmentManager.popBackStack()
        }

        else super.onBackPressed()
    }

    private fun setPrivacyPolicyListenersAndTexts() {
        val textTermsOfUse = getString(R.string.account_terms_of_use_link)
        val textPrivacyPolicy = getString(R.string.account_privacy_policy_link)
        val fullText = getString(R.string.welcome_by_registering)
        // Both link strings must occur verbatim in welcome_by_registering: indexOf gives -1
        // otherwise, and setSpan rejects the negative start. For a link of length 5 found at index
        // 26, the span covers 26 up to 31, end exclusive.
        val startTermsOfUseLink: Int = fullText.indexOf(textTermsOfUse)
        val endTermsOfUseLink = startTermsOfUseLink + textTermsOfUse.length
        val startPrivacyPolicyLink: Int = fullText.indexOf(textPrivacyPolicy)
        val endPrivacyPolicyLink = startPrivacyPolicyLink + textPrivacyPolicy.length
        val spannableText = SpannableString(fullText)

        // Each click reveals authContainer before the web page opens in it, so onBackPressed can
        // hide it again.
        val clickableSpanTermsOfUse = object : ClickableSpan() {

            override fun onClick(textView: View) {
                binding?.authContainer?.isVisible = true
                Navigator().openWebLinkFromSignUp(this@AuthenticationActivity, WebViewFragment.WebLink.TERMS_OF_USE)
            }

            // Forces an underline and a fixed colour on top of the default link styling.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = UiUtils.getColorCompat(this@AuthenticationActivity, R.color.neutrals_light_2)
            }
        }

        val clickableSpanPrivacyPolicy = object : ClickableSpan() {

            override fun onClick(textView: View) {
                binding?.authContainer?.isVisible = true
                Navigator().openWebLinkFromSignUp(this@AuthenticationActivity, WebViewFragment.WebLink.PRIVACY)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = UiUtils.getColorCompat(this@AuthenticationActivity, R.color.neutrals_light_2)
            }
        }

        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
        spannableText.setSpan(clickableSpanTermsOfUse, startTermsOfUseLink, endTermsOfUseLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableText.setSpan(clickableSpanPrivacyPolicy, startPrivacyPolicyLink, endPrivacyPolicyLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.tvCopyright?.setText(spannableText, android.widget.TextView.BufferType.NORMAL)
        // Without LinkMovementMethod the ClickableSpans would never receive clicks.
        binding?.tvCopyright?.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun initListeners() {
        // Sign-in and email sign-up both open AuthContainerActivity, differing only in the
        // is_clicked_sign_up flag.
        binding?.tvSignInOrSignIn?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) = navigateToAuthScreenContainer(isClickedSignUp = false)
        })
        binding?.close?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // Outside guest mode, guest login is requested only when the network is up;
                // otherwise an alert is shown.
                if (isInGuestMode) finish()
                else if (networkManager.isInternetOn()) vmAuthentication.guestLogin()
                else UiUtils.showNetworkErrorAlert(this@AuthenticationActivity)
            }
        })

        binding?.btnFbSignUp?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) = onFbLoginClick()
        })
        binding?.btnGoogleSignUp?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) = googleSignIn()
        })
        binding?.btnEmailSignUp?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) = navigateToAuthScreenContainer(isClickedSignUp = true)
        })

        binding?.llLanguage?.setOnClickListener {
            UiUtils.showLanguageSelectionDialog(this, object : SettingsFragment.OnLanguageSelectionListener {
                override fun onLanguageSelected(language: Language?) {
                    // Choosing the current language does nothing; a different one updates the
                    // locale and recreates so every string is inflated again.
                    if (vmSettings.userSettings.value?.language != language) {
                        this@AuthenticationActivity.setLocale(language)
                        recreate()
                    }
                }
            })
        }
    }

    /**
     * A null language falls back to the English locale for display, but null is still what gets
     * passed to setSelectedLanguage.
     */
    fun setLocale(language: Language?) {
        baseContext?.let { localeHelper.setLocale(it, language?.locale ?: Language.ENGLISH.locale) }
        // Storing runs on IO and may still be running when recreate is called.
        lifecycleScope.launch(Dispatchers.IO) {
            vmSettings.setSelectedLanguage(language)
        }
    }

    private fun navigateToAuthScreenContainer(isClickedSignUp: Boolean) {
        val intent = Intent(this, AuthContainerActivity::class.java)
        // True when reached from email sign-up, false from the sign-in text.
        intent.putExtra("is_clicked_sign_up", isClickedSignUp)
        intent.putExtra("from", 1)
        startActivity(intent)
    }

    /**
     * Called only after a successful guest login in handleAuthResponse.
     */
    private fun openMainScreen() {
        Timber.tag("TAG_AUTH").d("AuthenticationActivity, openMainScreen")
        Navigator().navigateToMainScreen(this@AuthenticationActivity, true)
    }

    companion object {
        /**
         * Intent extra key read in onCreate to decide guest mode.
         */
        const val IS_IN_GUEST_MODE = "IS_IN_GUEST_MODE"
    }
}
