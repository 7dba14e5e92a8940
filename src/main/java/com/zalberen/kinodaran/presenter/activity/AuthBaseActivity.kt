/*
 * Base for activities that sign users in with Google or Facebook and pass the resulting token to
 * the view model that subclasses return from getAuthVm. Google sign-in launches the client's
 * intent through a result launcher registered at construction, then reads the account from the
 * returned intent. Facebook sign-in starts the login and registers a callback on the view model's
 * callback manager. onActivityResult forwards every result to that manager, and that forwarding is
 * what lets the Facebook callback fire.
 */
package com.zalberen.kinodaran.presenter.activity

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.LoginStatusCallback
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.zalberen.kinodaran.presenter.viewmodel.AuthBaseViewModel
import timber.log.Timber

abstract class AuthBaseActivity<VB : ViewBinding> : BaseActivity<VB>() {

    abstract fun getAuthVm() : AuthBaseViewModel

    /**
     * Registered in a property initializer, so it exists before the activity starts, as the result
     * API requires; it is launched only from googleSignIn.
     */
    private val startForResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        val task = GoogleSignIn.getSignedInAccountFromIntent(activityResult.data)
        Timber.tag("google_auth").i("SDK: ActivityResult")
        try {
            // getResult throws ApiException when sign-in fails or is cancelled, which lands in the
            // catch below; that catch only logs.
            val account: GoogleSignInAccount = task.getResult(ApiException::class.java)!!
            val token = account.idToken
            // An account with no id token is dropped silently, with no view-model call and no log.
            if (token != null) {
                getAuthVm().authWithGoogle(token)
                Timber.tag("google_auth").i("SDK: onSuccess")
            }
        } catch (e: ApiException) {
            Timber.tag("google_auth").i("SDK: onError, exception = $e")
        }
    }

    fun googleSignIn() {
        startForResult.launch(getAuthVm().googleSignInClient.signInIntent)
    }

    fun onFbLoginClick() {
        val loginManager = LoginManager.getInstance()
        // Login starts before the callback is registered; the result still reaches it because it
        // arrives later through onActivityResult.
        loginManager.logInWithReadPermissions(this, listOf("email"))
        loginManager.registerCallback(getAuthVm().callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                val token = loginResult.accessToken.token
                Timber.tag("fb_auth").i("onSuccess")
                getAuthVm().authWithFacebook(token)
            }

            override fun onCancel() {
                Timber.tag("fb_auth").i("onCancel")
            }

            override fun onError(exception: FacebookException) {
                Timber.tag("fb_auth").i("onError, exception = $exception")
            }
        })
        // Status retrieval only logs its outcome; the returned token is not used here.
        loginManager.retrieveLoginStatus(this, object : LoginStatusCallback {
            override fun onCompleted(accessToken: AccessToken) {
                Timber.tag("fb_auth").i("retrieve fb login status /onCompleted")
            }

            override fun onFailure() {
                Timber.tag("fb_auth").i("retrieve fb login status /onFailure")
            }

            override fun onError(exception: Exception) {
                Timber.tag("fb_auth").i("retrieve fb login status /onError: exception = $exception")
            }
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Facebook callback above depends on this call, since the manager only delivers
        // results that it is handed here.
        getAuthVm().callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
