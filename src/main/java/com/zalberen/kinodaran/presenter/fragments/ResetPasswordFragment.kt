/*
 * Lets the user request a password reset by email. The view binding is created in onCreateView and
 * released in onDestroyView, and every access goes through safe calls, so that code does nothing
 * once the view is gone. onViewCreated wires the input listeners and observes the view model's
 * reset result. Tapping the reset button validates the email and, when the network is available,
 * asks the view model to reset it. The LOADING, SUCCESS and ERROR states then drive the progress
 * bar and the alerts.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.zalberen.kinodaran.CustomEditText
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.databinding.FragmentResetPasswordBinding
import com.zalberen.kinodaran.presenter.viewmodel.ResetPasswordViewModel
import com.zalberen.kinodaran.util.ErrorUtils
import com.zalberen.kinodaran.util.UiUtils
import com.zalberen.kinodaran.util.ValidationUtils
import org.koin.android.ext.android.inject
import timber.log.Timber

class ResetPasswordFragment : BaseFragment() {

    /**
     * Nullable so the binding does not outlive the fragment's view; onDestroyView sets it back to
     * null.
     */
    private var binding: FragmentResetPasswordBinding? = null

    private val vmResetPassViewModel: ResetPasswordViewModel by inject()

    companion object {
        @JvmStatic
        fun newInstance(): ResetPasswordFragment {
            return ResetPasswordFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentResetPasswordBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only non-tablet devices are forced into portrait; on tablets the activity's orientation
        // is left as it was.
        if (!resources.getBoolean(R.bool.isTablet)) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        retainInstance = true
        binding?.resetBtn?.text = resources.getString(R.string.reset_password_done_button_title)
        initListeners()

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, which
        // matches the binding being cleared at that point.
        vmResetPassViewModel.resetPasswordResult.observe(viewLifecycleOwner, { viewResourceBoolean ->
            when (viewResourceBoolean.status) {
                Status.LOADING -> {
                    binding?.pbLoadingSeen?.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {
                    // A SUCCESS result with a null payload counts as a failed reset, so the
                    // failure alert is shown.
                    val isReset = viewResourceBoolean.data ?: false
                    Timber.i("Password reset completed, is successfully $isReset")
                    binding?.pbLoadingSeen?.visibility = View.GONE
                    if (isReset) {
                        UiUtils.showResetPassSuccessAlert(requireContext(), requireActivity())
                    } else {
                        UiUtils.showResetPassFailureAlert(requireContext())
                    }
                }
                Status.ERROR -> {
                    Timber.e("Error during reset password")
                    binding?.pbLoadingSeen?.visibility = View.GONE
                    ErrorUtils.handleError(requireContext(), viewResourceBoolean.exception)
                }
                else -> {
                    /* nothing */ }
            }
        })
    }

    private fun initListeners() {
        // Tapping either background container dismisses the soft keyboard.
        binding?.clResetPassContainer?.run {
            setOnClickListener {
                UiUtils.hideKeyboard(requireActivity())
            }
        }
        binding?.clResetPassSmallContainer?.run {
            setOnClickListener {
                UiUtils.hideKeyboard(requireActivity())
            }
        }
        binding?.toolbar?.run {
            imvToolbarBack.setOnClickListener {
                UiUtils.hideKeyboard(requireActivity())
                activity?.onBackPressed()
            }
        }

        binding?.etEmailResetPass?.run {
            // Returning false leaves the action unconsumed, so the default Done handling still
            // runs. Because clearFocus also triggers the focus listener with false, the start
            // transition can be requested twice.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    clearFocus()
                    doTransitionAfterFocusChange(false)
                }
                false
            }
        }

        binding?.etEmailResetPass?.setOnFocusChangeListener { _, hasFocus ->
            doTransitionAfterFocusChange(hasFocus)
        }

        // Only the release of the back key hides the keyboard, so one press acts once rather than
        // on both down and up.
        binding?.etEmailResetPass?.setKeyImeChangeListener(object : CustomEditText.KeyImeChangeListener {
            override fun onKeyImeChange(keyCode: Int, event: KeyEvent?) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event?.action == KeyEvent.ACTION_UP) {
                        UiUtils.hideKeyboard(requireActivity())
                    }
                }
            }
        })

        binding?.resetBtn?.run {
            setOnClickListener {
                // This trimmed text is used only for validation; resetPassword reads and trims the
                // field again before sending it.
                resetPassword(binding?.etEmailResetPass?.text?.trim())
            }
        }
    }

    /**
     * The container is driven as a motion layout: gaining focus moves it to its end state, and
     * losing focus returns it to its start state.
     */
    private fun doTransitionAfterFocusChange(hasFocus: Boolean) {
        if (hasFocus) {
            binding?.clResetPassContainer?.transitionToEnd()
        } else {
            binding?.clResetPassContainer?.transitionToStart()
        }
    }

    private fun resetPassword(email: CharSequence?) {
        binding?.run {
            // The error text view is handed to validation. The request is sent only when
            // validation returns true, and then only through doIfNetworkAvailable.
            if (ValidationUtils.isValidEmail(email, tvResetPassError)) {
                doIfNetworkAvailable {
                    vmResetPassViewModel.resetPassword(etEmailResetPass.text.toString().trim())
                }
            }
        }
    }
}
