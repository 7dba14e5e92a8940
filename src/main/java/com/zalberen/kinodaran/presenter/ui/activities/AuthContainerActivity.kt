/*
 * Hosts either the sign-in or the sign-up fragment in one container, choosing which from the
 * launch extras and passing the caller's "from" code on to that fragment.
 */
package com.zalberen.kinodaran.presenter.ui.activities

import android.content.res.Configuration
import android.os.Bundle
import app.base.core.presentation.auth.SignInFragment
import app.base.core.presentation.auth.SignUpFragment
import app.base.core.presentation.view.activity.BaseActivity
import app.base.core.presentation.viewmodel.ContainerPresenter
import com.zalberen.kinodaran.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class AuthContainerActivity : BaseActivity() {

    private val presenter: ContainerPresenter by viewModel()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Every configuration change that reaches this method rebuilds the activity, so layouts
        // and resources are loaded again.
        recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_auth_container)
        val bundle = intent.extras
        val isClickedSignUp = bundle?.getBoolean("is_clicked_sign_up")
        // Falls back to 1 only when there are no extras at all; extras without "from" give 0,
        // because Bundle.getInt returns 0 for a missing key.
        val from = bundle?.getInt("from") ?: 1

        // On recreation the fragment manager restores the current fragment, so adding one again
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            if (isClickedSignUp == true) {
                supportFragmentManager.beginTransaction().apply {
                    val fragment = SignUpFragment()
                    val arg = Bundle()
                    arg.putInt("from", from)
                    fragment.arguments = arg
                    replace(R.id.auth_container, fragment)
                    commit()
                }
            } else {
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.auth_container, SignInFragment.newInstance(from))
                    commit()
                }
            }
        }
    }

    override fun getPresenter() = presenter

}
