/*
 * Lists audio configurations and lets the user pick one by tapping its row. Each row shows its
 * display name, with the selection icon and white text when the config is enabled, and a hidden
 * icon with muted text otherwise. A tap marks the tapped config as the enabled one, calls the
 * listener, and rebinds every row so the old selection is cleared.
 */
package com.zalberen.kinodaran.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.core.BaseVH
import com.zalberen.kinodaran.common.models.AudioConfig
import com.zalberen.kinodaran.databinding.ItemAudioSettingsBinding

/**
 * Items in data are changed in place on selection, so the caller's AudioConfig objects carry the
 * new enabled flags.
 */
class AudioSettingsAdapter(
    private val data: List<AudioConfig>,
    private val onItemClickListener: () -> Unit
) :
    RecyclerView.Adapter<AudioSettingsAdapter.AudioSettingsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioSettingsViewHolder {
        return AudioSettingsViewHolder(
            ItemAudioSettingsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: AudioSettingsViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return data.size
    }


    inner class AudioSettingsViewHolder(private val binding: ItemAudioSettingsBinding) :
        BaseVH(
            binding.root
        ) {
        fun bind(position: Int) {
            val item = data[position]

            binding.audioSetting.text = item.displayName

            if (item.enabled) {
                binding.audioSettingIcon.visibility = View.VISIBLE
                binding.audioSetting.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white_color
                    )
                )
            } else {
                // INVISIBLE instead of GONE keeps the icon's space, so names stay aligned whether
                // or not a row is selected.
                binding.audioSettingIcon.visibility = View.INVISIBLE
                binding.audioSetting.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.neutrals_light_4
                    )
                )
            }

            itemView.setOnClickListener {
                // Each config equal to the clicked one becomes enabled and every other one
                // disabled; map is used here only for this side effect.
                data.map { it.enabled = it == item }
                onItemClickListener()
                // A full refresh is needed because the previously enabled row also changes.
                notifyDataSetChanged()
            }
        }
    }
}
