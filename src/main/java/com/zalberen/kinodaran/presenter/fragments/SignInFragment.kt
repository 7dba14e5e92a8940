/*
 * Runs the sign-in screen: it reads the email and password fields, validates them, checks
 * connectivity, then asks the activity-shared SignInViewModel to log in. The view model's
 * registerResult drives the screen: it toggles the progress bar and the sign-in button, shows
 * error dialogs, and navigates to the main screen once on success. The "from" value comes in
 * through newInstance, is read in onCreate, and is passed on to the sign-up screen and to
 * main-screen navigation. Focus changes on the two fields move clSignInContainer between its start
 * and end transition states.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import com.zalberen.kinodaran.CustomEditText
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.event.Event
import com.zalberen.kinodaran.common.event.HandlerMap
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.databinding.FragmentSignInBinding
import com.zalberen.kinodaran.presenter.activity.AuthContainerActivity
import com.zalberen.kinodaran.presenter.viewmodel.SignInViewModel
import com.zalberen.kinodaran.util.DebounceClickListener
import com.zalberen.kinodaran.util.ErrorUtils
import com.zalberen.kinodaran.util.Navigator
import com.zalberen.kinodaran.util.UiUtils
import com.zalberen.kinodaran.util.ValidationUtils
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

class SignInFragment : BaseFragment(), View.OnFocusChangeListener, CustomEditText.KeyImeChangeListener {

    /**
     * Non-null only between onCreateView and onDestroyView, so every view access uses ?. and late
     * callbacks do nothing.
     */
    private var binding: FragmentSignInBinding? = null
    /**
     * Set when navigation to the main screen starts and never cleared here, so repeated SUCCESS
     * emissions navigate only once.
     */
    private var isOpeningInProgress: Boolean = false
    /**
     * Stays 1 when no argument is given. openMainScreen passes from == 1 to the navigator as a
     * boolean.
     */
    private var from: Int = 1

    override fun isStatusBarPaddingEnabled(): Boolean = false

    // Shared with the hosting activity
    private val vmSignIn: SignInViewModel by sharedViewModel()

    companion object {
        @JvmStatic
        fun newInstance(from: Int): SignInFragment {
            val fragment = SignInFragment()
            val args = Bundle()
            args.putInt("from", from)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSignInBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Checking the key keeps the default of 1, because getInt on a missing key would
            // return 0.
            if (it.containsKey("from")) {
                from = it.getInt("from")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Phones are locked to portrait, while tablets keep their orientation.
        if (!resources.getBoolean(R.bool.isTablet)) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        retainInstance = true
        initListeners()
        // Observing with viewLifecycleOwner removes the observer with the view, before
        // onDestroyView clears binding.
        vmSignIn.registerResult.observe(viewLifecycleOwner) { register ->
            when (register.status) {
                Status.LOADING -> {
                    binding?.pbLoadingSeen?.visibility = View.VISIBLE
                    binding?.signInBtn?.isEnabled = false
                }

                Status.SUCCESS -> {
                    // Only a SUCCESS carrying non-null data resets the button and progress bar and
                    // navigates.
                    register.data?.let {
                        binding?.signInBtn?.isEnabled = true
                        binding?.pbLoadingSeen?.visibility = View.GONE
                        Timber.i("User successfully logged in")

                        activity?.let { UiUtils.hideKeyboard(it) }
                        Timber.tag("TAG_AUTH").d("registerResult is SUCCESS")
                        // Any registered ClosePipEvent handler is notified before navigating. If
                        // none is registered, the null-safe call skips it.
                        HandlerMap.getHandlers(Event.ClosePipEvent::class)
                            ?.handleEvent(Event.ClosePipEvent)
                        openMainScreen()
                    }
                }

                Status.ERROR -> {
                    binding?.signInBtn?.isEnabled = true
                    binding?.pbLoadingSeen?.visibility = View.GONE
                    Timber.e("Error during login")
                    // The match is exact, including the trailing space. A null exception makes the
                    // comparison false, so it goes to ErrorUtils.
                    if (register.exception?.message.equals("HTTP 404 ")) {
                        UiUtils.showDialog(
                            requireContext(),
                            R.string.nework_error_user_not_found_title,
                            R.string.nework_error_user_not_found_message
                        )
                    } else {
                        ErrorUtils.handleError(requireContext(), register.exception)
                    }
                }
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        UiUtils.hideKeyboard(requireActivity())
    }

    private fun initListeners() {
        binding?.tvSignUp?.setOnClickListener {
            flipFragment(SignUpFragment.newInstance(from))
        }
        binding?.etEmailSignIn?.onFocusChangeListener = this
        binding?.etPasswordSignIn?.onFocusChangeListener = this
        binding?.signInBtn?.setOnClickListener(
            DebounceClickListener {
                val email = binding?.etEmailSignIn?.text?.trim()
                val password = binding?.etPasswordSignIn?.text?.trim()
                login(email, password)
            }
        )
        binding?.btnGoogleSignIn?.setOnClickListener {
            (activity as? AuthContainerActivity)?.googleSignIn()
        }
        binding?.btnFbSignIn?.setOnClickListener {
            (activity as? AuthContainerActivity)?.onFbLoginClick()
        }
        binding?.forgotPassword?.setOnClickListener {
            Navigator().navigateToResetPassFragment(requireActivity())
        }
        binding?.clSignInContainer?.setOnClickListener {
            UiUtils.hideKeyboard(requireActivity())
        }
        binding?.clSmallContainerSignIn?.setOnClickListener {
            UiUtils.hideKeyboard(requireActivity())
        }
        binding?.toolbar?.imvToolbarBack?.setOnClickListener {
            UiUtils.hideKeyboard(requireActivity())
            activity?.onBackPressed()
        }
        // Clearing focus on Done fires onFocusChange with hasFocus false, which moves the
        // container back to its start state. Returning false lets the default editor action run as
        // well.
        binding?.etPasswordSignIn?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding?.etPasswordSignIn?.clearFocus()
            }
            false
        }

        binding?.etEmailSignIn?.setKeyImeChangeListener(this)
        binding?.etPasswordSignIn?.setKeyImeChangeListener(this)
    }

    private fun login(email: CharSequence?, password: CharSequence?) {
        // An invalid field stops here, so no connectivity check or request happens. With no
        // connection only an alert is shown.
        if (isValidFields(email, password)) {
            if (networkManager.isInternetOn()) {
                vmSignIn.login(email.toString(), password.toString())
            } else {
                UiUtils.showNetworkErrorAlert(requireContext())
            }
        }
    }

    private fun isValidFields(email: CharSequence?, password: CharSequence?): Boolean {
        var result = true
        // Both validators always run, so both error views are updated even when the email already
        // failed. The result is false if either one fails.
        binding?.let {
            result = ValidationUtils.isValidEmail(email, it.tvEmailError)

            if (!ValidationUtils.isValidPassword(
                    password,
                    it.tvPasswordError,
                    requireContext()
                )
            ) result = false
        }
        return result
    }

    private fun openMainScreen() {
        // Guards against a second navigation when SUCCESS is delivered again, for example after
        // the view is recreated.
        if (isOpeningInProgress) return
        activity?.let {
            Timber.tag("TAG_AUTH").d("navigateToMainScreen, CASE 3, from = $from")
            isOpeningInProgress = true
            Navigator().navigateToMainScreen(it, from == 1)
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            R.id.etEmailSignIn -> {
                // The transition runs only when the other field does not hold focus at that
                // moment.
                if (binding?.etPasswordSignIn?.hasFocus() != true) {
                    doTransitionAfterFocusChange(hasFocus)
                }
            }
            R.id.etPasswordSignIn -> {
                if (binding?.etEmailSignIn?.hasFocus() != true) {
                    doTransitionAfterFocusChange(hasFocus)
                    // The scroll view is scrolled on every focus change of the password field that
                    // passes the check, both when it gains focus and when it loses it.
                    scrollViewUp(binding?.nsSignIn)
                }
            }
        }
    }

    private fun doTransitionAfterFocusChange(hasFocus: Boolean) {
        if (hasFocus) {
            binding?.clSignInContainer?.let { container ->
                container.transitionToEnd()
            }
        } else {
            binding?.clSignInContainer?.let { container ->
                container.transitionToStart()
            }
        }
    }

    /**
     * Called by CustomEditText for key events it reports while it is focused. Back on release
     * hides the keyboard.
     */
    override fun onKeyImeChange(keyCode: Int, event: KeyEvent?) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Acting only on ACTION_UP makes one back press hide the keyboard once instead of on
            // both the down and up events.
            if (event?.action == KeyEvent.ACTION_UP) {
                UiUtils.hideKeyboard(requireActivity())
            }
        }
    }
}
