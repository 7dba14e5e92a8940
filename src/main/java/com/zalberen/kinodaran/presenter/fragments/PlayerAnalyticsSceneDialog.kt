/*
 * Dialog that lists test scenes from the shared PlayerAnalyticsWrapper and lets the user pick one.
 * Picking a scene clears the current player logs, stores the scene in the wrapper and dismisses
 * the dialog. PlayerBaseFragment reads that scene when test scenes are enabled.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zalberen.kinodaran.adapters.PlayerTestScenesAdapter
import com.zalberen.kinodaran.common.analytics.player.PlayerAnalyticsWrapper
import com.zalberen.kinodaran.databinding.FragmentPlayerAnalyticsSceneDialogBinding
import org.koin.android.ext.android.getKoinScope

class PlayerAnalyticsSceneDialog: DialogFragment() {

    private val playerAnalyticsWrapper: PlayerAnalyticsWrapper by lazy {
        getKoinScope().get()
    }

    private var binding: FragmentPlayerAnalyticsSceneDialogBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPlayerAnalyticsSceneDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initScenesAdapter()
    }

    private fun initScenesAdapter() {
        // The adapter receives the whole wrapper. In the callback, logs are cleared before the new
        // scene is set, so logs from an earlier scene do not mix with the new one.
        binding?.scenesRv?.adapter = PlayerTestScenesAdapter(playerAnalyticsWrapper) { scene ->
            playerAnalyticsWrapper.log.playerLogs.clear()
            playerAnalyticsWrapper.scene = scene
            dismiss()
        }
    }
}
