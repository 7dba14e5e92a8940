/*
 * Extends the Cast expanded controller screen so that its options menu carries a route button
 * whose dialogs come from CastMediaRouteDialogFactory rather than the library defaults.
 */
package com.zalberen.kinodaran.cast

import android.view.Menu
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import com.zalberen.kinodaran.R

class CastExpandedControllerActivity : ExpandedControllerActivity() {

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_expanded_controller, menu)
        menu?.let {
            // When the menu is null, no button is set up. Otherwise the item's action view is cast
            // to MediaRouteButton before the factory is attached.
            val item = CastButtonFactory.setUpMediaRouteButton(this, it, R.id.media_route_menu_item)
            (item.actionView as MediaRouteButton).setDialogFactory(CastMediaRouteDialogFactory())
        }
        return true
    }

}
