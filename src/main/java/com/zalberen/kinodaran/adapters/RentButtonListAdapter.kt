/*
 * Builds a horizontal set of rent buttons from an optional list of key/label pairs. Each pair's
 * second value fills the `R.string.rent` text, and its first value is passed to the click
 * callback. When `isPrimary` is set, the button at position 0 gets an accent tint and a `primary2`
 * text colour. A null list yields zero rows, so no holder is ever bound against it.
 */
package com.zalberen.kinodaran.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.core.BaseVH
import com.zalberen.kinodaran.databinding.ItemRentButtonBinding

/**
 * `data` pairs are read as (key, label): the key is reported on click and the label is shown on
 * the button.
 */
class RentButtonListAdapter(
    private val data: ArrayList<Pair<String, String>>?,
    private val isPrimary: Boolean,
    private val onItemClickListener: (key: String) -> Unit
) :
    PaginationRecyclerViewAdapter() {

    inner class RentButtonListViewHolder(private val binding: ItemRentButtonBinding) : BaseVH(binding.root) {
        fun bindItems(position: Int) {
            // A null list is skipped here as well, though `getItemCount` already reports 0 in that
            // case.
            data?.let {
                val item = it[position]

                item?.let {
                    // The first button is highlighted when the list is primary
                    if (isPrimary && position == 0) {
                        binding.rentButton.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.colorAccent
                            )
                        )
                        binding.rentButton.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.primary2
                            )
                        )
                    }

                    // For example, a pair ("hd", "4.99") renders `R.string.rent` formatted with
                    // "4.99", and a click reports "hd".
                    binding.rentButton.text = context.getString(
                        R.string.rent,
                        item.second
                    )

                    itemView.setOnClickListener {
                        onItemClickListener.invoke(item.first)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RentButtonListViewHolder(
            ItemRentButtonBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    /**
     * The parameter uses the general holder type from the pagination base class; any holder that
     * is not a rent button holder is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RentButtonListViewHolder -> holder.bindItems(position)
        }
    }

    override fun getItemCount() = data?.size ?: 0
}
