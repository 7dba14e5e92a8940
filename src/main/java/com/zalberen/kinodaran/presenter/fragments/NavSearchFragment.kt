/*
 * Hosts the search tab. It inflates a bare container, then asks Navigator to put the search screen
 * into it.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zalberen.kinodaran.databinding.FragmentNavSearchBinding
import com.zalberen.kinodaran.util.Navigator

/**
 * Container of the search tab: its screens stack in this fragment's child manager.
 */
class NavSearchFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentNavSearchBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, after the container view exists, with this fragment passed
        // as the host.
        Navigator().navigateToSearch(this)
    }

    companion object {
        @JvmStatic
        fun newInstance() = NavSearchFragment()
    }
}
