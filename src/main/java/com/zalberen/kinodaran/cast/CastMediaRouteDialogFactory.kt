/*
 * Tells a MediaRouteButton which dialog fragments to show: the custom chooser for picking a route,
 * and the custom controller once a route is selected. Each call returns a new instance.
 */
package com.zalberen.kinodaran.cast

import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.mediarouter.app.MediaRouteControllerDialogFragment
import androidx.mediarouter.app.MediaRouteDialogFactory

class CastMediaRouteDialogFactory : MediaRouteDialogFactory() {

    override fun onCreateChooserDialogFragment(): MediaRouteChooserDialogFragment {
        return CastMediaRouterChooserDialogFragment()
    }

    override fun onCreateControllerDialogFragment(): MediaRouteControllerDialogFragment {
        return CastMediaRouteControllerDialogFragment()
    }

}
