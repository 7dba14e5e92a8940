/*
 * Hosts the sign-in and sign-up screens and supplies the sign-in view model for the inherited
 * Google and Facebook flows. It picks the first screen from the launching intent's extras.
 */
package com.zalberen.kinodaran.presenter.activity

import android.os.Bundle
import com.zalberen.kinodaran.databinding.ActivityAuthContainerBinding
import com.zalberen.kinodaran.presenter.viewmodel.AuthBaseViewModel
import com.zalberen.kinodaran.presenter.viewmodel.SignInViewModel
import com.zalberen.kinodaran.util.Navigator
import org.koin.androidx.viewmodel.ext.android.viewModel

class AuthContainerActivity : AuthBaseActivity<ActivityAuthContainerBinding>() {

    /**
     * Intent extra keys, plus the values for FROM, which records where the user came from and is
     * passed on to the first screen.
     */
    companion object {
        const val IS_CLICKED_SIGN_UP = "is_clicked_sign_up"
        const val FROM = "from"
        const val FROM_WELCOME = 1
        const val FROM_ACCOUNT = 2
        const val FROM_DETAILS = 3
    }

    private val vmSignIn: SignInViewModel by viewModel()
    override fun getAuthVm(): AuthBaseViewModel = vmSignIn

    override fun getViewBinding(): ActivityAuthContainerBinding = ActivityAuthContainerBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val isClickedSignUp: Boolean? = intent.extras?.getBoolean(IS_CLICKED_SIGN_UP)
        // Only a missing extras bundle falls back to FROM_WELCOME; a bundle without the key yields
        // 0, which matches none of the constants.
        val from: Int = intent.extras?.getInt(FROM) ?: FROM_WELCOME

        // This runs only on a fresh start, so after recreation no navigation is repeated.
        if (savedInstanceState == null) {
            if (isClickedSignUp == true) {
                Navigator().navigateToSignUpFragment(this, from)
            } else {
                Navigator().navigateToSignInFragment(this, from)
            }
        }
    }
}
