/*
 * Wraps the Cast framework for one activity: it gets the shared CastContext on construction,
 * tracks the current CastSession and reports connection changes through the two callbacks.
 * onCastResume and onCastPause add and remove the session listener and are meant to be paired with
 * the host's lifecycle. While the listener is attached, session start and resume set castSession
 * and call onConnected; end and failed start or resume call onDisconnected. loadData sends a load
 * request to the current session's remote client and leaves the screen on the first status update.
 */
package com.zalberen.kinodaran.util

import android.app.Activity
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import timber.log.Timber

class ChromeCastHelper(
    private val activity: Activity?,
    private val onDisconnected: () -> Unit,
    private val onConnected: () -> Unit
) {
    /**
     * Stays null when activity is null or getSharedInstance throws; every use goes through safe
     * calls, so Cast actions then do nothing.
     */
    var castContext: CastContext? = null
    private var castSession: CastSession? = null
    private val castSessionManagerListener = MySessionManagerListener()

    init {
        initializeCastContext()
    }

    fun onCastResume() {
        Timber.tag(TAG_CAST).d("onCastResume")
        // Picks up a session that was already running before the listener was attached, but only
        // when none is tracked yet.
        if (castSession == null) {
            castSession = castContext?.sessionManager?.currentCastSession
        }
        castContext?.sessionManager?.addSessionManagerListener(
            castSessionManagerListener,
            CastSession::class.java
        )
    }

    fun onCastPause() {
        Timber.tag(TAG_CAST).d("onCastPause")
        castContext?.sessionManager?.removeSessionManagerListener(
            castSessionManagerListener,
            CastSession::class.java
        )
    }

    fun loadData(data: MediaLoadRequestData) {
        Timber.tag(TAG_CAST).d("loadData, data = $data")
        try {
            // Reads the session manager's current session, not the tracked castSession field.
            val client = castContext?.sessionManager?.currentCastSession?.remoteMediaClient
            client?.let { remoteMediaClient ->
                remoteMediaClient.registerCallback(object : RemoteMediaClient.Callback() {
                    override fun onStatusUpdated() {
                        activity?.onBackPressed()
                        remoteMediaClient.unregisterCallback(this)
                    }

                    // Asks the receiver for fresh status, so that a status update reaches
                    // onStatusUpdated.
                    override fun onMediaError(error: MediaError) {
                        super.onMediaError(error)
                        remoteMediaClient.requestStatus()
                    }
                })
            }
            // With no connected session, client is null and nothing is loaded.
            client?.load(data)
        } catch (e: Exception) {
            Timber.tag(TAG_CAST).e(e, "loadMedia")
            Timber.d(e)
        }
    }

    private fun initializeCastContext() {
        try {
            castContext = activity?.let { CastContext.getSharedInstance(it) }
        } catch (e: Exception) {
            Timber.tag(TAG_CAST).e("initializeCastContext, e = $e")
        }
    }

    private inner class MySessionManagerListener : SessionManagerListener<CastSession> {
        override fun onSessionEnded(session: CastSession, error: Int) {
            Timber.tag(TAG_CAST).d("onSessionEnded, error = $error")
            // The field is cleared only when the ended session is the tracked one, but
            // onDisconnected runs either way.
            if (session == castSession) {
                castSession = null
            }
            onApplicationDisconnected()
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            Timber.tag(TAG_CAST).d("onSessionResumed, wasSuspended = $wasSuspended");
            onApplicationConnected(session)
        }

        /**
         * A suspended session keeps castSession set and fires neither callback.
         */
        override fun onSessionSuspended(session: CastSession, reason: Int) {
        }

        override fun onSessionStarted(session: CastSession, sessionId: String) {
            Timber.tag(TAG_CAST).d("onSessionStarted")
            onApplicationConnected(session)
        }

        override fun onSessionStarting(session: CastSession) {
        }

        override fun onSessionEnding(session: CastSession) {
        }

        override fun onSessionResuming(session: CastSession, sessionId: String) {
        }

        override fun onSessionStartFailed(session: CastSession, error: Int) {
            Timber.tag(TAG_CAST).d("onSessionStarted, error = $error")
            onApplicationDisconnected()
        }

        override fun onSessionResumeFailed(session: CastSession, error: Int) {
            Timber.tag(TAG_CAST).d("onSessionResumeFailed, error = $error")
            onApplicationDisconnected()
        }

        private fun onApplicationConnected(castSession: CastSession) {
            Timber.tag(TAG_CAST).d("onApplicationConnected")
            // Qualified with the outer class because the parameter shadows the field.
            this@ChromeCastHelper.castSession = castSession
            onConnected.invoke()
        }

        private fun onApplicationDisconnected() {
            Timber.tag(TAG_CAST).d("onApplicationDisconnected")
            onDisconnected.invoke()
        }
    }

    companion object {
        const val TAG_CAST = "TAG_CAST"
    }

}
