package com.zalberen.kinodaran.auth

import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.launcher.Host
import com.zalberen.kinodaran.presenter.activity.AuthenticationActivity
import com.zalberen.kinodaran.presenter.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class SocialSignInTest : AuthTest() {

    @Test
    fun `the Google and Facebook buttons start the libraries' sign-in`() {
        Host.launch()
        val started = listOf("btnGoogleSignUp", "btnFbSignUp").map {
            Host.find(it).performClick()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className
        }
        assertEquals(listOf("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", "com.facebook.FacebookActivity"), started)
    }

    @Test
    fun `a Google token signs in against the server`() {
        val welcome = Host.launch() as AuthenticationActivity
        welcome.getAuthVm().authWithGoogle("google-id-token")
        Host.run(4.0)
        assertTrue(Host.screen(), Host.activity is MainActivity)
        assertEquals("Google user" to false, user?.let { it.name to it.isGuest() })
    }

    @Test
    fun `a Facebook token signs in against the server`() {
        val vm = (Host.launch() as AuthenticationActivity).getAuthVm()
        val results = mutableListOf<Status>()
        vm.registerResult.observeForever { results += it.status }
        vm.authWithFacebook("facebook-access-token")
        Host.run(4.0)
        assertEquals(1, sent("auth/facebook"))
        assertEquals(listOf(Status.LOADING, Status.SUCCESS), results.take(2))
    }
}
