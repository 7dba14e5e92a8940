/*
 * Application base that stores itself in the static context during onCreate and exposes a one-shot
 * logout event; reading context before onCreate throws.
 */
package com.zalberen.kinodaran.common

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zalberen.kinodaran.common.event.liveData.SingleLiveEvent

open class BaseApp : Application() {

    val logout: MutableLiveData<Boolean> = SingleLiveEvent()

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        lateinit var context: BaseApp
    }

}
