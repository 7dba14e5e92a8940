/*
 * Builds and starts share intents: emailing the app's log file to the support addresses, sharing a
 * store link to the app, and sharing a media URL. Each function fills an Intent, wraps it in a
 * system chooser and starts it from the given context or activity, keeping no state between calls.
 */
package com.zalberen.kinodaran.util

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.manager.FileManager

object ActionsUtils {

    fun sendLogs(context: Context) {
        val emailIntent = Intent(Intent.ACTION_SEND)
        // Lets the mail app that receives the intent read the attached content URI.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        emailIntent.type = "message/rfc822"
        emailIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.review_mail_body))
        emailIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            context.getString(R.string.send_logs_mail_subject)
        )
        emailIntent.putExtra(Intent.EXTRA_EMAIL, context.resources.getStringArray(R.array.contact_support_email_to_array))
        // When getLogFile returns null, the mail is still offered, only without an attachment.
        val file = FileManager(context).getLogFile()
        // The URI authority is the package name plus ".provider", so it resolves against the
        // FileProvider the app registers under that authority.
        file?.let { logFile ->
            val uri: Uri = FileProvider.getUriForFile(
                context,
                context.packageName + ".provider",
                logFile
            )
            emailIntent.putExtra(Intent.EXTRA_STREAM, uri)
        }

        // If no app can handle the chooser intent, ActivityNotFoundException is caught and a short
        // toast is shown instead.
        try {
            context.startActivity(
                Intent.createChooser(
                    emailIntent,
                    context.getString(R.string.account_send_logs)
                )
            )
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                context,
                context.getString(R.string.no_registered_email_account),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun shareApp(activity: FragmentActivity) {
        // The shared text is the store details URL built from this app's package name.
        val intent = ShareCompat.IntentBuilder.from(activity)
            .setType("text/plain")
            .setChooserTitle(activity.resources?.getString(R.string.account_share_app))
            .setText("http://play.google.com/store/apps/details?id=" + activity.packageName)
            .createChooserIntent()
        activity.startActivity(intent)
    }

    fun shareMedia(activity: FragmentActivity, url: String) {
        val myIntent = Intent(Intent.ACTION_SEND)
        myIntent.type = "text/plain"
        myIntent.putExtra(Intent.EXTRA_TEXT, url)

        // The chooser fires this "SHARE_RESULT" broadcast through its IntentSender once a target
        // is picked; request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
        // calls.
        val receiver = PendingIntent.getBroadcast(
            activity,
            0,
            Intent("SHARE_RESULT"),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val picker = Intent.createChooser(
            myIntent,
            activity.baseContext.getString(R.string.share),
            receiver.intentSender
        )

        activity.startActivity(picker)
    }

}
