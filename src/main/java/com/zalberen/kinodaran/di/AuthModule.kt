/*
 * Builds the Koin module for sign-in: Google options that request an ID token and email, a Google
 * client built from those options, a Facebook callback manager and the app's AuthInterceptor. Koin
 * resolves each get() by type, so the Application must already be in the Koin graph.
 */
package com.zalberen.kinodaran.di

import android.app.Application
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.zalberen.kinodaran.AppAuthInterceptor
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.data.network.util.AuthInterceptor
import org.koin.dsl.module

fun googleSignInOptions(application: Application): GoogleSignInOptions {
  return GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
      .requestIdToken(application.getString(R.string.default_web_client_id))
      .requestEmail()
      .build()
}

fun googleSignInClient(application: Application, googleSignInOptions: GoogleSignInOptions) : GoogleSignInClient {
  return GoogleSignIn.getClient(application.applicationContext, googleSignInOptions)
}

val authModule = module {
  single { googleSignInOptions(get()) }
  single { googleSignInClient(get(), get()) }
  single { CallbackManager.Factory.create() }
  // Bound to the AuthInterceptor type, so anything that asks for that type receives this one
  // instance.
  single<AuthInterceptor> { AppAuthInterceptor(get(), get(), get()) }
}
