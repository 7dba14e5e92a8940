/*
 * Adapts the shared verification-address screen to phone numbers. It asks the view model for
 * location detail, and when a country phone code arrives it uses "+code" as the hint and as the
 * text restored on focus. A text watcher and `currentText` together keep any accepted text
 * starting with '+'. On submit, an empty field is flagged here, and the raw text otherwise goes to
 * `verifyPhoneNumber`. Navigation passes `false` to mark the phone path.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.util.Navigator
import com.zalberen.kinodaran.util.UiUtils

class AddPhoneNumberFragment : AddVerificationAddressFragment() {

    /**
     * Last accepted field text. It stays "" until a country code arrives, so before then typing
     * "5" is reverted to "", while typing "+" is accepted.
     */
    private var currentText : String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.tvToolbarTitle?.text =
            getString(R.string.acc_phone_verification_title_add_phone)
        // The answer arrives through the `locationDetailResult` observer registered below.
        vmAddVerificationAddressViewModel.getLocationDetail()

        binding?.apply {
            verificationAddressEt.inputType = InputType.TYPE_CLASS_PHONE
            enterVerificationAddressTv.setText(R.string.acc_phone_verification_label_enter_phone)
            disclaimer.visibility = View.VISIBLE
            verificationAddressEt.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                // Keeps the leading '+': edits that remove it are reverted to the last valid text.
                override fun afterTextChanged(p0: Editable?) {
                    val s = binding?.verificationAddressEt?.text?.toString()?: ""
                    // The `setText` below re-enters this watcher; this equality check ends that
                    // second pass.
                    if (s == currentText) {
                        return
                    }
                    // Example: with `currentText` "+44", deleting the '+' gives "44", which is
                    // reset to "+44" with the cursor at 3; the re-entered call then returns at the
                    // equality check.
                    if (!s.startsWith('+')) {
                        binding?.verificationAddressEt?.setText(currentText)
                        binding?.verificationAddressEt?.setSelection(currentText.length)
                        return
                    }

                    currentText = s
                }

            })
            clearVerificationAddressIv.setOnClickListener {
                binding?.verificationAddressEt?.text.toString().let {text ->
                    if (text.count() > 0){
                        binding?.verificationAddressEt?.setText("+")
                        binding?.verificationAddressEt?.setSelection(1)
                    }
                }
            }
        }

        vmAddVerificationAddressViewModel.locationDetailResult.observe(viewLifecycleOwner){
            // A null result or a missing phone code leaves the field with no hint and no focus
            // listener.
            it?.locationDetail?.let { locationDetail ->
                locationDetail.countryPhoneCode?.let{code ->

                    currentText = "+$code"
                    binding?.verificationAddressEt?.hint = currentText
                    // Each emission installs a new listener that replaces the previous one.
                    // Gaining focus rewrites the field with `currentText`, which the watcher
                    // accepts unchanged.
                    binding?.verificationAddressEt?.setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            binding?.verificationAddressEt?.setBackgroundResource(R.drawable.verification_focused_edittext_bg)
                            binding?.verificationAddressEt?.setText(currentText)
                        }else {
                            binding?.verificationAddressEt?.setBackgroundResource(R.drawable.verification_view_bg)
                        }
                    }
                }
            }
        }
    }

    override fun navigateVerifyFragment(attemptsLeft: Int?) {
        activity?.let { Navigator().navigateToVerificationFragment(it,
            binding?.verificationAddressEt?.text.toString(),  attemptsLeft, false)}
    }

    override fun verifyAddress() {
        binding?.apply bind@ {
            // Because the watcher reverts any text lacking '+', the field can be empty only while
            // `currentText` is still "", i.e. before a country code arrives.
            if (verificationAddressEt.length() == 0) {
                UiUtils.vibratePhone(activity, verificationAddressContainer)
                tvAddVerificationAddressError.visibility = View.VISIBLE
                tvAddVerificationAddressError.setText(R.string.acc_phone_verification_field_error_empty_phone_number)
                verificationAddressEt.background =
                    context?.let { ContextCompat.getDrawable(it, R.drawable.authentication_error_view_bg) }
                return@bind
            }
            // Sent as typed, including the leading '+'.
            val verificationField = verificationAddressEt.text.toString()
            vmAddVerificationAddressViewModel.verifyPhoneNumber(verificationField)
        }
    }

    override fun showAlreadyRegisteredError() {
        // Closing the dialog runs the empty lambda, so nothing else happens.
        UiUtils.showDialogWithNewDesign(context,
            R.string.acc_phone_verification_error_already_registered_phone_title,
            R.string.acc_phone_verification_error_already_registered_phone_txt){}
    }

    override fun showInvalidFieldError() {
        // Like the email variant, this changes only the message text and not its visibility.
        binding?.tvAddVerificationAddressError?.setText(R.string.acc_phone_verification_field_error_invalid_phone_number)
    }

    companion object {
        @JvmStatic
        fun newInstance() = AddPhoneNumberFragment()
    }
}
