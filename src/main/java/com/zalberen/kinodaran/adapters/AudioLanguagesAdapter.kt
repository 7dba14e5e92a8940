/*
 * Shows a list of audio languages in a RecyclerView and reports the id of a tapped row to the
 * listener given in the constructor. onCreateViewHolder inflates one row binding per holder,
 * onBindViewHolder passes only the position, and the inner holder reads the item through the
 * adapter's getItem. Enabled languages get white text and a visible check mark, while the others
 * get the inactive colour and a hidden one.
 */
package com.zalberen.kinodaran.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.core.BaseRecyclerViewAdapter
import com.zalberen.kinodaran.adapters.core.BaseVH
import com.zalberen.kinodaran.common.models.AudioLanguage
import com.zalberen.kinodaran.databinding.ItemLanguageBinding

class AudioLanguagesAdapter(
    private val languages: List<AudioLanguage>,
    private val languageSelectedListener: (String) -> Unit
) : BaseRecyclerViewAdapter<AudioLanguagesAdapter.LanguageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        return LanguageViewHolder(
            ItemLanguageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    /**
     * Indexes the list directly, so a position outside 0 until languages.size throws.
     */
    fun getItem(position: Int) = languages[position]

    inner class LanguageViewHolder(
        private val binding: ItemLanguageBinding
    ) : BaseVH(binding.root) {
        fun bind(position: Int) {
            val item = getItem(position)
            binding.apply {
                language.text = item.displayName
                language.setTextColor(
                    ContextCompat.getColor(
                        root.context,
                        if (item.enabled) R.color.white_color else R.color.inactive_slider_bg_color
                    )
                )
                // Disabled languages keep the check mark's space in the layout
                check.visibility = if (item.enabled) View.VISIBLE else View.INVISIBLE
                // The click is set on disabled rows too, so they still report their id.
                root.setOnClickListener {
                    languageSelectedListener.invoke(item.id)
                }
            }
        }
    }
}
