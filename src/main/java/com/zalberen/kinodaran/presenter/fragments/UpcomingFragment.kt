/*
 * Shows the upcoming list from UpcomingViewModel in a RecyclerView that uses the view model's own
 * adapter, and turns view-model events into screen actions. URI events launch an ACTION_VIEW
 * intent, and error events show an alert that carries the supplied retry action. Each
 * selected-language emission reloads the list. Scrolling near the end asks the view model for the
 * next page. The binding exists only between onCreateView and onDestroyView.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.analytics.screen.Screen
import com.zalberen.kinodaran.databinding.FragmentUpcomingBinding
import com.zalberen.kinodaran.presenter.viewmodel.UpcomingViewModel
import com.zalberen.kinodaran.util.EndlessRecyclerViewScrollListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class UpcomingFragment : BaseFragment(Screen.Upcoming) {

    private var binding: FragmentUpcomingBinding? = null
    val vm: UpcomingViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentUpcomingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vm.apply {
            // Each emitted Uri is handed to whatever activity handles ACTION_VIEW for it.
            openWebPage.observe(viewLifecycleOwner) {
                Intent(Intent.ACTION_VIEW).apply {
                    data = it
                    startActivity(this)
                }
            }

            showErrorAlert.observe(viewLifecycleOwner) { showErrorAlert(it) }
        }

        // This runs on every language emission, including the current value when observation
        // starts. When offline, the reload is kept as the alert's action rather than dropped.
        vm.selectedLanguageLiveData.observe(viewLifecycleOwner) {
            if (networkManager.isInternetOn()) {
                vm.getList(true)
            } else {
                showErrorAlert {
                    vm.getList(true)
                }
            }
        }

        binding?.rvUpcoming?.adapter = vm.adapter

        // The cast throws unless rvUpcoming already has a LinearLayoutManager, and nothing in this
        // file sets one.
        val layoutManager = binding?.rvUpcoming?.layoutManager as LinearLayoutManager
        val scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // The page number from the endless-scroll listener is forwarded unchanged.
                vm.scrollListener(page)
            }
        }
        binding?.rvUpcoming?.addOnScrollListener(scrollListener)
    }

    override fun onPause() {
        super.onPause()
        vm.adapter.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to the destroyed view, and later binding?.
        // calls do nothing.
        binding = null
    }

    private fun showErrorAlert(action: () -> Unit){
        // A detached fragment shows nothing, since requireContext would throw without a host.
        if (activity == null)
            return

        requireContext().also {
            showErrorAlert(
                it,
                R.string.warning,
                R.string.something_went_wrong,
                action,
            )
        }
    }


    companion object {
        fun newInstance() = UpcomingFragment()
    }
}
