/*
 * Shows the available subscription plans in a list, each paired with the user's matching owned
 * subscription, and lets the user open a plan or restore purchases. The plan catalogue comes from
 * SubscriptionPlansViewModel. The owned plans are either fetched through that view model or pushed
 * in by ActivitySharedViewModel. Both sources meet in generateSubscriptionsListAdapterData, and a
 * fresh adapter is then built on the main thread. The merged list is kept in the plans field,
 * which the restore button reads, so restore does nothing until the first load has finished. Every
 * view access goes through the nullable binding, so callbacks that arrive after onDestroyView
 * touch no views.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.SubscriptionsListAdapter
import com.zalberen.kinodaran.common.analytics.AnalyticsEvent
import com.zalberen.kinodaran.common.analytics.AnalyticsEventType
import com.zalberen.kinodaran.common.analytics.screen.Screen
import com.zalberen.kinodaran.common.data.network.dto.MySubscriptionPlan
import com.zalberen.kinodaran.common.data.network.dto.SubscriptionPlan
import com.zalberen.kinodaran.databinding.FragmentSubscriptionPlansBinding
import com.zalberen.kinodaran.databinding.SuccessDialogWithNewDesignBinding
import com.zalberen.kinodaran.presenter.viewmodel.ActivitySharedViewModel
import com.zalberen.kinodaran.presenter.viewmodel.SubscriptionPlansViewModel
import com.zalberen.kinodaran.util.Navigator
import com.zalberen.kinodaran.util.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SubscriptionPlansFragment : BaseFragment(Screen.SubscriptionPlans) {

    /**
     * Non-null only between onCreateView and onDestroyView; the background loads reach views only
     * through safe calls on it.
     */
    private var binding: FragmentSubscriptionPlansBinding? = null
    /**
     * Last merged list shown in the RecyclerView; it stays null until the first load completes,
     * and the restore click returns early while it is null.
     */
    private var plans: List<SubscriptionsListAdapter.Item>? = null

    /**
     * Passes the plan id list from the arguments to the view model, or null when newInstance was
     * given no ids, because the key is then never written.
     */
    private val vmSubscriptionPlansViewModel: SubscriptionPlansViewModel by viewModel {
        parametersOf(this.arguments?.getStringArrayList(ARG_PLAN_IDS))
    }

    private val activitySharedViewModel: ActivitySharedViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSubscriptionPlansBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fires when another screen posts a result under "requestKey". It reloads the owned plans
        // with force set to true and shows the success dialog, with the plan name falling back to
        // an empty string when the bundle lacks it.
        parentFragmentManager.setFragmentResultListener("requestKey", this) { _, bundle ->
            initSubscriptionPlansAdapter(true)
            val planName = bundle.getString("SubscriptionPlanName", "")
            showSuccessAlertDialog(planName)
        }
        initToolbar()
        initSubscriptionPlansAdapter()
        // The emitted value is ignored; any emission reloads the owned plans without forcing the
        // network.
        vmSubscriptionPlansViewModel.updateAdapterData.observe(viewLifecycleOwner) {
            lifecycleScope.launch(Dispatchers.IO) {
                initSubscriptionPlansAdapter()
            }
        }
        // Here the owned plans arrive ready-made, so the list is rebuilt from them directly and no
        // fetch is made.
        activitySharedViewModel.subscriptionsUpdatedLiveData().observe(viewLifecycleOwner) { mySubscriptionPlans ->
            lifecycleScope.launch(Dispatchers.IO) {
                initSubscriptionPlansAdapter(mySubscriptionPlans)
            }
        }
        vmSubscriptionPlansViewModel.showPopup.observe(viewLifecycleOwner) { popup ->
            binding?.subscriptionPlansPbLoading?.visibility = View.GONE
            when (popup) {
                SubscriptionPlansViewModel.ShowPopup.NothingToRestore -> {
                    context?.let {
                        UiUtils.showDialogWithNewDesign(
                            context = it,
                            titleRes = R.string.sub_details_restore_nothing_to_restore_title,
                            messageRes = R.string.sub_details_restore_nothing_to_restore_msg,
                            onDismiss = {}
                        )
                    }
                }
                SubscriptionPlansViewModel.ShowPopup.CountExpired -> {
                    UiUtils.showDialogWithNewDesign(
                        context = context,
                        titleRes = R.string.acc_phone_verification_error_number_of_tries_exceeded_title,
                        messageRes = R.string.acc_phone_verification_error_number_of_tries_exceeded_txt,
                        onDismiss = {}
                    )
                }
                else -> {}
            }
        }

        binding?.tvRestorePurchase?.setOnClickListener {
            doIfNetworkAvailable {
                binding?.subscriptionPlansPbLoading?.visibility = View.VISIBLE
                // Restore works on the merged items, so it needs the list that the adapter setup
                // stored in plans.
                vmSubscriptionPlansViewModel.onRestoreClick(
                    subscriptionPlans = plans ?: return@doIfNetworkAvailable
                )
            }
        }
    }

    /**
     * With getFromNetwork true the owned plans are requested with force = true; the default false
     * leaves that choice to the view model.
     */
    private fun initSubscriptionPlansAdapter(getFromNetwork: Boolean = false) {
        lifecycleScope.launch(Dispatchers.IO) {
            val mySubscriptionPlans = vmSubscriptionPlansViewModel.getMySubscriptionPlans(
                force = getFromNetwork
            )
            initSubscriptionPlansAdapter(mySubscriptionPlans)
        }
    }

    /**
     * Called from IO coroutines. It fetches the plan catalogue, merges it with the owned plans off
     * the main thread, and then hops to Main for all view work.
     */
    private suspend fun initSubscriptionPlansAdapter(mySubscriptionPlans: List<MySubscriptionPlan>) {
        val subscriptionPlans = vmSubscriptionPlansViewModel.getSubscriptionPlans()
        val plans = generateSubscriptionsListAdapterData(
            subscriptionPlans = subscriptionPlans,
            mySubscriptionPlan = mySubscriptionPlans
        )
        // Views may only be touched on the main thread, and every caller of this method runs on
        // Dispatchers.IO.
        lifecycleScope.launch(Dispatchers.Main) {
            binding?.subscriptionPlansPbLoading?.visibility = View.GONE
            val adapter = SubscriptionsListAdapter { plan ->
                sendSubscriptionPlanClickEvent(planId = plan.id)
                // When opened with isFromVideoActivity true, navigation goes through the activity;
                // otherwise it goes through the host fragment.
                if (arguments?.getBoolean("isFromVideoActivity",false) == true) {
                    Navigator().navigateToSubscriptionsFragment(activity,plan)
                } else {
                    Navigator().navigateToSubscriptionsFragment(getHostFragment(),plan)
                }
            }
            // Configure the 'Restore' button only AFTER the plans list is initialized and loaded.
            binding?.tvRestorePurchase?.visibility = if (plans.isNotEmpty()) View.VISIBLE else View.GONE
            // The restore button is enabled only when at least one plan exists; a null catalogue
            // becomes an empty list, which hides it.
            binding?.tvRestorePurchase?.isActivated = plans.isNotEmpty()
            binding?.tvRestorePurchase?.isFocusable = plans.isNotEmpty()

            // Qualified to reach the field, because a local named plans shadows it.
            this@SubscriptionPlansFragment.plans = plans
            adapter.submitList(plans)
            // Each reload builds a new adapter and layout manager instead of updating the existing
            // ones.
            binding?.rvSubscriptionPlans?.adapter = adapter
            val lm = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding?.rvSubscriptionPlans?.layoutManager = lm
        }
    }

    private fun sendSubscriptionPlanClickEvent(planId: String) =
        analytics.logEvent(AnalyticsEvent(AnalyticsEventType.SubscriptionPlanClick).apply {
            data["subscription_id"] = planId
        })

    private fun generateSubscriptionsListAdapterData(
        subscriptionPlans: List<SubscriptionPlan>?,
        mySubscriptionPlan: List<MySubscriptionPlan>?
    ): List<SubscriptionsListAdapter.Item> {
        // For each plan, takes the first owned entry whose subscriptionPlanId equals the plan id,
        // or null if none matches. For example, plans A and B with owned [B] yield Item(A, null)
        // and Item(B, ownedB).
        return subscriptionPlans?.map { plan ->
            val planMy =
                mySubscriptionPlan?.firstOrNull { it.subscriptionPlanId == plan.id }
            SubscriptionsListAdapter.Item(
                subscriptionPlans = plan,
                subscriptionInfo = planMy
            )
        } ?: emptyList()
    }

    private fun initToolbar() {
        binding?.imvToolbarBack?.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Builds a one-off centered dialog from its own binding; this local binding shadows the
     * fragment field.
     */
    private fun showSuccessAlertDialog(planName: String){
        context?.let { context ->
            val dialog = Dialog(context)
            val binding = SuccessDialogWithNewDesignBinding.inflate(layoutInflater)
            dialog.setContentView(binding.root)

            // Fills the localized success template with the plan name through String.format.
            val description = String.format(context.getString(R.string.subscription_success_alert_message), planName)
            binding.descriptionTextview.text = description

            binding.okButton.setOnClickListener {
                dialog.dismiss()
            }

            // Wrap-content size keeps the dialog at its layout's size, centered, with blur and dim
            // behind it.
            dialog.window?.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.CENTER)
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND or WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // The transparent window background lets the layout's own background shape show
            // without the default frame.
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

            dialog.show()
        }
    }

    companion object {
        /**
         * Bundle key under which the plan id list is stored and read back by the view model setup.
         */
        private const val ARG_PLAN_IDS = "param_media"

        @JvmStatic
        fun newInstance(plansIds: ArrayList<String>? = null, isFromVideoActivity: Boolean = false): SubscriptionPlansFragment {
            SubscriptionPlansFragment().apply {
                arguments = Bundle().apply {
                    // When plansIds is null the key is left out, so reading the list yields null.
                    if(plansIds != null){
                        putStringArrayList(ARG_PLAN_IDS, plansIds)
                    }
                    putBoolean("isFromVideoActivity",isFromVideoActivity)

                }
                // Returns the configured fragment directly out of the apply block.
                return this
            }
        }
    }
}
