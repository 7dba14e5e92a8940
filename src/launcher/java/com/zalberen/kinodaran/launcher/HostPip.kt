package com.zalberen.kinodaran.launcher

import android.app.Activity
import android.app.PictureInPictureParams
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity

/**
 * A device's picture-in-picture window: it keeps the params the activity entered it with (the
 * actions a user can tap on it); [Host] pauses the activity and tells it of the mode, as a device does.
 */
@Implements(Activity::class)
class HostPip : ShadowActivity() {
    var params: PictureInPictureParams? = null
    var told = false

    @Implementation
    public override fun enterPictureInPictureMode(params: PictureInPictureParams): Boolean {
        this.params = params
        return super.enterPictureInPictureMode(params)
    }
}
