package com.zalberen.kinodaran.launcher

import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.Looper
import android.os.Message
import android.text.Html
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import com.zalberen.kinodaran.common.data.db.AppDatabase
import com.zalberen.kinodaran.presenter.activity.SplashActivity
import com.zalberen.kinodaran.util.notifications.ATFirebaseMessagingService
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import timber.log.Timber
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.time.Duration

/**
 * The host's part, as a device and a user would do it: starts the stand-in API server, launches
 * the app's launcher activity, starts the activities the app asks for, runs the main looper and
 * performs a user's taps, typing and back presses. Used by the start (Launcher) and by the tests.
 */
object Host {

    /** Starts stubs/server.py on a free port (with [data], or the shipped catalogue; access tokens living [ttl] s) and points the app at it. */
    fun startServer(data: File? = null, echo: Boolean = false, ttl: Int? = null): Process {
        val dir = File(System.getProperty("stub.dir") ?: "stubs")
        val cmd = mutableListOf("python3", File(dir, "server.py").path, "--port", "0")
        if (data != null) cmd += listOf("--data", data.path)
        if (ttl != null) cmd += listOf("--token-ttl", "$ttl")
        val process = ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start()
        val out = BufferedReader(InputStreamReader(process.inputStream))
        val ready = Regex("listening on (http://\\S+)")
        val log = java.util.Collections.synchronizedList(mutableListOf<String>())
        while (true) {
            val line = out.readLine() ?: error("stub server did not start")
            log.add(line)
            if (echo) println("[server] $line")
            val url = ready.find(line)?.groupValues?.get(1)?.trimEnd('/')?.plus("/") ?: continue
            System.setProperty("kinodaran.api.url", url)
            System.getProperties()["stub.log $url"] = log
            System.getProperties()["stub.data $url"] = data ?: File(dir, "data.json")
            break
        }
        Thread {
            out.lineSequence().forEach { log.add(it); if (echo) println("[server] $it") }
        }.apply { isDaemon = true }.start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        return process
    }

    /** What the server the app now talks to has printed (codes sent by e-mail or SMS …), kept JVM-wide: each Robolectric sandbox has a Host of its own. */
    @Suppress("UNCHECKED_CAST")
    val serverLog: MutableList<String>
        get() = System.getProperties()["stub.log ${System.getProperty("kinodaran.api.url")}"] as? MutableList<String> ?: mutableListOf()
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    val activity: Activity get() = controllers.last().get()

