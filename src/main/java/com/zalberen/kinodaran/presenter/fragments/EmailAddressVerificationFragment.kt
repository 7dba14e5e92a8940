/*
 * Email flavour of VerificationFragment. newInstance packs the address and an optional attempt
 * count into arguments. onViewCreated relabels the shared layout for email and shows the address.
 * The overrides send either the address or the typed code to the verification view model, always
 * with the second argument set to true.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.os.Bundle
import android.view.View
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.util.UiUtils

open class EmailAddressVerificationFragment : VerificationFragment() {

    companion object {
        private const val ATTEMPTS_LEFT = "ATTEMPTS_LEFT"

        private const val VERIFICATION_ADDRESS = "VERIFICATION_ADDRESS"

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment EmailAddressVerificationFragment.
         */
        @JvmStatic
        fun newInstance(
            verificationAddress: String,
            attemptsLeft: Int?
        ) = EmailAddressVerificationFragment().apply {
            arguments = Bundle().apply {
                putString(VERIFICATION_ADDRESS, verificationAddress)

                // The count is stored only when non-null, so a missing key means no value was
                // given.
                attemptsLeft?.let {
                    putInt(ATTEMPTS_LEFT, it)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title and resend label are swapped to email text after super has set up the shared
        // views.
        binding?.toolbar?.tvToolbarTitle?.text = getString(R.string.acc_email_verification_title)
        binding?.sendSmsAgainTv?.setText(R.string.acc_email_verification_btn_send_code_again)

        arguments?.let {
            if (it.containsKey(VERIFICATION_ADDRESS)) {
                val emailAddress = it.getString(VERIFICATION_ADDRESS, "")

                binding?.verificationConfirmTitle?.setText(R.string.acc_email_verification_text_verify_your_email_title)
                // format places the address into the resource text, and a null context leaves the
                // description untouched.
                binding?.verificationConfirmDescription?.text =
                    context?.getString(R.string.acc_email_verification_text_verify_your_email_txt)
                        ?.format(emailAddress)
            }
        }
    }

    override fun showAlreadyRegisteredError() {
        // The empty trailing lambda means that closing the dialog triggers nothing further.
        UiUtils.showDialogWithNewDesign(
            context,
            R.string.acc_email_verification_error_already_registered_email_title,
            R.string.acc_email_verification_error_already_registered_email_txt
        ) { }
    }

    override fun confirmVerificationAddress() {
        vmVerificationViewModel.confirmVerificationAddress(binding?.verificationCodeView?.text.toString(), true)
    }

    override fun verifyAddress() {
        arguments?.let {
            if (it.containsKey(VERIFICATION_ADDRESS)) {
                val emailAddress = it.getString(VERIFICATION_ADDRESS, "")

                // If there is no address argument, no request is sent.
                vmVerificationViewModel.verifyAddress(emailAddress, true)
            }
        }
    }
}
