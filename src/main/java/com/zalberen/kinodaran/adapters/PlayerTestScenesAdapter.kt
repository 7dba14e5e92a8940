/*
 * Lists the entries of the shared scenes list as a single-choice checklist, starting from the
 * scene the analytics wrapper currently holds. The chosen scene is kept in selectedScene. Each
 * bind compares its row against it, and a click updates it, redraws every row and then passes the
 * scene to itemInteractionListener.
 */
package com.zalberen.kinodaran.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalberen.kinodaran.adapters.core.BaseRecyclerViewAdapter
import com.zalberen.kinodaran.adapters.core.BaseVH
import com.zalberen.kinodaran.common.analytics.player.PlayerAnalyticsWrapper
import com.zalberen.kinodaran.common.analytics.player.Scene
import com.zalberen.kinodaran.common.analytics.player.scenes
import com.zalberen.kinodaran.databinding.RowPlayerTestSceneBinding

class PlayerTestScenesAdapter(
    playerAnalyticsLog: PlayerAnalyticsWrapper,
    private val itemInteractionListener: (Scene) -> Unit
) : BaseRecyclerViewAdapter<PlayerTestScenesAdapter.ViewHolder>() {
    private var selectedScene = playerAnalyticsLog.scene
    private val items = scenes

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            RowPlayerTestSceneBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    inner class ViewHolder(private val binding: RowPlayerTestSceneBinding) :
        BaseVH(binding.root) {
        fun bind(scene: Scene) {
            binding.apply {
                sceneName.text = scene.name
                // Only the row equal to selectedScene is checked and drawn fully opaque; the
                // others are drawn at 0.8 alpha.
                checkBox.isChecked = scene == selectedScene
                sceneName.alpha = if(scene == selectedScene) 1f else 0.8f
                root.setOnClickListener {
                    selectedScene = scene
                    // A full rebind is needed because the position of the previously checked row
                    // is not tracked, and that row must be unchecked.
                    notifyDataSetChanged()
                    itemInteractionListener(scene)
                }
            }
        }
    }
}
