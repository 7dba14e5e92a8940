/*
 * Shows subscription plans as a list, one row per InAppProduct, with the plan's total price, its
 * length and, for multi-month plans, the saving against a monthly baseline plus a styled per-month
 * price line. The host sets that baseline through setOneMonthPrice before rows are bound, because
 * every savings figure reads the stored price. Binding a row also logs an analytics event and
 * wires a click that hands the product to onItemClickListener. The last row in the list is styled
 * as the best offer.
 */
package com.zalberen.kinodaran.adapters

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.core.BaseListAdapter
import com.zalberen.kinodaran.adapters.core.BaseVH
import com.zalberen.kinodaran.adapters.diffutils.SubscriptionPeriodsDiffCallback
import com.zalberen.kinodaran.common.analytics.AnalyticsEvent
import com.zalberen.kinodaran.common.analytics.AnalyticsEventType
import com.zalberen.kinodaran.common.analytics.impl.AppAnalytics
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.InAppProduct
import com.zalberen.kinodaran.databinding.ItemSubscriptionPeriodBinding
import com.zalberen.kinodaran.util.DebounceClickListener

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import kotlin.math.roundToInt

class SubscriptionPeriodsListAdapter(
    private val analytics: AppAnalytics,
    val onItemClickListener: (InAppProduct) -> Unit
) :
    BaseListAdapter<SubscriptionPeriodsListAdapter.Item, SubscriptionPeriodsListAdapter.SubscriptionPeriodsViewHolder>(
        SubscriptionPeriodsDiffCallback()
    ) {
    /**
     * Wraps a product that may be null; a row whose product is null returns early from binding and
     * is left unfilled.
     */
    data class Item(
        var inAppProduct: InAppProduct?
    )

    /**
     * Monthly baseline price for the savings figures; it stays 0.0 until setOneMonthPrice runs.
     */
    private var priceOneMonth: Double = 0.0
    private var currency: String = ""

    inner class SubscriptionPeriodsViewHolder(private val binding: ItemSubscriptionPeriodBinding) :
        BaseVH(binding.root) {

        @SuppressLint("SetTextI18n", "StringFormatInvalid", "StringFormatMatches")
        fun bindItems(position: Int) {
            val item = getItem(position) ?: return
            val inAppProduct = item.inAppProduct ?: return

            // The final position gets the best-offer background and a visible blur layer.
            if (position == itemCount - 1) {
                binding.container.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_subscriptions_period_best_offer)
                binding.blurBackground.visibility = View.VISIBLE
            }

            // Prefers the store price in micros scaled to units, so 23880000 becomes 23.88;
            // otherwise it uses the product's own price, then 0.0.
            val totalPrice = inAppProduct.priceAmountMicrosFromGoogle?.div(1_000_000.0)
                ?: (inAppProduct.price ?: 0.0)

            // This runs on every bind, so a row that is bound again logs another event.
            val event = AnalyticsEvent(AnalyticsEventType.SubscriptionPlanList)
            event.data["googleIdentifier"] = inAppProduct.googleIdentifier ?: "defaultIdentifier"
            event.data["priceCurrencyCode"] = inAppProduct.priceCurrencyCode ?: "priceCurrencyCode"
            event.data["monthCount"] = inAppProduct.monthCount ?: "monthCount"
            event.data["price"] = inAppProduct.monthCount ?: "price"
            event.data["priceOneMonth"] = priceOneMonth
            analytics.logEvent(event)

            // The per-month amount view is hidden on every row; the per-month line is shown
            // through periodPercentage instead.
            binding.periodAmountPerMonth.visibility = View.GONE
            if (inAppProduct.monthCount != 1) {
                binding.bestOffer.visibility = View.VISIBLE
                // Saving against the monthly baseline, rounded: with priceOneMonth 2.99 and a
                // 12-month total of 23.88, the monthly share is 1.99, and (2.99 - 1.99) / 2.99 *
                // 100 ≈ 33.4 is shown as "33%". A null monthCount divides by 1.
                binding.bestOffer.text = String.format(
                    "%d%%",
                    (((priceOneMonth - totalPrice / (inAppProduct.monthCount
                        ?: 1)) / priceOneMonth * 100)).roundToInt()
                )
                binding.periodAmountPerMonth.text =
                    context.getString(R.string.per_month_string_format)

                val pricePerMonth = getFormattedPrice(
                    inAppProduct.priceCurrencyCode,
                    totalPrice / (inAppProduct.monthCount ?: 1)
                )
                // The price comes first in this text, so the styling step finds it at index 0.
                val fullText = String.format(
                    "%s %s",
                    pricePerMonth,
                    context.getString(R.string.per_month_string_format)
                )

                updatePayEveryMonthStyles(pricePerMonth, fullText)
            } else {
                binding.periodPercentage.text = context.getString(R.string.monthly_payment)
            }

            // The total shows the store's preformatted price string, not totalPrice.
            binding.periodAmount.text = inAppProduct.priceFromGoogle
            binding.period.text = getStringFromPeriod(inAppProduct.monthCount)

            binding.root.setOnClickListener(DebounceClickListener {
                onItemClickListener(inAppProduct)
            })
        }

        private fun getFormattedPrice(currency: String?, price: Double): String {
            // A null currency code falls back to "USD", and an unknown code makes
            // Currency.getInstance throw IllegalArgumentException. The English locale fixes where
            // the symbol goes and which decimal separator is used.
            val c = Currency.getInstance(currency ?: "USD")
            val f = NumberFormat.getCurrencyInstance(Locale("en"))
            f.currency = c
            var formattedPrice: String = f.format(price)

            // Drop the country letters in front of the currency symbol (e.g. "US$" -> "$")
            formattedPrice = formattedPrice.replace(Regex("[A-Z]{1,2}(?=\\p{Sc})"), "")

            return formattedPrice
        }

        @SuppressLint("StringFormatInvalid", "StringFormatMatches")
        private fun getStringFromPeriod(period: Int?): String {
            // Any value other than 1, null included, uses the months format string with the count
            // as its argument.
            return if (period != 1)
                String.format(
                    context.getString(R.string.period_months_string_format, period)
                ) else context.getString(R.string.period_one_month)
        }

        /**
         * Colours and bolds only the price part of fullText, with both spans over the same range.
         * A null pricePerMonth leaves periodPercentage unchanged.
         */
        private fun updatePayEveryMonthStyles(pricePerMonth: String?, fullText: String) {
            pricePerMonth?.let {
                val startIndex = fullText.indexOf(it)
                val spannable = SpannableString(fullText)

                spannable.setSpan(
                    ForegroundColorSpan(getColor(R.color.neutrals_light_2)),
                    startIndex,
                    startIndex + pricePerMonth.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndex,
                    startIndex + pricePerMonth.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                binding.periodPercentage.text = spannable
            }
        }
    }

    /**
     * Null inputs fall back to 2.99 and "USD". Call this before rows are bound, since binding
     * reads priceOneMonth.
     */
    fun setOneMonthPrice(priceOneMonth: Double?, currency: String?) {
        this.priceOneMonth = priceOneMonth ?: 2.99
        this@SubscriptionPeriodsListAdapter.currency = currency ?: "USD"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionPeriodsViewHolder {
        // Inflated with attachToParent false, so RecyclerView attaches the row view itself.
        val binding = ItemSubscriptionPeriodBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SubscriptionPeriodsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SubscriptionPeriodsViewHolder, position: Int) =
        holder.bindItems(position)
}
