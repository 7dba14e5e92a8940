/*
 * Holds stateless screen helpers: keyboard control, shake-and-vibrate feedback, progress
 * animation, status bar height and duration text. Most alerts go through the private showAlert,
 * which skips a finishing activity and applies the shared button colours. showDialogWithNewDesign
 * builds its own Dialog from a custom layout instead.
 */
package com.zalberen.kinodaran.util

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.LanguagesAdapter
import com.zalberen.kinodaran.common.models.Language
import com.zalberen.kinodaran.databinding.DialogWithNewDesignBinding
import com.zalberen.kinodaran.presenter.fragments.SettingsFragment
import org.threeten.bp.Duration
import timber.log.Timber

object UiUtils {

    /**
     * A null context yields 0, which as a colour is fully transparent.
     */
    fun getColorCompat(context: Context?, colorRes: Int): Int =
        context?.let { ContextCompat.getColor(it, colorRes) } ?: 0

    fun hideKeyboard(activity: Activity) {
        // When nothing has focus, a new View with no window token is used instead of the focused
        // one.
        val view = activity.currentFocus ?: View(activity)
        ContextCompat.getSystemService(activity, InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(activity: Activity, view: View) {
        // Focus comes first because the input method opens only for the focused view.
        view.requestFocus()
        ContextCompat.getSystemService(activity, InputMethodManager::class.java)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Shakes the view and gives a short vibration, to flag a wrong input.
     */
    fun vibratePhone(context: Context?, view: View) {
        // The offsets in pixels shrink 20, 12, 5 to zero over 400 ms. The shake runs even when the
        // context is null.
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 20f, -20f, 12f, -12f, 5f, -5f, 0f)
            .setDuration(400).start()
        // With no context or no vibrator service, only the shake happens.
        val vibrator = context?.let { ContextCompat.getSystemService(it, Vibrator::class.java) } ?: return
        try {
            // VibrationEffect exists only from API 26. Older devices use the deprecated
            // millisecond call, also 200 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(200)
            }
        } catch (e: SecurityException) {
            Timber.e(e, "vibratePhone")
        }
    }

    /**
     * Animates a progress bar from one value to another (both in the bar's own units).
     */
    fun animate(progressBar: ProgressBar, from: Float, to: Float) {
        // Both ends are truncated, so 12.9 animates from 12.
        ObjectAnimator.ofInt(progressBar, "progress", from.toInt(), to.toInt()).setDuration(500).start()
    }

    fun getStatusBarHeight(resources: Resources): Int {
        // Looks up the platform dimension by name and falls back to 0 when it is absent.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Only whole seconds count; 90.7 seconds is formatted as 90.
     */
    fun getDurationText(duration: Duration): String = VideoPlayerUtils.formatTime(duration.seconds.toFloat())

    fun clearItemDecorators(recyclerView: RecyclerView) {
        // Always removes index 0 until none remain, so indices never shift past the end.
        while (recyclerView.itemDecorationCount > 0) recyclerView.removeItemDecorationAt(0)
    }

    /**
     * Card-style dialog with one OK button. onDismiss runs however the dialog closes.
     */
    fun showDialogWithNewDesign(context: Context?, titleRes: Int, messageRes: Int, onDismiss: () -> Unit) {
        context ?: return
        // Nothing is shown over an activity that is finishing.
        if ((context as? Activity)?.isFinishing == true) return
        val dialog = Dialog(context)
        val binding = DialogWithNewDesignBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)
        binding.titleTv.setText(titleRes)
        binding.descriptionTv.setText(messageRes)
        binding.okButton.setOnClickListener { dialog.dismiss() }
        // Fires on OK, Back or an outside tap alike.
        dialog.setOnDismissListener { onDismiss() }
        dialog.window?.apply {
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // A transparent window lets the layout's own card shape show.
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        dialog.show()
    }

    fun showDialog(context: Context, titleRes: Int, messageRes: Int) {
        showAlert(context, context.getString(titleRes), context.getString(messageRes))
    }

    fun showAPIError(context: Context, errorRes: Int) {
        showAlert(context, context.getString(R.string.warning), context.getString(errorRes))
    }

    fun showNetworkErrorAlert(context: Context) {
        showDialog(context, R.string.no_internet_connection_title, R.string.no_internet_connection_message)
    }

    /**
     * The dialog cannot be cancelled; OK runs onClose.
     */
    fun showPlayerMessage(activity: Activity?, message: String, onClose: () -> Unit) {
        activity ?: return
        // Passing a null title leaves the dialog without one.
        showAlert(activity, null, message, cancelable = false, onPositive = onClose)
    }

    /**
     * Streaming is allowed on Wi-Fi only and there is none; OK runs onDismiss.
     */
    fun showWifiOnlyWarningDialog(activity: Activity, onDismiss: () -> Unit) {
        showAlert(
            activity, activity.getString(R.string.wifi_only_title),
            activity.getString(R.string.wifi_only_warning_message), cancelable = false, onPositive = onDismiss
        )
    }

    fun showLogOutDialog(context: Context, onLogOut: () -> Unit) {
        showAlert(
            context, null, context.getString(R.string.log_out_message),
            positiveRes = R.string.yes, negativeRes = R.string.cancel, onPositive = onLogOut
        )
    }

    /**
     * Offers to switch to sign-in; onSignIn runs only on that choice.
     */
    fun showEmailAlreadyExistsDialog(context: Context, onSignIn: () -> Unit) {
        showAlert(
            context, context.getString(R.string.acc_email_verification_error_already_registered_email_title),
            context.getString(R.string.sign_up_email_exists_message),
            positiveRes = R.string.sign_in, negativeRes = R.string.cancel, onPositive = onSignIn
        )
    }

    /**
     * OK closes the reset screen and goes back to sign-in.
     */
    fun showResetPassSuccessAlert(context: Context, activity: Activity) {
        showAlert(
            context, null, context.getString(R.string.reset_password_success_message),
            cancelable = false, onPositive = { activity.onBackPressed() }
        )
    }

    fun showResetPassFailureAlert(context: Context) {
        showAlert(context, context.getString(R.string.warning), context.getString(R.string.reset_password_failure_message))
    }

    /**
     * Lists the app's languages; the choice goes to the listener.
     */
    fun showLanguageSelectionDialog(context: Context, listener: SettingsFragment.OnLanguageSelectionListener) {
        // which indexes this same list, so the adapter and the lookup share one order; the dialog
        // is dismissed before the listener runs.
        val languages = Language.values().toList()
        AlertDialog.Builder(context)
            .setTitle(R.string.language)
            .setAdapter(LanguagesAdapter(context, languages)) { dialog, which ->
                dialog.dismiss()
                listener.onLanguageSelected(languages[which])
            }
            .show()
    }

    private fun showAlert(
        context: Context,
        title: String?,
        message: String,
        positiveRes: Int = R.string.btn_ok,
        negativeRes: Int? = null,
        cancelable: Boolean = true,
        onPositive: () -> Unit = {}
    ) {
        if ((context as? Activity)?.isFinishing == true) return
        AlertDialog.Builder(context).apply {
            title?.let { setTitle(it) }
            setMessage(message)
            setCancelable(cancelable)
            setPositiveButton(positiveRes) { _, _ -> onPositive() }
            // The negative button only closes the dialog; the positive button runs onPositive.
            negativeRes?.let { setNegativeButton(it) { dialog, _ -> dialog.dismiss() } }
        }.show().apply {
            // getButton returns null before show, so the colours are applied afterwards.
            getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(getColorCompat(context, R.color.colorAccent))
            getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(getColorCompat(context, R.color.neutrals_light_1))
        }
    }
}
