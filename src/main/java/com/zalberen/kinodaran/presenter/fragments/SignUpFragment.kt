/*
 * Runs the sign-up screen: it collects name, email, password and a birth date, validates them, and
 * asks AuthenticationViewModel to register the account. The "from" argument, set through
 * newInstance and read in onCreate, picks the intro text, is handed on to SignInFragment when the
 * screen switches, and decides the flag given to navigateToMainScreen. The sign-up button runs
 * signUp, which only calls the view model when isValidFields passes and the network is on. The
 * registerResult observer then drives the button state and progress bar, and on success leaves for
 * the main screen. Focus changes on the three fields animate the container between its start and
 * end states.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.zalberen.kinodaran.CustomEditText
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.event.Event
import com.zalberen.kinodaran.common.event.HandlerMap
import com.zalberen.kinodaran.common.models.ErrorType
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.databinding.FragmentSignUpBinding
import com.zalberen.kinodaran.presenter.viewmodel.AuthenticationViewModel
import com.zalberen.kinodaran.util.DebounceClickListener
import com.zalberen.kinodaran.util.ErrorUtils
import com.zalberen.kinodaran.util.Navigator
import com.zalberen.kinodaran.util.UiUtils
import com.zalberen.kinodaran.util.ValidationUtils

import java.text.SimpleDateFormat
import java.util.Calendar

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class SignUpFragment: BaseFragment(),
    View.OnFocusChangeListener,
    DatePickerFragment.DatePickerDialogListener,
    CustomEditText.KeyImeChangeListener {

    /**
     * Only set between onCreateView and onDestroyView, so every later use goes through ?. and does
     * nothing once the view is gone.
     */
    private var binding: FragmentSignUpBinding? = null
    /**
     * Epoch milliseconds of the picked birth date; null until onDatePicked runs.
     */
    private var selectedDob: Long? = null

    /**
     * Defaults to 1 when no "from" argument was given; the value 3 switches the intro text and the
     * value 1 is passed on as true when opening the main screen.
     */
    var from = 1

    /**
     * Formats the picked date for display only; the value sent to registration is selectedDob.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    private val datePickerFragment = DatePickerFragment()

    private val vmAuthentication: AuthenticationViewModel by viewModel()

    companion object {

        @JvmStatic
        fun newInstance(from: Int): SignUpFragment {
            val fragment = SignUpFragment()
            val args = Bundle()
            args.putInt("from", from)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSignUpBinding.inflate(inflater, container, false)

        // Not null here because binding is assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after its view is destroyed.
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Overrides the default only when the key is present, so a missing argument keeps from at
        // 1.
        arguments?.let { args ->
            if (args.containsKey("from")) from = args.getInt("from")
        }
    }

    override fun isStatusBarPaddingEnabled() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        retainInstance = true

        // Phones are locked to portrait; tablets keep whatever orientation the activity allows.
        if (!resources.getBoolean(R.bool.isTablet)) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Resize mode shrinks the window for the keyboard so the scrollable form stays reachable.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        initListeners()

        // 3: sign up was opened from "My List"
        binding?.tvInfo?.text = if (from == 3)
            activity?.baseContext?.resources?.getString(R.string.register_title_description_my_list)
        else
            activity?.baseContext?.resources?.getString(R.string.register_title_description)

        // Bound to viewLifecycleOwner, so results stop reaching this observer once the view is
        // destroyed and no binding is left to update.
        vmAuthentication.registerResult.observe(viewLifecycleOwner) { resource ->
            when(resource.status) {
                // Disabling the button while loading blocks a second registration from a repeated
                // tap.
                Status.LOADING -> {
                    binding?.signUpBg?.isEnabled = false
                    binding?.progressLayout?.pbLoading?.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {
                    // Success with null data leaves the button disabled and the progress bar
                    // shown, because nothing in this branch runs.
                    resource.data?.let {
                        binding?.signUpBg?.isEnabled = true
                        binding?.progressLayout?.pbLoading?.visibility = View.GONE

                        Timber.i("User successfully registered")
                        // Registered ClosePipEvent handlers are told to close before the main
                        // screen opens.
                        HandlerMap.getHandlers(Event.ClosePipEvent::class)?.handleEvent(Event.ClosePipEvent)
                        openMainScreen()
                    }
                }
                Status.ERROR -> {
                    binding?.signUpBg?.isEnabled = true
                    binding?.progressLayout?.pbLoading?.visibility = View.GONE
                    Timber.e("Error during registration")

                    val error = ErrorUtils.getError(resource.exception)
                    // A duplicate account offers a dialog whose action flips to sign-in, keeping
                    // the same from; any other error goes to the shared handler.
                    if (error == ErrorType.EXISTING_DATA) {
                        context?.let { context ->
                            UiUtils.showEmailAlreadyExistsDialog(context) {
                                flipFragment(SignInFragment.newInstance(from))
                            }
                        }
                    } else {
                        ErrorUtils.handleError(requireContext(), resource.exception)
                    }
                }
                else -> {}
            }
        }
    }

    private fun openMainScreen() {
        activity?.let {
            Timber.tag("TAG_AUTH").d("navigateToMainScreen, CASE 4, from = ${from}")
            // The second argument is true only when the screen was opened with from == 1.
            Navigator().navigateToMainScreen(it, from == 1)
        }
    }

    override fun onResume() {
        super.onResume()
        UiUtils.hideKeyboard(requireActivity())
    }

    private fun initListeners() {
        binding?.tvSignIn?.setOnClickListener {
            flipFragment(SignInFragment.newInstance(from))
        }

        binding?.etName?.onFocusChangeListener = this
        binding?.etEmailSignUp?.onFocusChangeListener = this
        binding?.etPasswordSignUp?.onFocusChangeListener = this

        // This empty listener is replaced by the DebounceClickListener set further down in this
        // method.
        binding?.signUpBg?.setOnClickListener { }

        binding?.clSmallContainer?.setOnClickListener {
            UiUtils.hideKeyboard(requireActivity())
        }

        binding?.clSignUpContainer?.setOnClickListener {
            UiUtils.hideKeyboard(requireActivity())
        }

        binding?.toolbar?.imvToolbarBack?.setOnClickListener {
            UiUtils.hideKeyboard(requireActivity())
            activity?.onBackPressed()
        }

        binding?.tvBirthday?.setOnClickListener {
            UiUtils.hideKeyboard(requireActivity())
            // The picker reports back through onDatePicked because this fragment implements
            // DatePickerDialogListener.
            datePickerFragment.setTargetFragment(this, 0)

            activity?.supportFragmentManager?.let {
                datePickerFragment.show(it, "")
            }
        }

        // Returning false lets the default handling of the editor action run after focus is
        // cleared.
        binding?.etPasswordSignUp?.setOnEditorActionListener() { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_DONE) {
                binding?.etPasswordSignUp?.clearFocus()
            }
            false
        }

        binding?.etName?.setKeyImeChangeListener(this)
        binding?.etEmailSignUp?.setKeyImeChangeListener(this)
        binding?.etPasswordSignUp?.setKeyImeChangeListener(this)

        // The fields are trimmed when tapped, and selectedDob is read at that moment, so a date
        // picked later is used on the next tap.
        binding?.signUpBg?.setOnClickListener(
            DebounceClickListener {
                signUp(
                    email = binding?.etEmailSignUp?.text?.trim(),
                    password = binding?.etPasswordSignUp?.text?.trim(),
                    name = binding?.etName?.text?.trim(),
                    dob = selectedDob
                )
            }
        )

        setPrivacyPolicyListenersAndTexts()
    }

    /**
     * Each field animates the container only when neither of the other two fields reports focus,
     * so moving between fields does not run the transition.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (view.id) {
            R.id.etEmailSignUp -> {
                if (binding?.etPasswordSignUp?.hasFocus() == true) return
                if (binding?.etName?.hasFocus() == true) return

                doTransitionAfterFocusChange(hasFocus)
            }
            R.id.etName -> {
                if (binding?.etPasswordSignUp?.hasFocus() == true) return
                if (binding?.etEmailSignUp?.hasFocus() == true) return

                doTransitionAfterFocusChange(hasFocus)
            }
            R.id.etPasswordSignUp -> {
                if (binding?.etEmailSignUp?.hasFocus() == true) return
                if (binding?.etName?.hasFocus() == true) return

                doTransitionAfterFocusChange(hasFocus)
            }
        }
    }

    private fun doTransitionAfterFocusChange(hasFocus: Boolean) {
        // Focus moves the layout to its end state; losing focus returns it to the start state.
        if (hasFocus) binding?.clSignUpContainer?.transitionToEnd()
        else binding?.clSignUpContainer?.transitionToStart()
    }

    private fun signUp(
        email: CharSequence?,
        password: CharSequence?,
        name: CharSequence?,
        dob: Long?
    ) {
        // dob is only dereferenced after isValidFields passes, which includes the birth-date
        // check.
        if (isValidFields(email, password, name, dob)) {
            if (networkManager.isInternetOn()) {
                vmAuthentication.register(name.toString(),
                    dob!!, email.toString(), password.toString()
                )
            } else {
                UiUtils.showNetworkErrorAlert(requireContext())
            }
        }
    }

    /**
     * Every validator runs on each call, but the form scrolls only to the first failing field in
     * the order name, email, password, birth date. For example, with a valid name and an invalid
     * email and password, it scrolls to the email error and returns false. Without a binding it
     * returns true and skips the checks.
     */
    private fun isValidFields(
        email: CharSequence?,
        password: CharSequence?,
        name: CharSequence?,
        date: Long?
    ): Boolean {
        binding?.let {
            val isValidName = ValidationUtils.isValidName(name, it.tvNameError, requireContext())
            var isValidFields = isValidName
            val isValidEmail = ValidationUtils.isValidEmail(email, it.tvEmailError)

            if (isValidName && !isValidEmail) {
                it.nsSignUp.scrollTo(0, it.tvEmailError.bottom)
                isValidFields = false
            }

            val isValidPassword = ValidationUtils.isValidPassword(
                password, it.tvSignUpPasswordError, requireContext()
            )
            if (isValidName && isValidEmail && !isValidPassword) {
                it.nsSignUp.scrollTo(0, it.tvSignUpPasswordError.bottom)
                isValidFields = false
            }

            val isValidBirthDate = ValidationUtils.isValidBirthDate(date, it.tvBirthdayError)
            if (isValidName && isValidEmail && isValidPassword && !isValidBirthDate) {
                it.nsSignUp.scrollTo(0, it.tvBirthdayError.bottom)
                isValidFields = false
            }

            // isValidFields starts as isValidName, so the result is true only when all four checks
            // pass.
            return isValidFields && isValidEmail && isValidPassword && isValidBirthDate

        } ?: return true
    }

    override fun onDatePicked(dialog: DialogFragment, calendar: Calendar) {
        // Shows the date as year-month-day with zero-padded parts.
        val dateString = dateFormat.format(calendar.time)
        binding?.tvBirthday?.text = dateString
        selectedDob = calendar.timeInMillis
    }

    private fun setPrivacyPolicyListenersAndTexts() {
        val termsOfUseStr = getString(R.string.account_terms_of_use_link)
        val privacyPolicyStr = getString(R.string.account_privacy_policy_link)
        val mainStr = getString(R.string.welcome_by_registering)

        // Both link strings must appear exactly inside the welcome string; indexOf would give -1
        // otherwise, and setSpan does not accept a negative start. If a link of length 12 starts
        // at index 20, its span covers indexes 20 up to but not including 32.
        val termsOfUseStart = mainStr.indexOf(termsOfUseStr)
        val termsOfUseEnd = termsOfUseStart + termsOfUseStr.length
        val privacyPolicyStart = mainStr.indexOf(privacyPolicyStr)
        val privacyPolicyEnd = privacyPolicyStart + privacyPolicyStr.length

        val spannableString =  SpannableString(mainStr)

        val clickableTermsOfUse = object: ClickableSpan() {
            override fun onClick(p0: View) {
                Navigator().openWebLinkFromSignUp(
                    requireActivity(), WebViewFragment.WebLink.TERMS_OF_USE
                )
            }

            // Drawn without an underline and in white instead of the default link style.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = Color.WHITE
            }
        }

        val clickablePrivacyPolicy = object: ClickableSpan() {
            override fun onClick(p0: View) {
                Navigator().openWebLinkFromSignUp(
                    requireActivity(), WebViewFragment.WebLink.PRIVACY
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = Color.WHITE
            }
        }

        // Exclusive-exclusive spans do not grow over text inserted at their edges.
        spannableString.setSpan(clickableTermsOfUse, termsOfUseStart, termsOfUseEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(clickablePrivacyPolicy, privacyPolicyStart, privacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding?.signUpCopyright?.setText(spannableString, TextView.BufferType.NORMAL)
        // LinkMovementMethod is needed for the ClickableSpans to react to taps.
        binding?.signUpCopyright?.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onKeyImeChange(keyCode: Int, event: KeyEvent?) {
        // Acts only on release of the back key, so one press hides the keyboard once rather than
        // on both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            UiUtils.hideKeyboard(requireActivity())
        }
    }
}
