/*
 * Drives a one-time-code screen: the user types six characters, a resend button unlocks after a
 * countdown, and the number of attempts left is shown. Subclasses supply the actual requests
 * through the three abstract hooks, and this class reacts to the two LiveData results on the
 * shared view model. onViewCreated reads the attempt count from the arguments, then wires the
 * toolbar, code field, timer UI, observers and keyboard tracking in that order. A full code calls
 * confirmVerificationAddress, and the resend button calls verifyAddress. All view access goes
 * through the nullable binding, which is cleared in onDestroyView, so late timer ticks or
 * callbacks become no-ops.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentActivity
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.models.ErrorCode
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.databinding.FragmentVerificationBinding
import com.zalberen.kinodaran.presenter.activity.MainActivity
import com.zalberen.kinodaran.presenter.viewmodel.VerificationViewModel
import com.zalberen.kinodaran.util.ErrorUtils
import com.zalberen.kinodaran.util.Navigator
import com.zalberen.kinodaran.util.UiUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

abstract class VerificationFragment: BaseFragment() {

    /**
     * Protected so subclasses can use the same view model instance whose results are observed in
     * initListeners.
     */
    protected val vmVerificationViewModel: VerificationViewModel by viewModel()

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    protected var binding: FragmentVerificationBinding? = null

    /**
     * Read once when the timer below is built, so the countdown always lasts 45000 ms; the initial
     * label shows 45000 / 1000 = 45.
     */
    private var sendSmsAgainTimeOut = 45 * 1000L
    /**
     * Stays 4 unless the arguments carry ATTEMPTS_LEFT. Reaching 0 makes the resend button show
     * the "tries exceeded" dialog instead of sending.
     */
    private var attemptsLeft = 4
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * One timer per fragment instance, ticking every second. It is restarted by start() in initUI
     * and after a successful resend. Integer division rounds each tick down, so a tick with 44999
     * ms left shows 44.
     */
    private var timeOutCountDownTimer: CountDownTimer? =
        object : CountDownTimer(sendSmsAgainTimeOut, 1000) {
            override fun onTick(p0: Long) {
                binding?.afterSecondsTv?.text = context?.getString(R.string.acc_phone_verification_text_after_n_seconds)?.let {
                    String.format(
                        it,
                        p0 / 1000)
                }
            }

            // Hides the countdown label, moves the guideline to the bottom and unlocks resend; the
            // resend success branch in initListeners reverses each of these steps.
            override fun onFinish() {
                binding?.afterSecondsTv?.visibility = View.GONE
                binding?.centerHorizontalGuideline?.setGuidelinePercent(1F)
                binding?.sendSmsAgainBtn?.isEnabled = true
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVerificationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.changeBottomBarVisibility(false)

        activity?.let { activity ->
            val arguments = arguments
            // The containsKey check keeps the default of 4 when the key is absent, because
            // getInt's own fallback would be 0.
            if (arguments != null && arguments.containsKey(ATTEMPTS_LEFT))
                attemptsLeft = arguments.getInt(ATTEMPTS_LEFT, 0)

            initToolbar()

            initVerificationCodeView()

            initUI()

            initListeners()

            initKeyboard(activity, view)
        }

    }

    /**
     * The bottom bar is hidden per view but restored only when the fragment itself is destroyed,
     * not when its view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as? MainActivity)?.changeBottomBarVisibility(true)
    }

    override fun onDestroyView() {
        // Cancelling first stops ticks from writing into a view that is being torn down.
        timeOutCountDownTimer?.cancel()
        // The listener captures the old binding, so it must be removed before the binding is
        // dropped.
        globalLayoutListener?.let { view?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        globalLayoutListener = null
        binding = null
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reopens the keyboard on the code field after a configuration change.
        activity?.let { activityIt ->
            binding?.let {
                it.verificationCodeView?.let { codeView -> UiUtils.showKeyboard(activityIt, codeView) }
            }
        }

    }

    /**
     * Shows Keyboard
     */
    private fun initKeyboard(activity: FragmentActivity, view: View) {
        binding?.let { binding ->
            UiUtils.showKeyboard(activity, binding.verificationCodeView)

            // Runs on every layout pass until the view is destroyed, so the offsets follow the keyboard
            // as it opens and closes.
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                val r = Rect()

                view.getWindowVisibleDisplayFrame(r)
                val screenHeight = view.height

                val keypadHeight = screenHeight - r.bottom

                // Example: a view height of 2000 with a visible frame bottom of 1200 gives a
                // keypad height of 800, which is above 300, so both views shift up by -760.
                if (keypadHeight > screenHeight * 0.15) {
                    binding.papsCount.translationY = -keypadHeight.toFloat() + 40
                    binding.sendSmsAgainBtn.translationY = -keypadHeight.toFloat() + 40
                } // 0.15 ratio is perhaps enough to determine keypad height.
                else {

                    binding.papsCount.translationY = 0F
                    binding.sendSmsAgainBtn.translationY = 0F

                }
            }
            globalLayoutListener = listener
            view.viewTreeObserver?.addOnGlobalLayoutListener(listener)
        }
    }

    /**
     * Starts the resend countdown with the button locked. The click handler checks the remaining
     * attempts before delegating to the subclass.
     */
    private fun initUI() {
        timeOutCountDownTimer?.start()
        binding?.sendSmsAgainBtn?.isEnabled = false

        binding?.sendSmsAgainBtn?.setOnClickListener {
            if (attemptsLeft == 0) {
                UiUtils.showDialogWithNewDesign(
                    context,
                    R.string.acc_phone_verification_error_number_of_tries_exceeded_title,
                    R.string.acc_phone_verification_error_number_of_tries_exceeded_txt
                ) {
                    navigateBackToAccount()
                }
            } else{
                verifyAddress()
            }
        }

        binding?.papsCount?.text =
            context?.getString(R.string.acc_phone_verification_text_paps_left)
                ?.let { String.format(it, attemptsLeft) }
        binding?.afterSecondsTv?.text =
            context?.getString(R.string.acc_phone_verification_text_after_n_seconds)
                ?.let { String.format(it, sendSmsAgainTimeOut/1000) }

    }

    private fun initListeners() {
        // A SUCCESS with null data counts as a rejected code.
        vmVerificationViewModel.confirmationResult.observe(viewLifecycleOwner) { it ->
            when (it.status) {
                Status.LOADING -> {
                    binding?.verificationPbLoading?.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {
                    val isSuccess: Boolean = it.data ?: false

                    binding?.verificationPbLoading?.visibility = View.GONE
                    Timber.tag("====z").i("confirmationResult isSuccess = ${isSuccess}")
                    if (isSuccess) {
                        activity?.let {
                            UiUtils.hideKeyboard(it)
                        }
                        // Posts a result for the parent under a fixed key before navigating back,
                        // so the account screen can refresh the user.
                        parentFragmentManager.setFragmentResult(
                            "ACCOUNT_REQUEST_KEY",
                            Bundle().apply {
                                putBoolean("ACCOUNT_UPDATE_USER_REQUEST_KEY", true)
                            }
                        )
                        navigateBackToAccount(true)
                    } else{
                        binding?.let { binding ->
                            UiUtils.vibratePhone(activity, binding.verificationCodeLayout)
                            // Clearing the text reruns afterTextChanged with length 0, which shows
                            // all six placeholders again.
                            binding.verificationCodeView.setText("")
                        }
                    }
                }
                Status.ERROR -> {
                    Timber.e("Error during verifying phone number")
                    binding?.verificationPbLoading?.visibility = View.GONE
                    context?.let { ctx -> ErrorUtils.handleError(ctx, it.exception) }
                }
            }
        }
        vmVerificationViewModel.verifyPhoneResult.observe(viewLifecycleOwner) { it ->
            when (it.status) {
                Status.LOADING -> {
                    binding?.verificationPbLoading?.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {
                    binding?.verificationPbLoading?.visibility = View.GONE
                    // A missing response is given the BAD_REQUEST code and so takes the error
                    // path.
                    val code: Int = it.data?.code() ?: ErrorCode.BAD_REQUEST.code

                    // EXISTING_DATA and TRY_COUNT_EXPIRED are checked before the range test, so
                    // they get their own handling even if their codes fall in that range.
                    if (code == ErrorCode.EXISTING_DATA.code) {
                        showAlreadyRegisteredError()
                    } else if (code == ErrorCode.TRY_COUNT_EXPIRED.code) {
                        UiUtils.showDialogWithNewDesign(
                            context,
                            R.string.acc_phone_verification_error_number_of_tries_exceeded_title,
                            R.string.acc_phone_verification_error_number_of_tries_exceeded_txt
                        ) {
                            navigateBackToAccount()
                        }
                    } else if (code >= ErrorCode.BAD_REQUEST.code){
                        // not Success
                        binding?.let { binding ->
                            UiUtils.vibratePhone(activity, binding.verificationCodeLayout)
                            binding.verificationCodeView.setText("")
                        }
                    }else{
                        // Success
                        attemptsLeft = it.data?.body()?.attempts_left ?: 0

                        binding?.papsCount?.text =
                            context?.getString(R.string.acc_phone_verification_text_paps_left)
                                ?.let { String.format(it, attemptsLeft) }

                        // Undoes onFinish: shows the countdown again at mid-screen and locks
                        // resend while the timer reruns.
                        binding?.afterSecondsTv?.visibility = View.VISIBLE
                        binding?.centerHorizontalGuideline?.setGuidelinePercent(0.5F)

                        binding?.sendSmsAgainBtn?.isEnabled = false
                        timeOutCountDownTimer?.start()
                    }
                }
                Status.ERROR -> {
                    Timber.e("Error during verifying phone number")
                    binding?.verificationPbLoading?.visibility = View.GONE
                    context?.let { ctx -> ErrorUtils.handleError(ctx, it.exception) }
                }
            }
        }
    }

    private fun initToolbar() {
        binding?.toolbar?.tvToolbarTitle?.visibility = View.VISIBLE

        // Back navigation goes through the host fragment rather than straight to the account
        // screen.
        binding?.toolbar?.imvToolbarBack?.setOnClickListener {
            if (activity != null) {
                Navigator().navigateBack(getHostFragment())
            }
        }
    }

    private fun initVerificationCodeView() {
        // Placeholder images, one per code position. The list is taken from the binding present at
        // setup.
        val views = listOf(
            binding?.firstIv,
            binding?.secondIv,
            binding?.firthIv,
            binding?.fourthIv,
            binding?.fifthIv,
            binding?.sixthIv
        )
        binding?.verificationCodeView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                val size = binding?.verificationCodeView?.length() ?: 0
                // change image
                for (i in 0 until 6) {
                    // Example: with 3 characters typed, placeholders 0–2 are hidden and 3–5 stay
                    // visible.
                    views[i]?.visibility = if(i < size) View.GONE else View.VISIBLE
                }

                // Fires on every change that leaves exactly six characters, including text set by
                // code.
                if (size == 6)
                    confirmVerificationAddress()
            }
        })

        // Tapping the field brings the keyboard back if it was dismissed.
        binding?.verificationCodeView?.setOnClickListener {
            binding?.verificationCodeView?.let {
                activity?.let { it1 -> UiUtils.showKeyboard(it1, it) }
            }
        }
    }

    /**
     * The success path passes true to request an account refresh, while the tries-exceeded dialogs
     * use the default false.
     */
    internal fun navigateBackToAccount(requiredAccUpdate: Boolean = false) {
        activity?.let {
            Navigator().navigateBackToAccount(it, requiredAccUpdate)
        }
    }

    /**
     * Called when the resend request reports EXISTING_DATA.
     */
    protected abstract fun showAlreadyRegisteredError()

    /**
     * Called by the resend button while attempts remain; its result is expected on
     * verifyPhoneResult.
     */
    protected abstract fun verifyAddress()

    /**
     * Called once six characters are entered; its result is expected on confirmationResult.
     */
    protected abstract fun confirmVerificationAddress()

    companion object{
        // Argument key read in onViewCreated to seed attemptsLeft.
        const val ATTEMPTS_LEFT = "ATTEMPTS_LEFT"
        const val VERIFICATION_ADDRESS = "VERIFICATION_ADDRESS"
    }

}
