/*
 * Lets the user enter a promo code, sends it to PromoCodeViewModel and shows a progress bar until
 * the view model answers. The error LiveData hides the bar and shows a generic dialog built from
 * its pair. The success LiveData hides the bar, shows a custom success dialog and posts a fragment
 * result. The binding exists only between onCreateView and onDestroyView, so every access to it
 * goes through a null-safe call.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.analytics.screen.Screen
import com.zalberen.kinodaran.databinding.FragmentPromoCodeBinding
import com.zalberen.kinodaran.databinding.SuccessDialogWithNewDesignBinding
import com.zalberen.kinodaran.presenter.viewmodel.PromoCodeViewModel
import com.zalberen.kinodaran.util.UiUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class PromoCodeFragment : BaseFragment(Screen.SubscriptionPlans) {

    private var binding: FragmentPromoCodeBinding? = null
    private val viewModel: PromoCodeViewModel by viewModel()

    companion object {
        private const val ARG_PLAN_IDS = "param_media"

        @JvmStatic
        fun newInstance(
            plansIds: ArrayList<String>? = null,
            isFromVideoActivity: Boolean = false,
        ): PromoCodeFragment {
            return PromoCodeFragment().apply {
                arguments = Bundle().apply {
                    // Both the plan ids and the isFromVideoActivity flag are stored only when
                    // plansIds is non-null, so calling with null ids leaves an empty arguments
                    // bundle and the flag is not kept.
                    if (plansIds != null) {
                        putStringArrayList(ARG_PLAN_IDS, plansIds)
                        putBoolean("isFromVideoActivity", isFromVideoActivity)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPromoCodeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy be freed while the fragment instance itself
        // may still be held, for example on the back stack.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not register duplicates.
        viewModel.showErrorDialog.observe(viewLifecycleOwner) {
            binding?.pbLoading?.visibility = View.GONE
            UiUtils.showDialogWithNewDesign(context, it.first, it.second) {}
        }
        viewModel.showSuccessDialog.observe(viewLifecycleOwner) {
            binding?.pbLoading?.visibility = View.GONE
            showSuccessAlertDialog()
            // A listener registered with the FragmentManager under this request key receives the
            // bundle with the flag set to true.
            setFragmentResult(
                "ACCOUNT_REQUEST_KEY",
                bundleOf("UPDATE_SUBSCRIBED_INFO_KEY" to true),
            )
        }

        binding?.nextBtn?.setOnClickListener {
            // The bar shown here is hidden again only by one of the two observers above.
            binding?.pbLoading?.visibility = View.VISIBLE
            viewModel.validatePromoProfile(binding?.verificationAddressEt?.text.toString())
        }
    }

    private fun initToolbar() {
        binding?.toolbar?.imvToolbarBack?.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun showSuccessAlertDialog() {
        // The dialog is built only while the fragment has a context, so nothing is shown after it
        // detaches.
        context?.run {
            val dialog = Dialog(this)
            val dialogBinding = SuccessDialogWithNewDesignBinding.inflate(layoutInflater)
            dialog.setContentView(dialogBinding.root)
            dialogBinding.titleTextview.text = getString(R.string.acc_promo_code_alert_success_title)
            dialogBinding.descriptionTextview.text = getString(R.string.acc_promo_code_alert_success_msg)
            // OK leaves this screen through the activity's back handling, then closes the dialog.
            dialogBinding.okButton.setOnClickListener {
                activity?.onBackPressed()
                dialog.dismiss()
            }
            dialog.window?.setLayout(WRAP_CONTENT, WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.CENTER)
            dialog.window?.addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND or WindowManager.LayoutParams.FLAG_BLUR_BEHIND
            )
            // The transparent window background leaves only the layout's own drawing visible.
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.show()
        }
    }
}
