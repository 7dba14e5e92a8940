/*
 * Hosts the home tab. It inflates a bare container, then asks Navigator to put the home screen
 * into it.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zalberen.kinodaran.databinding.FragmentNavHomeBinding
import com.zalberen.kinodaran.util.Navigator

/**
 * Container of the home tab: its screens stack in this fragment's child manager.
 */
class NavHomeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentNavHomeBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, after the container view exists, with this fragment passed
        // as the host.
        Navigator().navigateToHome(this)
    }

    companion object {
        @JvmStatic
        fun newInstance() = NavHomeFragment()
    }
}
