package com.zalberen.kinodaran.adapters.core

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Common parent of the app's list adapters; submitList diffs with the given callback.
 */
abstract class BaseListAdapter<Item, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<Item>) :
    ListAdapter<Item, VH>(diffCallback)
