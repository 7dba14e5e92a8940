/*
 * Shows the welcome screen with sign-in, skip, social and email sign-up, and language buttons,
 * each wired to a listener class that receives this activity. A guest-mode extra switches the
 * screen to a closable variant without logos or the language button. The auth view model's state
 * stream is observed for the activity's lifetime and handled by AuthEventObserver. On each start
 * the locale is refreshed and the stored language is pushed into the language view model.
 */
package com.zalberen.kinodaran.presenter.ui.activities

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.motion.widget.MotionLayout
import app.base.core.presentation.view.activity.BaseActivity
import app.base.core.presentation.view.activity.AuthEventObserver
import app.base.core.presentation.view.activity.CloseClickListener
import app.base.core.presentation.view.activity.EmailSignUpClickListener
import app.base.core.presentation.view.activity.FacebookSignUpClickListener
import app.base.core.presentation.view.activity.GoogleSignUpClickListener
import app.base.core.presentation.view.activity.LanguageClickListener
import app.base.core.presentation.view.activity.LogoMotionRunnable
import app.base.core.presentation.view.activity.SignInClickListener
import app.base.core.presentation.view.activity.SkipClickListener
import app.base.core.presentation.viewmodel.AuthPresenter
import app.base.core.presentation.viewmodel.LanguagePresenter
import app.base.core.presentation.viewmodel.Presenter
import app.base.core.util.LocaleManager
import app.base.core.util.PreferencesStore
import com.google.android.material.button.MaterialButton
import com.zalberen.kinodaran.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class AuthenticationActivity : BaseActivity() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Both view models come from Koin scoped to this activity, and the preference store and locale
     * manager are Koin injections.
     */
    private val authPresenter: AuthPresenter by viewModel()
    private val languagePresenter: LanguagePresenter by viewModel()
    private val sessionManager: PreferencesStore by inject()
    private val localeManager: LocaleManager by inject()

    fun getAuthPresenter(): AuthPresenter = authPresenter
    fun getLanguagePresenter(): LanguagePresenter = languagePresenter

    /**
     * The base activity receives the auth view model as its presenter.
     */
    override fun getPresenter(): Presenter = getAuthPresenter()
    /**
     * Read from the launch intent in onCreate and false unless the caller sets IS_IN_GUEST_MODE.
     */
    var isInGuestMode = false

    override fun onBackPressed() {
        // With exactly one fragment on the back stack, back hides the fragment container and pops
        // that entry, so the activity stays on the welcome screen; with zero or several entries
        // the default handling runs, which finishes the activity when the stack is empty.
        if (supportFragmentManager.backStackEntryCount == 1) {
            findViewById<FrameLayout>(R.id.auth_container)?.visibility = View.GONE
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)
        isInGuestMode = intent.getBooleanExtra("IS_IN_GUEST_MODE", false)
        // Guest mode hides the language button and shows the close icon, and the normal mode does
        // the reverse.
        findViewById<MaterialButton>(R.id.ll_language).visibility =
            if (isInGuestMode) View.GONE else View.VISIBLE
        findViewById<AppCompatImageView>(R.id.close).visibility =
            if (isInGuestMode) View.VISIBLE else View.GONE
        initViews()
        findViewById<AppCompatImageView>(R.id.iv_kinodaran)?.visibility =
            if (isInGuestMode) View.GONE else View.VISIBLE
        findViewById<AppCompatImageView>(R.id.iv_logo)?.visibility =
            if (isInGuestMode) View.GONE else View.VISIBLE

        val orientation = resources.configuration.orientation

        // Tablets follow the sensor, a phone that starts in landscape is locked to portrait, and a
        // phone already in portrait keeps whatever orientation it already has.
        when {
            isTablet() -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
            orientation != Configuration.ORIENTATION_PORTRAIT -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        // Posting delays the runnable until the MotionLayout is attached and has been laid out.
        findViewById<MotionLayout>(R.id.logoMotion)?.post(LogoMotionRunnable(this))

        findViewById<TextView>(R.id.tv_sign_in_or_sign_in)?.setOnClickListener(
            SignInClickListener(
                this
            )
        )
        findViewById<AppCompatTextView>(R.id.skip)?.setOnClickListener(SkipClickListener(this))
        findViewById<MaterialButton>(R.id.btn_fb_sign_up)?.setOnClickListener(
            FacebookSignUpClickListener(
                this
            )
        )
        findViewById<MaterialButton>(R.id.btn_google_sign_up)?.setOnClickListener(
            GoogleSignUpClickListener(
                this
            )
        )
        findViewById<MaterialButton>(R.id.btn_email_sign_up)?.setOnClickListener(
            EmailSignUpClickListener(
                this
            )
        )
        findViewById<MaterialButton>(R.id.ll_language)?.setOnClickListener(
            LanguageClickListener(
                this
            )
        )
        findViewById<ImageView>(R.id.close)?.setOnClickListener(CloseClickListener(this))

        // The label comes from the base context's string resource, so it follows the locale that
        // context has at this point.
        findViewById<MaterialButton>(R.id.ll_language)
            .text = baseContext.getString(R.string.selected_language)


        // The observer is bound to this activity's lifecycle, so events arrive only while it is at
        // least started and stop when it is destroyed.
        getAuthPresenter().stateLiveData.observe(this, AuthEventObserver(this))
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from other screens, so the locale is refreshed
        // from the device default and the stored language is sent to the view model again each
        // time.
        localeManager.updateLocale(baseContext, Locale.getDefault().language)
        getLanguagePresenter().setLanguage(sessionManager.getLanguage())
    }
}
