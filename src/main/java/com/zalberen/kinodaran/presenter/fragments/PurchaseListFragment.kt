/*
 * Shows the user's purchased media in a paged grid and reacts to the view model's loading, success
 * and error states. onViewCreated sets up the toolbar, builds the grid with its endless scroll
 * listener, subscribes to the purchased-list LiveData, and then, if the network is available,
 * resets the listener and asks the view model for the first page. Scrolling toward the end calls
 * loadMore with the listener's page number, and each successful result goes through updateList.
 * The binding exists only between onCreateView and onDestroyView, so every view access goes
 * through a null-safe call.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.MediaBaseAdapter
import com.zalberen.kinodaran.adapters.SpaceItemDecoration
import com.zalberen.kinodaran.common.models.MediaBase
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.databinding.FragmentMyPurchasesBinding
import com.zalberen.kinodaran.presenter.viewmodel.PurchaseViewModel
import com.zalberen.kinodaran.util.EndlessRecyclerViewScrollListener
import com.zalberen.kinodaran.util.ErrorUtils
import com.zalberen.kinodaran.util.Navigator
import com.zalberen.kinodaran.util.OnBackPressedListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchaseListFragment : BaseFragment(), OnBackPressedListener {

    /**
     * Cleared in onDestroyView so the fragment does not keep the old view hierarchy alive while
     * only the fragment instance remains.
     */
    private var binding: FragmentMyPurchasesBinding? = null

    internal val vmPurchaseViewModel : PurchaseViewModel by viewModel()
    /**
     * Assigned only inside initPurchaseList, which must run before onViewCreated calls resetState
     * on it.
     */
    private lateinit var scrollListener: EndlessRecyclerViewScrollListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMyPurchasesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initPurchaseList()
        observePurchasedList()
        doIfNetworkAvailable {
            // Resetting before the first request makes the listener's paging start over for a
            // freshly created view.
            scrollListener.resetState()
            vmPurchaseViewModel.getPurchasedMediaList()
        }
    }

    private fun initToolbar() {
        binding?.toolbar?.tvToolbarTitle?.text = getString(R.string.account_purchased_list)
        binding?.toolbar?.tvToolbarTitle?.visibility = View.VISIBLE
        binding?.toolbar?.imvToolbarBack?.setOnClickListener{
            val navigator = Navigator()
            navigator.navigateBackToAccount(requireActivity())
        }
    }

    private fun observePurchasedList() {
        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, and it
        // keeps observers from piling up when the view is recreated.
        vmPurchaseViewModel.getPurchasedList.observe(viewLifecycleOwner) { resource ->
            when (resource?.status) {
                Status.LOADING -> {
                    binding?.progressLayout?.pbLoading?.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {
                    // A SUCCESS result with null data changes nothing, so the loading indicator
                    // stays visible.
                    resource.data?.let{
                        binding?.progressLayout?.pbLoading?.visibility = View.GONE
                        updateList(it)
                    }
                }
                Status.ERROR -> {
                    binding?.progressLayout?.pbLoading?.visibility = View.GONE
                    ErrorUtils.handleError(requireContext(), resource.exception)
                }
                else -> {}
            }
        }
    }

    private fun initPurchaseList() {
        // A tablet shows a grid four columns wide and a phone two, so eight items fill two rows on
        // a tablet and four on a phone.
        val columnCount = if (isTablet) 4 else 2
        context?.let {
            val layoutManager = GridLayoutManager(it, columnCount)
            // The adapter starts with an empty list, and rows arrive only through updateList.
            val gridAdapter = MediaBaseAdapter(it, ArrayList(), mediaItemInteractionListener)
            binding?.rvMyPurchaseItems?.adapter = gridAdapter
            binding?.rvMyPurchaseItems?.layoutManager = layoutManager
            // The listener works out the page from the grid layout manager, and the view model
            // loads that page.
            scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    vmPurchaseViewModel.loadMore(page)
                }
            }
            binding?.rvMyPurchaseItems?.addOnScrollListener(scrollListener)
            binding?.rvMyPurchaseItems?.addItemDecoration(
                SpaceItemDecoration(
                    it.resources.getDimensionPixelSize(R.dimen.home_category_items_spacing),
                    false)
            )
        }
    }

    private val mediaItemInteractionListener = object : MediaBaseAdapter.ItemInteractionListener {
        override fun onItemClicked(item: MediaBase) {
            navigateToDetails(item.id, true, false)
        }
    }

    private fun updateList(purchaseList: List<MediaBase>) {
        // An empty result removes the grid's child views directly and shows the empty-state text,
        // and it leaves the adapter's data as it was.
        if (purchaseList.isNotEmpty()) {
            binding?.tvNoMyPurchasesItems?.visibility = View.GONE
            val gridAdapter = binding?.rvMyPurchaseItems?.adapter
            (gridAdapter as? MediaBaseAdapter)?.updatePurchaseList(purchaseList)
        } else {
            binding?.rvMyPurchaseItems?.removeAllViewsInLayout()
            binding?.tvNoMyPurchasesItems?.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Builds the fragment without arguments, since it needs no input to load its list.
         */
        fun newInstance() = PurchaseListFragment()
    }

    /**
     * Returning true tells the caller that the back press was consumed after navigating to the
     * account screen.
     */
    override fun handleBackPress(): Boolean {
        val navigator = Navigator()
        navigator.navigateBackToAccount(requireActivity())
        return true
    }
}
