package com.zalberen.kinodaran.launcher

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.MediaRouteProviderDescriptor
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import com.google.android.gms.cast.framework.zzac as CastStateListenerTransport
import com.google.android.gms.cast.framework.zzam as SessionManagerImpl
import com.google.android.gms.cast.framework.zzao as SessionListenerTransport
import com.google.android.gms.cast.internal.zzas as MediaChannel
import com.google.android.gms.cast.internal.zzn as CastFlags
import com.google.android.gms.cast.zzr as CastClient
import com.google.android.gms.internal.cast.zzbd as CastMediaRouter

/**
 * Stand-in for one cast device on the host's network, [HostCast.DEVICE], and for the part of Google
 * Play services that finds it and connects to it (the Cast framework's module, not here and not
 * rebuilt). The app gets the framework's own classes: a CastContext made by its own
 * getSharedInstance from the app's CastOptionsProvider ([HostCastContext] stands in for the module
 * behind it), a SessionManager over the module's session manager ([HostCast]), a CastSession and
 * the RemoteMediaClient that CastSession makes when the receiver connects. The device is a route of
 * androidx.mediarouter ([HostCastDevice]); selecting it starts the session, unselecting it ends it.
 * The receiver takes the media channel's messages (LOAD, STOP, GET_STATUS) and answers each with
 * its status as a receiver does; it plays nothing. The LOAD messages it took show in the print.
 * Names of Play services' obfuscated interfaces (21.2.0) are imported under what they are.
 */
object HostCast {
    const val DEVICE = "Living Room TV"
    private const val SESSION_ID = "host-cast-session"

    /** The LOAD messages the receiver took, as it took them. */
    val loads = mutableListOf<JSONObject>()
    private val listeners = mutableListOf<SessionListenerTransport>()
    private var session: CastSession? = null
    private var media: JSONObject? = null
    private var receiver: Cast.MessageReceivedCallback? = null
    private lateinit var device: CastDevice
    private var router: MediaRouter? = null

    /** The device as a cast route carries it (package-private constructor): id, address, name, model, version, port, icons, capabilities, status … */
    private fun device(): CastDevice = CastDevice::class.java.declaredConstructors.single().apply { isAccessible = true }
        .newInstance("host-cast-device", null, DEVICE, "Host receiver", "1", 8009, null, 5, 0, "", null, 0, null, null, null, false, null) as CastDevice

    /** The device's route in the app's MediaRouter, for the Cast category of [options]' receiver app. */
    internal fun offer(context: Context, options: CastOptions, castRouter: CastMediaRouter): SessionManager {
        device = device()
        val manager = Manager(context, options, castRouter)
        router = MediaRouter.getInstance(context).apply { addProvider(HostCastDevice(context, category(options), manager)) }
        return SessionManager(manager, context)
    }

    fun category(options: CastOptions): String = CastMediaControlIntent.categoryForCast(options.receiverApplicationId)

    /**
     * The next app starts as in a new process, with no CastContext, media router or session (Robolectric
     * resets the system's media router between tests, not these).
     */
    fun reset() {
        ReflectionHelpers.setStaticField(CastContext::class.java, "zzd", null)
        MediaRouter.resetGlobalRouter()
        listeners.clear()
        session = null
        media = null
        loads.clear()
    }

    /** The module's session manager (zzam): its listeners get the framework's session events (zzao). */
    private class Manager(private val context: Context, private val options: CastOptions, private val castRouter: CastMediaRouter) : SessionManagerImpl {
        fun start() {
            val s = CastSession(context, category(options), SESSION_ID, options, castRouter, null)
            session = s
            listeners.toList().forEach { it.zzj(ObjectWrapper.wrap(s)) } // onSessionStarting
            // as CastSession does when the receiver app connects
            val client = RemoteMediaClient(MediaChannel(null))
            ReflectionHelpers.setField(s, "zzk", device)
            ReflectionHelpers.setField(s, "zzj", client)
            client.zzr(Receiver)
            client.zzo()
            listeners.toList().forEach { it.zzi(ObjectWrapper.wrap(s), SESSION_ID) } // onSessionStarted
        }

        fun end() {
            val s = session ?: return
            listeners.toList().forEach { it.zzd(ObjectWrapper.wrap(s)) } // onSessionEnding
            s.remoteMediaClient?.zzr(null)
            session = null
            media = null
            listeners.toList().forEach { it.zzc(ObjectWrapper.wrap(s), 0) } // onSessionEnded
        }