    /** The device's network: online, on Wi-Fi or on a mobile network. */
    fun network(wifi: Boolean = true) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addTransportType(if (wifi) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Launches the launcher activity (or [intent]) on a Wi-Fi network, with the external storage mounted and picture-in-picture, and runs the app for [seconds]. */
    fun launch(intent: Intent? = null, seconds: Double = 3.0): Activity {
        network()
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val start = intent ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        start(start)
        run(seconds)
        return activity
    }

    private fun start(intent: Intent) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            controllers.forEach { if (!it.get().isDestroyed) runCatching { it.pause().stop().destroy() } }
            controllers.clear()
        }
        controllers.lastOrNull()?.takeIf { !it.get().isFinishing }?.pause()?.stop()
        controllers += Robolectric.buildActivity(cls, intent).setup()
    }

    /**
     * Runs the main looper for about [seconds] of real time, starting the activities the app starts.
     * When the app ends its process (SecurityException from HostRunner), it goes on and throws that at the end.
     */
    fun run(seconds: Double = 1.0) {
        val end = System.nanoTime() + (seconds * 1e9).toLong()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var exit: SecurityException? = null
        var last = System.nanoTime() - 100_000_000
        do {
            // the app's clock keeps up with the real one, as on a device (a click debounce compares them)
            val now = System.nanoTime()
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last))
            } catch (e: SecurityException) {
                exit = e
                endProcess()
            }
            last = now
            // as on a device, the started activity comes up a moment later and the one that finished goes after it;
            // a start that clears the task overtakes the one still to come
            app.peekNextStartedActivity()?.takeIf { pending == null || it.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 }?.let {
                app.nextStartedActivity
                when {
                    HostSignIn.answer(it) -> {}
                    it.component != null -> pending = it to (pending?.second ?: (now + 300_000_000))
                    // the system's permission dialog is answered below
                    it.action != "android.content.pm.action.REQUEST_PERMISSIONS" -> external += it
                }
            }
            pending?.takeIf { now >= it.second }?.let { pending = null; start(it.first) }
            controllers.lastOrNull()?.get()?.takeIf { it.isInPictureInPictureMode && !(shadowOf(it) as HostPip).told }?.let { a ->
                (shadowOf(a) as HostPip).told = true
                controllers.last().pause()
                a.onPictureInPictureModeChanged(true, a.resources.configuration)
            }
            // a user taps "Allow" on the system's permission dialog
            controllers.lastOrNull()?.get()?.let { a ->
                val r = shadowOf(a).lastRequestedPermission?.takeIf { it !== answered } ?: return@let
                answered = r
                shadowOf(a.application).grantPermissions(*r.requestedPermissions)
                @Suppress("DEPRECATION")
                a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, IntArray(r.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            }
            // a device's web views finish loading their pages; Robolectric's don't report it
            if (controllers.isNotEmpty()) roots().flatMap { views(it) }.filterIsInstance<WebView>().forEach { w ->
                val s = shadowOf(w)
                val page = s.lastLoadData ?: s.lastLoadDataWithBaseURL ?: s.lastLoadedUrl ?: return@forEach
                if (pages.put(w, page) !== page) s.webViewClient?.onPageFinished(w, s.lastLoadedUrl ?: "about:blank")
            }
            for (c in controllers.filter { pending == null && it.get().isFinishing }) {
                val top = c === controllers.last()
                runCatching { if (top) c.pause().stop().destroy() else c.destroy() }
                controllers.remove(c)
                if (top) controllers.lastOrNull()?.restart()?.resume()
            }
            Thread.sleep(20)
        } while (System.nanoTime() < end || pending != null)
        exit?.let { throw it }
    }

    private val pages = java.util.WeakHashMap<WebView, Any>()
    private var pending: Pair<Intent, Long>? = null
    private var answered: Any? = null
    private var printed = 0
    private var cast = 0

    /**
     * The app ended its process (Runtime.exit): as on a device, its windows and activities go and nothing it
     * started runs on (its messages on the main thread, its requests); the next activity comes up in a new
     * process, with a new Application.
     */
    private fun endProcess() {
        dialogs().forEach { runCatching { it.dismiss() } }
        controllers.forEach { if (!it.get().isDestroyed) runCatching { it.pause().stop().destroy() } }
        controllers.clear()
        val app = "com.zalberen.kinodaran."
        val queue = Looper.getMainLooper().queue
        synchronized(queue) {
            generateSequence(ReflectionHelpers.getField<Message>(queue, "mMessages")) { ReflectionHelpers.getField<Message>(it, "next") }.toList()
        }.forEach { m ->
            val target = m.target ?: return@forEach
            when {
                target.javaClass.name.startsWith(app) || target.javaClass.name == "android.os.CountDownTimer\$1" -> target.removeCallbacksAndMessages(null)
                m.callback?.javaClass?.name?.startsWith(app) == true -> target.removeCallbacks(m.callback)
            }
        }
        stopRequests()
        GlobalContext.getOrNull()?.let { runCatching { it.get<AppDatabase>().close() } }
        stopKoin()
        Timber.uprootAll()
        val old = RuntimeEnvironment.getApplication()
        val next = old.javaClass.getDeclaredConstructor().newInstance()
        shadowOf(next).callAttach(old.baseContext)
        ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(old.baseContext, "mPackageInfo"), "mApplication", next)
        ReflectionHelpers.setField(android.app.ActivityThread.currentActivityThread(), "mInitialApplication", next)
        RuntimeEnvironment.application = next
        next.onCreate()
    }

    /** Stops the app's requests, those under way and those to come (its work off the main thread lives on in this JVM). */
    private fun stopRequests() = GlobalContext.getOrNull()?.getAll<OkHttpClient>()
        ?.forEach { it.dispatcher.cancelAll(); it.dispatcher.executorService.shutdown() }

    /** A message from Firebase Cloud Messaging with [data], handed to the app's messaging service as FCM does. */
    fun push(data: Map<String, String>, seconds: Double = 1.0) {
        Robolectric.setupService(ATFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage(bundleOf(*data.toList().toTypedArray())))
        run(seconds)
    }

    private val notifications: NotificationManager
        get() = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)

    /** The notifications the user sees: none while the app may not post them. */
    private fun shownNotifications() = notifications.activeNotifications.takeIf {
        RuntimeEnvironment.getApplication().checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    }.orEmpty()

    /** The text of the page a web view holds, which this host doesn't draw. */
    private fun page(w: WebView): String? {
        val s = shadowOf(w)
        val html = s.lastLoadData?.data ?: s.lastLoadDataWithBaseURL?.data ?: return s.lastLoadedUrl
        return Html.fromHtml(html.replace(Regex("(?is)<(script|style)\\b.*?</\\1>"), ""), Html.FROM_HTML_MODE_COMPACT)
            .toString().replace(Regex("\\s+"), " ").trim()
    }

    /** An intent for another app: its action, its data, and for a chooser what it holds. */
    private fun describe(intent: Intent): String {
        val inner = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        val i = inner ?: intent
        return listOfNotNull(
            intent.action, inner?.action, i.dataString,
            i.getStringArrayExtra(Intent.EXTRA_EMAIL)?.let { "to: ${it.joinToString()}" },
            i.getStringExtra(Intent.EXTRA_SUBJECT)?.let { "subject: $it" },
            i.getCharSequenceExtra(Intent.EXTRA_TEXT)?.let { "text: $it" },
            i.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)?.let { "attachment: $it" }
        ).joinToString(" | ")
    }

    /** A load as the cast device's receiver took it: the media, where it starts, what comes with it. */
    private fun load(m: JSONObject): String = m.getJSONObject("media").let { media ->
        "LOAD content ${media.opt("contentId")}, URL ${media.opt("contentUrl") ?: "none"}, type ${media.opt("contentType") ?: "none"}, " +
            "start ${m.opt("currentTime") ?: "not set"}, entity ${media.opt("entity") ?: "none"}, " +
            "custom data ${m.opt("customData") ?: media.opt("customData") ?: "none"}, tracks ${media.opt("tracks") ?: "none"}"
    }

    /** Intents the app started for other apps (choosers, browsers, the store): a device would hand them on. */
    val external = mutableListOf<Intent>()

    /** Ends the application of a test, before its Koin stops: the next test has its own. */
    fun reset() { stopRequests(); controllers.clear(); external.clear(); pending = null; answered = null; printed = 0; cast = 0; HostCast.reset() }

    /** The views of the activity and of the dialogs showing over it. */
    fun roots(): List<View> = listOfNotNull(controllers.lastOrNull()?.get()?.window?.decorView) +
        dialogs().mapNotNull { it.window?.decorView }

    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** The view [name], waiting up to [seconds] for it to show (a slow machine loads later). */
    fun find(name: String, seconds: Double = 10.0): View {
        val end = System.nanoTime() + (seconds * 1e9).toLong()
        while (true) {
            findOrNull(name)?.let { return it }
            if (System.nanoTime() > end) error("no view '$name' on screen:\n${screen()}")
            run(0.2)
        }
    }

    /** A view by its id name, or a shown view whose text is [name]. */
    fun findOrNull(name: String): View? {
        val res = RuntimeEnvironment.getApplication().resources
        val all = roots().reversed().flatMap { views(it) }.filter { it.isShown }
        return all.firstOrNull { it.id != View.NO_ID && runCatching { res.getResourceEntryName(it.id) }.getOrNull() == name }
            ?: all.firstOrNull { it is TextView && it.text?.toString()?.trim().equals(name, true) }
    }

    /** A link (ClickableSpan) reading [name] inside a shown text. */
    private fun link(name: String): Pair<TextView, ClickableSpan>? = roots().flatMap { views(it) }
        .filter { it.isShown }.filterIsInstance<TextView>().firstNotNullOfOrNull { v ->
            val t = v.text as? Spanned ?: return@firstNotNullOfOrNull null
            t.getSpans(0, t.length, ClickableSpan::class.java)
                .firstOrNull { t.substring(t.getSpanStart(it), t.getSpanEnd(it)).trim().equals(name, true) }?.let { v to it }
        }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    fun tap(name: String, seconds: Double = 1.0) {
        if (findOrNull(name) == null) link(name)?.let { (v, span) -> span.onClick(v); return run(seconds) }
        if (findOrNull(name) == null) shownNotifications().firstOrNull { it.notification.extras.getString(Notification.EXTRA_TITLE) == name }?.let {
            it.notification.contentIntent?.send()
            if (it.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) notifications.cancel(it.tag, it.id)
            return run(seconds)
        }
        var v: View? = find(name)
        while (v != null && !v.hasOnClickListeners() && v.parent !is AdapterView<*> && v !is TabLayout.TabView) v = v.parent as? View
        val list = v?.parent as? AdapterView<*>
        if (v != null && list != null && !v.hasOnClickListeners()) list.getPositionForView(v).let { list.performItemClick(v, it, list.getItemIdAtPosition(it)) }
        else (v ?: find(name)).performClick()
        run(seconds)
    }

    fun type(name: String, text: String, seconds: Double = 0.5) {
        (find(name) as EditText).setText(text)
        run(seconds)
    }

    /** The Home key: the activity hears onUserLeaveHint and, unless it went into picture-in-picture, stops. */
    fun home(seconds: Double = 1.0) {
        InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(activity)
        run(0.2)
        if (!activity.isInPictureInPictureMode) controllers.last().pause().stop()
        run(seconds)
    }

    /** Taps action [n] (from 0) of the picture-in-picture window. */
    fun pipAction(n: Int, seconds: Double = 1.0) {
        (shadowOf(activity) as HostPip).params!!.actions[n].actionIntent.send()
        run(seconds)
    }

    fun back(seconds: Double = 1.0) {
        val dialog = dialogs().lastOrNull()
        if (dialog != null) dialog.onBackPressed() else activity.onBackPressed()
        run(seconds)
    }

    fun scroll(name: String, seconds: Double = 1.0, by: Int = 10_000) {
        find(name).apply { scrollBy(0, by); scrollBy(by, 0) }
        run(seconds)
    }

    /** What a person sees: the activity, its fragments, the texts on screen, dialogs and toasts. */
    fun screen(): String {
        val top = controllers.lastOrNull()?.get()
        val sb = StringBuilder(if (top == null) "activity: none (the device's home screen)\n"
            else "activity: ${top.javaClass.simpleName}${if (top.isInPictureInPictureMode) " (picture-in-picture)" else ""}\n")
        (top as? FragmentActivity)?.let { a ->
            fun list(fs: List<Fragment>, indent: String) {
                fs.filter { it.isAdded }.forEach {
                    sb.append("$indent${it.javaClass.simpleName}${if (it.isVisible) "" else " (hidden)"}\n")
                    list(it.childFragmentManager.fragments, "$indent  ")
                }
            }
            sb.append("fragments:\n")
            list(a.supportFragmentManager.fragments, "  ")
        }
        roots().forEachIndexed { i, root ->
            sb.append(if (i == 0) "texts:\n" else "dialog:\n")
            views(root).filter { it is TextView && it.isShown && !it.text.isNullOrBlank() }.forEach {
                val hint = if (it is EditText) " (input)" else ""
                sb.append("  ${(it as TextView).text.toString().replace('\n', ' ')}$hint\n")
            }
            views(root).filter { it is WebView && it.isShown }.forEach { w ->
                (shadowOf(w as WebView) as HostYouTube).shown?.let { sb.append("  YouTube player (stand-in): $it\n") } ?: page(w)?.let { sb.append("  web page: $it\n") }
            }
        }
        ShadowToast.getTextOfLatestToast()?.let { sb.append("toast: $it\n") }
        shownNotifications().forEach {
            sb.append("notification: ${it.notification.extras.getString(Notification.EXTRA_TITLE)} | ${it.notification.extras.getCharSequence(Notification.EXTRA_TEXT) ?: ""}\n")
        }
        external.drop(printed).forEach { sb.append("to another app: ${describe(it)}\n") }
        printed = external.size
        HostCast.loads.drop(cast).forEach { sb.append("cast device ${HostCast.DEVICE} took: ${load(it)}\n") }
        cast = HostCast.loads.size
        return sb.toString()
    }

    /** Draws the window (and the dialogs over it) into a PNG file. */
    fun png(file: File) {
        val root = controllers.lastOrNull()?.get()?.window?.decorView ?: return
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        roots().drop(1).forEach { d ->
            canvas.save()
            canvas.translate((root.width - d.width) / 2f, (root.height - d.height) / 2f)
            d.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
