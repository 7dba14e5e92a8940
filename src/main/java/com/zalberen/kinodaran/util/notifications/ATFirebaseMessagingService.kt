/*
 * Receives Firebase Cloud Messaging pushes and turns each one that has a title into a system
 * notification. onMessageReceived picks the title and text, asks ATNotificationHelper to classify
 * the data payload and routes to a handler. Each handler builds an optional tap Intent: a deep
 * link for media, the store intent for updates, or none. Every handler ends in sendNotification,
 * which builds the notification, ensures the channel exists on Oreo and later, and posts it.
 */
package com.zalberen.kinodaran.util.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.presenter.activity.DeepLinkActivity
import com.zalberen.kinodaran.util.Navigator

import timber.log.Timber

class ATFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        /**
         * Both ids are fixed, so each new notification replaces the one shown before it and every
         * tap PendingIntent shares request code 0.
         */
        const val RequestCodePendingIntent = 0
        const val NotificationId = 0

        const val ArgTitle = "title"
        const val ArgMessage = "message"
        const val ChannelName = "News"

        const val TAG = "FMS"
    }

    override fun onNewToken(token: String) {
        // The token is only logged and is not stored or sent anywhere here.
        Timber.tag(TAG)
            .i("onNewToken, Registered token received")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.tag(TAG).i("onMessageReceived()")

        // Data payload keys take precedence, and the notification payload's title and body serve
        // only as fallbacks.
        val title = remoteMessage.data[ArgTitle]
            ?: remoteMessage.notification?.title

        val message = remoteMessage.data[ArgMessage]
            ?: remoteMessage.notification?.body

        // Without a title nothing is posted, whatever the payload type. A missing message is
        // allowed and leaves the notification without text.
        if (title == null) {
            Timber.tag(TAG).i("Title not passed for notification, skipping...")
            return
        }

        // Classification reads only the data map, so a push that carries only a notification
        // payload falls to NoAction.
        when (val notification = ATNotificationHelper.getNotification(remoteMessage.data)) {
            is ATNotification.OpenDetails ->
                handleMediaNotification(title, message, notification.mediaId)

            is ATNotification.OpenPlayStore ->
                handleUpdateNotification(title, message)

            is ATNotification.NoAction ->
                handleRegularNotification(title, message)
        }
    }

    private fun handleMediaNotification(title: String, message: String?, mediaId: String?) {
        Timber.tag(TAG).i("MediaId received, ID is $mediaId")

        // DeepLinkActivity receives the media id as the id query parameter of this URI.
        val deepLinkIntent = Intent(this, DeepLinkActivity::class.java).apply {
            data = Uri.parse("https://media-app.example/link/media?id=$mediaId")
        }

        sendNotification(title, message, deepLinkIntent)
    }

    private fun handleUpdateNotification(title: String, message: String?) {
        Timber.tag(TAG).i("Update received...")
        sendNotification(title, message, Navigator().playStoreIntent(this))
    }

    private fun handleRegularNotification(title: String, message: String?) {
        Timber.tag(TAG).i("Regular notification received...")
        sendNotification(title, message)
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private fun sendNotification(title: String, message: String?, intent: Intent? = null) {
        try {
            val channelId = this.getString(R.string.default_notification_channel_id)
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder: NotificationCompat.Builder =
                NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.logo)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)

            // Without an intent no content intent is attached, so tapping the notification opens
            // nothing. FLAG_ONE_SHOT lets the PendingIntent fire once, and FLAG_IMMUTABLE keeps
            // its Intent from being modified when it is sent.
            intent?.let {
                notificationBuilder.setContentIntent(
                    PendingIntent.getActivity(
                        this, RequestCodePendingIntent, it,
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }

            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not duplicate it, so repeating
                // this for every message adds no channels.
                val channel = NotificationChannel(
                    channelId,
                    ChannelName,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(channel)
            }
            notificationManager.notify(NotificationId, notificationBuilder.build())
        } catch (e: Exception) {
            // Any failure while building or posting is logged by its message only, and the
            // notification is dropped.
            Timber.tag(TAG).e("error: ${e.message}")
        }
    }

}
