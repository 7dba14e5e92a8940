/*
 * Shows a screen that asks the user to allow notifications and closes itself once they are
 * allowed. The Allow button does one of two things. On Android 13+, when no rationale would be
 * shown, it launches the runtime POST_NOTIFICATIONS request. Otherwise it opens the system
 * notification settings. Each result callback checks the grant again and, if granted, posts a back
 * press to the main looper. MainActivity's bottom bar is hidden when the view is created and shown
 * again in onDestroy, and on tablets configuration changes adjust the background, two top margins
 * and the fourth section.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.databinding.FragmentNotificationBinding
import com.zalberen.kinodaran.presenter.activity.MainActivity
import com.zalberen.kinodaran.presenter.viewmodel.MainViewModel

import org.koin.android.ext.android.inject

import timber.log.Timber

class NotificationFragment : BaseFragment() {

    private var binding: FragmentNotificationBinding? = null
    private val mainViewModel: MainViewModel by inject()
    /**
     * Created as a field initialiser, so it is registered before the fragment starts. A grant
     * closes the screen, while a denial leaves it open.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        Timber.d("notification permission result: isGranted = $isGranted")
        if (isGranted) {
            // The back press is posted instead of run inside the result callback, so it happens on
            // a later pass of the main looper.
            Handler(Looper.getMainLooper()).post {
                activity?.onBackPressed()
            }
        }
    }
    /**
     * The settings screen gives no useful result, so the callback ignores result and reads the
     * current notification state itself.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        context?.let {
            // From Android 13 (TIRAMISU) the runtime permission decides. Below that, only the
            // app-level notifications switch counts.
            val isGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ContextCompat.checkSelfPermission(it, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            } else {
                NotificationManagerCompat.from(it).areNotificationsEnabled()
            }

            if (isGranted) {
                Timber.d("POST_NOTIFICATIONS is GRANTED, FCM SDK and app can post notifications")
                Handler(Looper.getMainLooper()).post {
                    activity?.onBackPressed()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity as? MainActivity)?.changeBottomBarVisibility(false)
        // The binding lives only between onCreateView and onDestroyView. Every use goes through
        // ?., so callbacks arriving after the view is gone do nothing.
        binding = FragmentNotificationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.closeBtn?.setOnClickListener {
            activity?.onBackPressed()
        }
        binding?.dontAskBtn?.setOnClickListener {
            // Records -100L as the rationale request time on the shared view model, then closes
            // the screen.
            mainViewModel.rationaleNotificationPermRequestedTime = -100L
            activity?.onBackPressed()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // If the system would not show a rationale, or there is no activity, the description
            // is replaced with the plain allow text.
            if (activity == null || activity?.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) != true) {
                binding?.notificationDescription?.setText(R.string.txt_allow_notifications)
            }
        }
        binding?.allowBtn?.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // This is the same test as above. Here it launches the runtime dialog and skips
                // the settings fallback. When a rationale would be shown, the code falls through
                // and opens settings instead.
                if (activity == null || activity?.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) != true) {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    return@setOnClickListener
                }
            }

            // Android 8+ opens the app's notification settings page. Older versions open the app
            // details page, using a package: URI built from the package name.
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    putExtra(Settings.EXTRA_APP_PACKAGE, activity?.packageName)
                    putExtra(Settings.EXTRA_CHANNEL_ID, activity?.applicationInfo?.uid)
                }
            } else {
                val uri = Uri.fromParts("package", activity?.packageName, null)
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = uri
                }
            }
            activityResultLauncher.launch(intent)
        }
    }

    override fun onDestroy() {
        // Runs in onDestroy rather than onDestroyView, so the bar stays hidden while the fragment
        // exists without a view.
        super.onDestroy()
        (activity as? MainActivity)?.changeBottomBarVisibility(true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only runs on configuration changes delivered to the fragment; the first layout is not
        // adjusted here.
        updateUiForTablet(newConfig)
    }

    private fun updateUiForTablet(newConfig: Configuration) {
        if (isTablet) {
            // Any orientation other than landscape counts as portrait, so the fourth section is
            // hidden only in landscape.
            val isPortrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE
            binding?.bgImage?.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.notification_bg) })
            changeMarginTop(binding?.notificationIcon, R.dimen.notification_icon_margin)
            changeMarginTop(binding?.notificationTitle, R.dimen.notification_title_margin)
            binding?.notificationFourthSection?.isVisible = isPortrait
        }
    }

    private fun changeMarginTop(view: View?, dimen: Int) {
        // The dimension is converted to whole pixels. The params are assigned back to the view so
        // it lays itself out again.
        val marginTop = resources.getDimensionPixelSize(dimen)
        val marginParams = view?.layoutParams as? ViewGroup.MarginLayoutParams
        marginParams?.topMargin = marginTop
        view?.layoutParams = marginParams
    }

    companion object {

        @JvmStatic
        fun newInstance(): NotificationFragment {
            return NotificationFragment()
        }
    }
}
