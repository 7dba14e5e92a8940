/*
 * Gives screen activities a shared base: the subclass supplies a view binding that becomes the
 * content view, the base context is wrapped by LocaleHelper before anything else runs, and the
 * user's authorities from UserRepository become a guest flag that subclasses observe. A
 * main-thread coroutine scope hangs off a supervisor job, and onDestroy cancels that job and drops
 * the binding, so the binding is non-null only from onCreate until onDestroy.
 */
package com.zalberen.kinodaran.presenter.activity

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.viewbinding.ViewBinding
import com.facebook.appevents.AppEventsLogger
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.event.liveData.SingleLiveEvent
import com.zalberen.kinodaran.common.manager.LocaleHelper
import com.zalberen.kinodaran.common.models.User
import com.zalberen.kinodaran.common.network.NetworkManager
import com.zalberen.kinodaran.common.repository.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.android.inject
import timber.log.Timber

abstract class BaseActivity<VB: ViewBinding>: AppCompatActivity() {
    protected var binding: VB? = null
    val networkManager: NetworkManager by inject()
    private val userRepository: UserRepository by inject()
    private val activityJob = SupervisorJob()
    /**
     * SupervisorJob keeps a failing child coroutine from cancelling its siblings, and cancelling
     * it in onDestroy stops every coroutine launched in this scope.
     */
    protected val activityScope = CoroutineScope(Dispatchers.Main + activityJob)

    private val _isGuest = SingleLiveEvent<Boolean>()
    val isGuest: LiveData<Boolean> = _isGuest

    private val localeHelper: LocaleHelper by inject()

    protected fun isTablet(): Boolean {
        return resources?.getBoolean(R.bool.isTablet) ?: false
    }

    override fun attachBaseContext(base: Context?) {
        // Runs before onCreate, so the resources built for this activity already come from the
        // context LocaleHelper returns.
        super.attachBaseContext(localeHelper.updateLocale(base!!))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewBinding()
        setContentView(binding?.root)

        userRepository.getAuthorities().observe(this) { authorities ->
            Timber.tag("====a").i("authorities = $authorities")
            _isGuest.postValue(User.isGuest(authorities))
        }
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // The override goes into the base context's resources before the superclass stores it, so
        // strings read through baseContext use the same configuration.
        baseContext.resources.updateConfiguration(
            overrideConfiguration,
            baseContext.resources.displayMetrics
        )
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun onResume() {
        super.onResume()
        AppEventsLogger.activateApp(application)
    }

    override fun onDestroy() {
        super.onDestroy()
        activityJob.cancel()
        binding = null
    }

    protected fun hideStatusBar() {
        // Phones only: from API 30 the window stops fitting system bars so content draws behind
        // them, while older versions get the translucent status flag instead.
        if (!isTablet()) {
            //спрятать строку сообщений
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) window.setDecorFitsSystemWindows(false)
            else window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    abstract fun getViewBinding(): VB?
}
