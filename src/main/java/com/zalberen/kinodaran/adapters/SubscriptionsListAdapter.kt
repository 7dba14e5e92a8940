/*
 * A list adapter that shows subscription plans as cards. Each Item pairs a plan with optional info
 * about the user's own subscription to it, and bindItems picks one of two layouts from that info.
 * Owned plans show a "manage" label, an expiry or renewal line and a provider mark. Other plans
 * show an activation label and the lowest product price. Tapping a card passes its plan to the
 * constructor callback, and for owned plans binding first copies the owned info into that plan.
 */
package com.zalberen.kinodaran.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.core.BaseListAdapter
import com.zalberen.kinodaran.adapters.core.BaseVH
import com.zalberen.kinodaran.adapters.diffutils.SubscriptionsDiffCallback
import com.zalberen.kinodaran.common.data.network.dto.MySubscriptionPlan
import com.zalberen.kinodaran.common.data.network.dto.SubscriptionPlan
import com.zalberen.kinodaran.common.manager.Provider
import com.zalberen.kinodaran.databinding.ItemSubscriptionBinding
import com.zalberen.kinodaran.util.UiUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SubscriptionsListAdapter(
    private val onItemClickListener: (SubscriptionPlan) -> Unit
) : BaseListAdapter<SubscriptionsListAdapter.Item, SubscriptionsListAdapter.SubscriptionsViewHolder>(
    SubscriptionsDiffCallback()
) {

    /**
     * Formats expiry timestamps as dot-separated two-digit day, month and year in the device
     * locale. One instance is shared by every holder of this adapter.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yy", Locale.getDefault())

    /**
     * A null subscriptionInfo means the user does not own the plan, which selects the activation
     * layout in bindItems.
     */
    data class Item(
        var subscriptionPlans: SubscriptionPlan,
        val subscriptionInfo: MySubscriptionPlan? = null
    )

    /**
     * Only the listed provider values map to a drawable. Any other string, including the empty
     * string passed for a null provider, returns null, and then no icon is set.
     */
    private fun getProviderIcon(provider: String): Int? {
        return when (provider) {
            Provider.Apple.value -> R.drawable.apple_icon
            Provider.Stripe.value -> R.drawable.stripe_icon
            Provider.Google.value -> R.drawable.google_icon
            Provider.MTS.value -> R.drawable.mts
            Provider.AmeriaBank.value -> R.drawable.payment_platforms
            else -> null
        }
    }


    /**
     * Passing false leaves attaching the row to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionsViewHolder {
        val binding =
            ItemSubscriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SubscriptionsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SubscriptionsViewHolder, position: Int) {
        holder.bindItems(position)
    }

    inner class SubscriptionsViewHolder(private val binding: ItemSubscriptionBinding) :
        BaseVH(binding.root) {

        fun bindItems(position: Int) {
            // Nothing is bound, including the click listener, when getItem yields null for this
            // position.
            getItem(position)?.let { item ->
                val subscriptionPlan = item.subscriptionPlans
                val subscriptionInfo = item.subscriptionInfo

                // INVISIBLE keeps the description's space in the layout, while GONE on the amount
                // removes the price entirely.
                if (subscriptionInfo != null) {
                    binding.subscriptionStatusContainer.visibility = View.VISIBLE
                    binding.planDescriptionContainer.visibility = View.INVISIBLE
                    binding.managePlan.text = context.getString(R.string.manage_plane)
                    binding.subscriptionAmount.visibility = View.GONE
                    binding.planTitle.text = subscriptionPlan.name
                    binding.planDescription.text = subscriptionPlan.description
                    // expiryDate is passed to Date, so it is read as epoch milliseconds. A null
                    // expiry skips this block and falls through to the run block below.
                    item.subscriptionInfo?.expiryDate?.let {
                        val formattedExpiryTime = dateFormat.format(Date(it))
                        binding.tvSubscriptionEndTime.visibility = View.VISIBLE
                        // Only an explicit true shows the renewal text and active badge. False or
                        // missing auto-renew shows the ends-on text and hides the badge.
                        val formatterText = if (item.subscriptionInfo?.autoRenewEnabled == true) {
                            val text = context.getString(R.string.subscription_next_renewal_string_format, formattedExpiryTime)
                            binding.activeStatus.visibility = View.VISIBLE
                            binding.tvSubscriptionEndTime.background = ContextCompat.getDrawable(context, R.drawable.subscription_next_time_bg)
                            binding.tvSubscriptionEndTime.setTextColor(UiUtils.getColorCompat(context, R.color.primary2))
                            text
                        } else {
                            val text = context.getString(R.string.subscription_ends_on_string_format, formattedExpiryTime)
                            binding.tvSubscriptionEndTime.background = ContextCompat.getDrawable(context, R.drawable.subscription_end_time_bg)
                            binding.tvSubscriptionEndTime.setTextColor(UiUtils.getColorCompat(context, R.color.white_color))
                            binding.activeStatus.visibility = View.GONE
                            text
                        }
                        binding.tvSubscriptionEndTime.text = String.format(formatterText)

                        if (item.subscriptionInfo?.purchaseProvider == Provider.PromoCode.value) { // Promo code purchases show a text label instead of a provider icon
                            binding.tvSubscriptionProvides.visibility = View.VISIBLE
                            binding.ivSubscriptionProvides.visibility = View.GONE
                        } else {
                            // When no icon is found, this let returns null, which makes the outer
                            // let null and triggers the run block.
                            getProviderIcon(item.subscriptionInfo?.purchaseProvider ?: "")?.let { icon ->
                                binding.tvSubscriptionProvides.visibility = View.GONE
                                binding.ivSubscriptionProvides.visibility = View.VISIBLE
                                binding.ivSubscriptionProvides.setImageDrawable(
                                    ContextCompat.getDrawable(context, icon)
                                )
                            }
                        }
                    } ?: run {
                        // No expiry date or no known provider icon
                        binding.tvSubscriptionEndTime.visibility = View.GONE
                    }
                    // This mutates the plan object held by the item, so the click callback
                    // receives a plan carrying its subscription info.
                    subscriptionPlan.mySubscriptionPlan = item.subscriptionInfo
                } else {
                    binding.subscriptionStatusContainer.visibility = View.GONE
                    binding.planDescriptionContainer.visibility = View.VISIBLE
                    binding.managePlan.text = context.getString(R.string.proceed_to_activation)
                    binding.subscriptionAmount.visibility = View.VISIBLE
                    binding.planTitle.text = subscriptionPlan.name
                    binding.planDescription.text = subscriptionPlan.description
                    // Shows the price of the cheapest product by micros. A product with null
                    // micros counts as 0, so it wins the comparison. A null or empty product list
                    // yields null text.
                    binding.subscriptionAmount.text =
                        subscriptionPlan.inAppProducts?.minByOrNull { it?.priceAmountMicrosFromGoogle ?: 0L }?.priceFromGoogle

                }

                // The listener is replaced on every bind, so a recycled holder always reports the
                // plan it currently shows.
                binding.subscriptionContainer.setOnClickListener {
                    onItemClickListener.invoke(subscriptionPlan)
                }
            }
        }
    }
}
