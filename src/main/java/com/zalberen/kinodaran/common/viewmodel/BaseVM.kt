/*
 * Base ViewModel that gives subclasses the Application, an analytics object from Koin and a toast
 * helper that posts its work to the main looper.
 */
package com.zalberen.kinodaran.common.viewmodel

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import com.zalberen.kinodaran.common.analytics.impl.AppAnalytics
import com.zalberen.kinodaran.common.util.ToastDuration
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class BaseVM(application: Application) : AndroidViewModel(application), KoinComponent {

    /**
     * by inject() resolves AppAnalytics from Koin on first read, not when the ViewModel is built.
     */
    val analytics: AppAnalytics by inject()

    /**
     * Safe from any thread: the toast is shown on the main thread.
     */
    fun showToast(@StringRes resId: Int, @ToastDuration duration: Int = Toast.LENGTH_SHORT) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(getApplication(), resId, duration).show()
        }
    }
}
