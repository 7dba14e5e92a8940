/*
 * Shows a fixed list of UserFeatures as rows with a title and an image, both taken from resources.
 * A tap on a row passes that row's item to the OnFeatureSelectionListener given at construction.
 */
package com.zalberen.kinodaran.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalberen.kinodaran.adapters.core.BaseVH
import com.zalberen.kinodaran.databinding.ItemUserFeatureBinding
import com.zalberen.kinodaran.models.UserFeatures
import com.zalberen.kinodaran.util.DebounceClickListener

class AccountAdapter(
  private val baseContext: Context,
  private val features: List<UserFeatures>,
  private val listener: OnFeatureSelectionListener
) : RecyclerView.Adapter<AccountAdapter.AccountViewHolder>() {
  @SuppressLint("ClickableViewAccessibility")
  inner class AccountViewHolder(private val binding: ItemUserFeatureBinding) :
    BaseVH(binding.root) {
    @SuppressLint("ClickableViewAccessibility")
    fun bindAccount(position: Int) {
      val item = getItem(position)
      // item.title is a string resource id resolved through baseContext, and item.image is used
      // directly as an image resource id.
      binding.tvAccountFeatureTitle.text = baseContext.getString(item.title)
      binding.ivAccountFeatureImage.setImageResource(item.image)

      // A new DebounceClickListener is set on every bind, so the callback always refers to the
      // item currently bound to this row.
      binding.root.setOnClickListener(
        DebounceClickListener {
          listener.onFeatureSelected(item)
        }
      )
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
    val from = LayoutInflater.from(parent.context)
    val binding = ItemUserFeatureBinding.inflate(from, parent, false)
    return AccountViewHolder(binding)
  }

  override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
    holder.bindAccount(position)
  }

  override fun getItemCount() = features.size

  /**
   * Indexes features directly, so any position outside 0 until itemCount throws
   * IndexOutOfBoundsException.
   */
  fun getItem(position: Int): UserFeatures {
    return features[position]
  }

  interface OnFeatureSelectionListener {
    fun onFeatureSelected(accountFeatureItem: UserFeatures)
  }
}
