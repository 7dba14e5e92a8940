/*
 * Replaces the dialog that the MediaRouter chooser fragment creates with one built on the app's
 * own dialog style.
 */
package com.zalberen.kinodaran.cast

import android.content.Context
import android.os.Bundle
import androidx.mediarouter.app.MediaRouteChooserDialog
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import com.zalberen.kinodaran.R

class CastMediaRouterChooserDialogFragment : MediaRouteChooserDialogFragment() {

    /**
     * The fragment calls this when it creates its dialog; savedInstanceState is not used here.
     */
    override fun onCreateChooserDialog(context: Context, savedInstanceState: Bundle?): MediaRouteChooserDialog {
        // Builds the chooser with DarkDialogTheme, like the controller dialog.
        return MediaRouteChooserDialog(context, R.style.DarkDialogTheme)
    }
}
