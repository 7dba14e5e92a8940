/*
 * Builds Media3 MediaItems from a URI, optionally attaching a Widevine DRM configuration with a
 * license URL and license request headers; the one-argument overload builds a plain item without
 * DRM.
 */
package com.zalberen.kinodaran.util.player

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import java.util.LinkedHashMap

object PlayerUtil {
    fun buildMediaItem(
        uri: Uri,
        licenseUrl: String?,
        map: Map<String, String>?,
    ): MediaItem {
        val builder = MediaItem.Builder()
        // DRM is configured only when a license URL is given, and a null header map becomes an
        // empty map, so the license is requested without extra headers.
        if (licenseUrl != null) {
            builder.setDrmConfiguration(
                MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                    .setLicenseUri(licenseUrl)
                    .setLicenseRequestHeaders(map ?: LinkedHashMap())
                    .build(),
            )
        }
        return builder.setUri(uri).build()
    }
    fun buildMediaItem(
        uri: Uri,
    ): MediaItem {
        return MediaItem.fromUri(uri)
    }
}
