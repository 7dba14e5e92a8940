/*
 * Supplies the controller dialog for a connected Cast route, built with R.style.DarkDialogTheme so
 * that it takes that theme; CastMediaRouteDialogFactory creates this fragment.
 */
package com.zalberen.kinodaran.cast

import android.content.Context
import android.os.Bundle
import androidx.mediarouter.app.MediaRouteControllerDialog
import androidx.mediarouter.app.MediaRouteControllerDialogFragment
import com.zalberen.kinodaran.R

class CastMediaRouteControllerDialogFragment : MediaRouteControllerDialogFragment() {

    override fun onCreateControllerDialog(
        context: Context,
        savedInstanceState: Bundle?
    ): MediaRouteControllerDialog {
        return MediaRouteControllerDialog(context, R.style.DarkDialogTheme)
    }

}
