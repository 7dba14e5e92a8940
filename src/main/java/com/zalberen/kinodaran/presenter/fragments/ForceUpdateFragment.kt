package com.zalberen.kinodaran.presenter.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalberen.kinodaran.databinding.FragmentForceUpdateBinding
import com.zalberen.kinodaran.util.Navigator

/**
 * Covers the app when an update is required; its only way on is the store page.
 */
class ForceUpdateFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentForceUpdateBinding.inflate(inflater, container, false).apply {
            updateApp.setOnClickListener { startActivity(Navigator().playStoreIntent(requireContext())) }
        }.root

    companion object {
        @JvmStatic
        fun newInstance() = ForceUpdateFragment()
    }
}
