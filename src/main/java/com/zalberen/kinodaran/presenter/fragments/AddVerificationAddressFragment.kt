/*
 * Base screen for entering an address to verify. It inflates the layout, hides the bottom bar and
 * wires the text field, next button and toolbar, then routes each result from the view model to
 * navigation, a dialog or an inline error. Subclasses send the request in verifyAddress and supply
 * the navigation and error texts through the abstract hooks. The binding exists only between
 * onCreateView and onDestroyView, so every view access uses null-safe calls. The bottom bar is
 * hidden in onViewCreated but shown again only in onDestroy, not when the view is destroyed.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.models.ErrorCode
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.databinding.FragmentAddVerificationAddressBinding
import com.zalberen.kinodaran.presenter.activity.MainActivity
import com.zalberen.kinodaran.presenter.viewmodel.AddVerificationAddressViewModel
import com.zalberen.kinodaran.util.ErrorUtils
import com.zalberen.kinodaran.util.Navigator
import com.zalberen.kinodaran.util.UiUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

abstract class AddVerificationAddressFragment : BaseFragment() {

    /**
     * Set to null in onDestroyView so the fragment keeps no reference to destroyed views.
     */
    protected var binding: FragmentAddVerificationAddressBinding? = null

    protected val vmAddVerificationAddressViewModel: AddVerificationAddressViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentAddVerificationAddressBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.changeBottomBarVisibility(false)

        initToolbar()
        initUI()
        initListeners()
        // Runs after the view exists because initListeners observes with viewLifecycleOwner, which
        // is only available once the view is created.
        initKeyboard(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as? MainActivity)?.changeBottomBarVisibility(true)
    }

    // Lifts the next button above the soft keyboard while it is shown.
    private fun initKeyboard(view: View) {
        binding?.apply {
            view.viewTreeObserver?.addOnGlobalLayoutListener {
                val r = Rect()
                view.getWindowVisibleDisplayFrame(r)
                val screenHeight = view.height

                val keypadHeight = screenHeight - r.bottom

                // The 15% threshold treats small gaps, such as a navigation bar, as no keyboard.
                // With a view height of 2000 and a visible bottom of 1200, the gap is 800, which
                // is above 300, so the button moves up 800 px. With a visible bottom of 1900, the
                // gap is 100 and the button is reset to 0.
                if (keypadHeight > screenHeight * 0.15) {
                    nextBtn.translationY = -keypadHeight.toFloat()
                } else {

                    nextBtn.translationY = 0f
                }
            }
        }
    }

    private fun initUI() {
        // Returns true for every editor action, so non-NEXT actions are consumed as well.
        binding?.verificationAddressEt?.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_NEXT) {
                verifyAddress()
            }
            true
        }

        binding?.verificationAddressEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Any edit hides the error label and swaps back the background that the failure branch
            // set.
            override fun afterTextChanged(p0: Editable?) {
                binding?.tvAddVerificationAddressError?.visibility = View.GONE
                binding?.verificationAddressEt?.background = context?.let {
                    ContextCompat.getDrawable(
                        it, R.drawable.verification_focused_edittext_bg
                    )
                }
            }
        })
        binding?.nextBtn?.setOnClickListener { verifyAddress() }
    }

    protected abstract fun verifyAddress()

    private fun initListeners() {
        vmAddVerificationAddressViewModel.result.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    binding?.addVerificationAddressPbLoading?.visibility = View.VISIBLE
                }

                Status.SUCCESS -> {
                    binding?.addVerificationAddressPbLoading?.visibility = View.GONE
                    // A missing response defaults to the BAD_REQUEST code, so it can never take
                    // the success branch.
                    val ERROR_CODE = resource.data?.code() ?: ErrorCode.BAD_REQUEST.code
                    // Any code below BAD_REQUEST, such as 200 or 204, counts as success. A null
                    // attempts_left is passed on unchanged.
                    if (ERROR_CODE < ErrorCode.BAD_REQUEST.code) {
                        val attemptsLeft = resource.data?.body()?.attempts_left
                        navigateVerifyFragment(attemptsLeft)
                    } else if (ERROR_CODE == ErrorCode.EXISTING_DATA.code) {
                        showAlreadyRegisteredError()
                    } else if (ERROR_CODE == ErrorCode.TRY_COUNT_EXPIRED.code) {
                        // Closing the dialog runs navigateBackToAccount, leaving this flow.
                        UiUtils.showDialogWithNewDesign(
                            context,
                            R.string.acc_phone_verification_error_number_of_tries_exceeded_title,
                            R.string.acc_phone_verification_error_number_of_tries_exceeded_txt,
                            ::navigateBackToAccount
                        )
                    } else {
                        // Any other code shakes the field and shows the subclass's error text with
                        // the error background. These remain until the next text change.
                        binding?.verificationAddressContainer?.let {
                            UiUtils.vibratePhone(
                                activity, it
                            )
                        }
                        binding?.tvAddVerificationAddressError?.visibility = View.VISIBLE
                        showInvalidFieldError()
                        binding?.verificationAddressEt?.background = context?.let {
                            ContextCompat.getDrawable(
                                it, R.drawable.authentication_error_view_bg
                            )
                        }
                    }
                }

                Status.ERROR -> {
                    Timber.e("Error during verifying phone number")
                    binding?.addVerificationAddressPbLoading?.visibility = View.GONE
                    // The observer runs only while the view lifecycle is active, so the fragment
                    // is attached when requireContext is called.
                    ErrorUtils.handleError(requireContext(), resource.exception)
                }
            }
        }
    }

    private fun initToolbar() {
        binding?.toolbar?.tvToolbarTitle?.visibility = View.VISIBLE
        binding?.toolbar?.imvToolbarBack?.setOnClickListener {
            // Back navigation is skipped when the fragment is not attached to an activity.
            if (activity != null) {
                Navigator().navigateBack(getHostFragment())
            }
        }
    }

    protected abstract fun navigateVerifyFragment(attemptsLeft: Int?)

    protected abstract fun showInvalidFieldError()
    protected abstract fun showAlreadyRegisteredError()


    /**
     * Does nothing if the fragment is no longer attached to an activity.
     */
    internal fun navigateBackToAccount() {
        activity?.let { Navigator().navigateBackToAccount(it) }
    }
}
