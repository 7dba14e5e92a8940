/*
 * Adapts the shared verification screen to phone numbers. It sets the SMS texts and passes code
 * confirmation and resend requests to the verification view model, with false as the second
 * argument. The number arrives in the VERIFICATION_ADDRESS argument set by newInstance.
 * ATTEMPTS_LEFT is added only when given and is not read in this class.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.os.Bundle
import android.view.View

import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.util.UiUtils

import kotlin.jvm.JvmStatic

open class PhoneNumberVerificationFragment : VerificationFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.toolbar?.tvToolbarTitle?.text = getString(R.string.acc_phone_verification_title_sms_verification)
        binding?.sendSmsAgainTv?.setText(R.string.acc_phone_verification_btn_send_sms_again)

        // The owner-confirmation texts change only when an address was passed in. The description
        // string is a format pattern that gets filled with the number.
        if (arguments != null && arguments!!.containsKey("VERIFICATION_ADDRESS")) {
            val phoneNumber = arguments!!.getString("VERIFICATION_ADDRESS", "")
            binding?.verificationConfirmTitle?.setText(R.string.acc_phone_verification_title_confirm_owner)
            binding?.verificationConfirmDescription?.text = context?.getString(R.string.acc_phone_verification_text_confirm_owner)?.format(phoneNumber)
        }
    }

    override fun showAlreadyRegisteredError() {
        UiUtils.showDialogWithNewDesign(context, R.string.acc_phone_verification_error_already_registered_phone_title, R.string.acc_phone_verification_error_already_registered_phone_txt) {}
    }

    override fun confirmVerificationAddress() {
        // Sends the text currently in the code view, using the same false flag as verifyAddress.
        vmVerificationViewModel.confirmVerificationAddress(binding?.verificationCodeView?.text.toString(), false)
    }

    override fun verifyAddress() {
        // Asks for a new code only when the address argument is present, then empties the code
        // input.
        if (arguments != null && arguments!!.containsKey("VERIFICATION_ADDRESS")) {
            val phoneNumber = arguments!!.getString("VERIFICATION_ADDRESS", "")
            vmVerificationViewModel.verifyAddress(phoneNumber!!, false)
            binding?.verificationCodeView?.setText("")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(verificationAddress: String, attemptsLeft: Int?): PhoneNumberVerificationFragment {
            val fragment = PhoneNumberVerificationFragment()
            val args = Bundle()
            args.putString("VERIFICATION_ADDRESS", verificationAddress)
            // The key is left out when null, so code that reads ATTEMPTS_LEFT must cope with it
            // being missing.
            attemptsLeft?.let {
                args.putInt("ATTEMPTS_LEFT", it)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