        override fun asBinder(): IBinder? = null
        override fun zze(): Int = if (session != null) CastState.CONNECTED else CastState.NOT_CONNECTED
        // the wrapper of the current session, which may be none (ObjectWrapper.wrap takes no null)
        override fun zzf(): IObjectWrapper = ReflectionHelpers.callConstructor(ObjectWrapper::class.java, ReflectionHelpers.ClassParameter(Any::class.java, session))
        override fun zzg(): IObjectWrapper = ObjectWrapper.wrap(this)
        override fun zzh(listener: CastStateListenerTransport) {}
        override fun zzk(listener: CastStateListenerTransport) {}
        override fun zzi(listener: SessionListenerTransport?) { listeners += listener ?: return }
        override fun zzl(listener: SessionListenerTransport) {
            listeners.removeAll { ObjectWrapper.unwrap<Any>(it.zzb()) === ObjectWrapper.unwrap<Any>(listener.zzb()) }
        }

        /** endCurrentSession: the route is unselected, which ends the session as the dialog's "Stop casting" does. */
        override fun zzj(end: Boolean, stopCasting: Boolean) =
            router!!.unselect(if (stopCasting) MediaRouter.UNSELECT_REASON_STOPPED else MediaRouter.UNSELECT_REASON_DISCONNECTED)

        override fun zzm(intent: Bundle) {}
    }

    /** The device's route, with the category of the app's receiver and the device in its extras. */
    private class HostCastDevice(context: Context, category: String, private val manager: Manager) : MediaRouteProvider(context) {
        init {
            descriptor = MediaRouteProviderDescriptor.Builder().addRoute(
                MediaRouteDescriptor.Builder("host-cast-device", DEVICE)
                    .addControlFilter(IntentFilter().apply { addCategory(category) })
                    .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                    .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
                    .setExtras(Bundle().also { device.putInBundle(it) })
                    .build()
            ).build()
        }

        override fun onCreateRouteController(routeId: String) = object : RouteController() {
            override fun onSelect() = manager.start()
            override fun onUnselect(reason: Int) = manager.end()
        }
    }

    /** The receiver app on the device, reached through the Cast client (com.google.android.gms.cast.zzr). */
    private object Receiver : CastClient {
        /** sendMessage: the receiver takes the message and answers with its status. */
        override fun zzh(namespace: String, message: String): Task<Void> {
            val m = JSONObject(message)
            when (m.optString("type")) {
                "LOAD" -> { loads += m; media = m.getJSONObject("media") }
                "STOP" -> media = null
            }
            val state = JSONObject().put("mediaSessionId", 1).put("playbackRate", 1).put("currentTime", m.optDouble("currentTime", 0.0).coerceAtLeast(0.0))
                .put("supportedMediaCommands", 15).put("volume", JSONObject().put("level", 1).put("muted", false))
            val status = when {
                media != null -> JSONArray().put(state.put("playerState", "PLAYING").put("media", media))
                m.optString("type") == "STOP" -> JSONArray().put(state.put("playerState", "IDLE").put("idleReason", "CANCELLED"))
                else -> JSONArray()
            }
            val reply = JSONObject().put("type", "MEDIA_STATUS").put("requestId", m.optLong("requestId")).put("status", status)
            Handler(Looper.getMainLooper()).post { receiver?.onMessageReceived(device, namespace, "$reply") }
            return Tasks.forResult<Void>(null)
        }

        override fun zzi(namespace: String, callback: Cast.MessageReceivedCallback): Task<Void> = Tasks.forResult<Void>(null).also { receiver = callback }
        override fun zzg(namespace: String): Task<Void> = Tasks.forResult<Void>(null).also { receiver = null }
        override fun zza() = 1.0
        override fun zzb() = -1
        override fun zzc() = -1
        override fun zzd() = null
        override fun zze(): Task<Void> = Tasks.forResult<Void>(null)
        override fun zzf(): Task<Void> = Tasks.forResult<Void>(null)
        override fun zzj() = ""
        override fun zzk(listener: com.google.android.gms.cast.zzq) {}
        override fun zzl() = false
        override fun zzm() = false
        override fun getApiKey() = error("no Google API behind this device")
    }
}

/**
 * CastContext without Play services' module behind it: its own getSharedInstance reads the app's
 * CastOptionsProvider and calls this constructor, which offers [HostCast.DEVICE] instead of loading
 * the module. Registered by HostRunner.
 */
@Implements(CastContext::class, isInAndroidSdk = false)
class HostCastContext {
    private lateinit var options: CastOptions
    private lateinit var sessions: SessionManager

    @Implementation
    fun __constructor__(context: Context, options: CastOptions, providers: List<*>?, router: CastMediaRouter, flags: CastFlags) {
        this.options = options
        sessions = HostCast.offer(context, options, router)
    }

    @Implementation
    fun getSessionManager() = sessions

    @Implementation
    fun getCastOptions() = options

    @Implementation
    fun getMergedSelector(): MediaRouteSelector = MediaRouteSelector.Builder().addControlCategory(HostCast.category(options)).build()
}
