package com.zalberen.kinodaran.account

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.models.Authenticate
import com.zalberen.kinodaran.common.models.User
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.launcher.Host
import com.zalberen.kinodaran.presenter.activity.DeepLinkActivity
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment

internal val auth get() = GlobalContext.get().get<AuthRepository>()
internal val helper get() = GlobalContext.get().get<AccountHelper>()

internal fun newEmail(name: String) = "$name${System.nanoTime()}@kinodaran.test"

/** Stores a user signed in as the app does after signing in (who chose not to be asked about notifications, unless [prompt]), then starts the app from [intent] or its launcher. */
internal fun launchAs(intent: Intent? = null, prompt: Boolean = false, signIn: suspend AuthRepository.() -> Resource<Authenticate>): User {
    val a = runBlocking { auth.signIn().data!!.also { helper.saveToken(it.access_token); helper.saveUser(it.user) } }
    if (!prompt) helper.setRationaleNotificationPermRequestedTime(-100L)
    Host.launch(intent)
    return a.user
}

/** A link as a browser or another app hands it to the device. */
internal fun link(query: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://media-app.example/link/app?$query"))
    .setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity::class.java)

/** The latest code the stand-in server printed in a line starting with [kind]. */
internal fun code(kind: String) = Host.serverLog.last { it.startsWith(kind) }.takeLast(6)

internal fun text(name: String) = (Host.find(name) as TextView).text.toString()
