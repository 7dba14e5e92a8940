/*
 * Builds the CastOptions that the Cast framework requests from this provider. It reads the
 * receiver app ID from a string resource and sets launch options. Its media options link the
 * notification buttons, the expanded controller screen, a media session and artwork selection. The
 * private image picker decides which metadata image the framework shows for each hint.
 */
package com.zalberen.kinodaran.cast

import android.content.Context
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.common.images.WebImage
import com.zalberen.kinodaran.R

class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        val buttonActions = listOf(
            "com.google.android.gms.cast.framework.action.REWIND",
            "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
            "com.google.android.gms.cast.framework.action.FORWARD",
            "com.google.android.gms.cast.framework.action.STOP_CASTING"
        )
        // These are indices into buttonActions for the compact notification view: 1 and 2 select
        // TOGGLE_PLAYBACK and FORWARD.
        val compatButtonActionsIndices = intArrayOf(1, 2)
        val notificationOptions = NotificationOptions.Builder()
            .setActions(buttonActions, compatButtonActionsIndices)
            .setTargetActivityClassName(CastExpandedControllerActivity::class.java.name)
            .build()
        val mediaOptions = CastMediaOptions.Builder()
            .setImagePicker(ImagePickerImpl())
            .setNotificationOptions(notificationOptions)
            .setMediaSessionEnabled(true)
            .setExpandedControllerActivityClassName(CastExpandedControllerActivity::class.java.name)
            .build()

        // Marks the launch as compatible with Android receiver apps.
        val launchOptions = LaunchOptions.Builder()
            .setAndroidReceiverCompatible(true)
            .build()
        return CastOptions.Builder()
            .setLaunchOptions(launchOptions)
            .setReceiverApplicationId(context.getString(R.string.google_cast_id))
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    /**
     * Returning null adds no session providers beyond the default Cast one.
     */
    override fun getAdditionalSessionProviders(appContext: Context): List<SessionProvider>? {
        return null
    }

    /**
     * Chooses artwork from the media metadata's image list according to the hint type.
     */
    private class ImagePickerImpl : ImagePicker() {

        override fun onPickImage(mediaMetadata: MediaMetadata?, hints: ImageHints): WebImage? {
            val imageType = hints.type
            mediaMetadata?.let {
                if (it.hasImages()) {
                    val images = it.images
                    // A single image serves every hint. Otherwise, hint type 0 takes the first
                    // image and any other type takes the second; for example, three images with
                    // type 2 return images[1]. Null metadata or no images falls through to null.
                    return if (images.size == 1) images[0]
                    else if (imageType == 0) images[0]
                    else images[1]
                }
            }
            return null
        }

    }

}
