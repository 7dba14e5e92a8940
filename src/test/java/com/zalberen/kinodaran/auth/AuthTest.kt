package com.zalberen.kinodaran.auth

import android.Manifest
import com.zalberen.kinodaran.AppTest
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.models.User
import com.zalberen.kinodaran.launcher.Host
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/** App tests of the sign-in jobs: the requests the app sends, the stored account, the stand-in server called directly. */
abstract class AuthTest : AppTest() {

    /** "METHOD url" of each request the app sent, as its OkHttp logging interceptor writes them. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    private val log = object : Handler() {
        override fun publish(r: LogRecord) {
            r.message?.takeIf { it.startsWith("--> ") && !it.startsWith("--> END") }?.let { requests += it.drop(4) }
        }
        override fun flush() = Unit
        override fun close() = Unit
    }

    private val okhttp = Logger.getLogger("okhttp3.OkHttpClient") // held: the log manager keeps loggers weakly

    @Before
    fun watch() {
        okhttp.apply { handlers.forEach { removeHandler(it) }; addHandler(log) }
        // a device where notifications are allowed: no prompt over the main screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    fun sent(path: String) = requests.count { it.substringBefore('?').endsWith("/$path") }

    val account: AccountHelper get() = GlobalContext.get().get()
    val user: User? get() = runBlocking(Dispatchers.IO) { account.getUser() }

    /** Calls the stand-in server as another client would. */
    fun api(method: String, path: String, body: String? = null, token: String? = null, vararg headers: Pair<String, String>): JSONObject {
        val c = URL(System.getProperty("kinodaran.api.url") + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        headers.forEach { c.setRequestProperty(it.first, it.second) }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return JSONObject((if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText())
    }

    fun register(email: String, password: String = "secret1") =
        api("POST", "users/register", """{"name":"Tester","email":"$email","password":"$password","dob":0}""")

    /** From the welcome screen, through the sign-in screen. */
    fun signIn(email: String, password: String = "secret1") {
        Host.tap("tvSignInOrSignIn")
        Host.type("etEmailSignIn", email)
        Host.type("etPasswordSignIn", password)
        Host.tap("signInBtn", 4.0)
    }
}
