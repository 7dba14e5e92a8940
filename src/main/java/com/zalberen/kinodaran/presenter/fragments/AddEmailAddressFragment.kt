/*
 * Adapts the shared verification-address screen to email addresses. On view creation it sets the
 * title and label, switches the input to email text, opens the keyboard and wires the clear
 * button. On submit, an empty field is flagged here, and any other text goes to the shared view
 * model's email check. The base class's `binding` and `vmAddVerificationAddressViewModel` are the
 * state these overrides share; they supply the email-specific navigation flag and error messages.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.core.content.ContextCompat
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.util.Navigator
import com.zalberen.kinodaran.util.UiUtils

class AddEmailAddressFragment : AddVerificationAddressFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.tvToolbarTitle?.text = getString(R.string.acc_email_verification_title)
        binding?.apply {
            activity?.let {
                // The keyboard is opened only while the fragment is attached to an activity.
                UiUtils.showKeyboard(it, verificationAddressEt)
            }
            verificationAddressEt.setBackgroundResource(R.drawable.verification_focused_edittext_bg)
            verificationAddressEt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            enterVerificationAddressTv.setText(R.string.acc_email_verification_field_name)
            clearVerificationAddressIv.setOnClickListener {
                // Empties the field completely, whereas the phone variant resets to "+".
                binding?.verificationAddressEt?.setText("")
            }
        }


    }
    /**
     * Hands the typed address and remaining attempts to the verification screen; `true` marks the
     * email path, where the phone variant passes `false`.
     */
    override fun navigateVerifyFragment(attemptsLeft: Int?) {
        activity?.let { Navigator().navigateToVerificationFragment(it,
            binding?.verificationAddressEt?.text.toString(),  attemptsLeft, true)}
    }

    override fun verifyAddress() {
        binding?.apply bind@ {
            // Only emptiness is checked locally, and any format check happens in
            // `verifyEmailAddress`.
            if (verificationAddressEt.length() == 0) {
                UiUtils.vibratePhone(activity, verificationAddressContainer)
                tvAddVerificationAddressError.visibility = View.VISIBLE
                tvAddVerificationAddressError.setText(R.string.acc_email_verification_field_error_empty_email)
                verificationAddressEt.background =
                    context?.let { ContextCompat.getDrawable(it, R.drawable.authentication_error_view_bg) }

                // Leaves the `apply` block, so an empty field never reaches the view model.
                return@bind
            }
            vmAddVerificationAddressViewModel.verifyEmailAddress(verificationAddressEt.text.toString())

        }
    }

    override fun showAlreadyRegisteredError() {
        // The trailing lambda is empty, so closing the dialog triggers nothing further.
        UiUtils.showDialogWithNewDesign(context,
            R.string.acc_email_verification_error_already_registered_email_title,
            R.string.acc_email_verification_error_already_registered_email_txt){}
    }

    override fun showInvalidFieldError() {
        // Only replaces the message text and does not make the error view visible itself.
        binding?.tvAddVerificationAddressError?.setText(R.string.acc_email_verification_field_error_invalid_email)
    }

    companion object {
        @JvmStatic
        fun newInstance() = AddEmailAddressFragment()
    }
}
