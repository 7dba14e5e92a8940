/*
 * Shows the user's continue-watching (seen) list as a paged grid in which items can be opened or,
 * in edit mode, removed. onViewCreated asks for page 0, and updateList then fills both mutableList
 * and the adapter. The scroll listener appends later pages until the server marks one as last.
 * Removal goes through the view model, and the isRemoved LiveData drives the spinner, the empty
 * state and the scroll restore. While the fragment is resumed, an UpdateSeenList event clears
 * everything and reloads from page 0.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.AccountMediaAdapter
import com.zalberen.kinodaran.adapters.PaginationRecyclerViewAdapter.Companion.LOAD_MORE_VIEW_TYPE
import com.zalberen.kinodaran.adapters.SpaceItemDecoration
import com.zalberen.kinodaran.common.event.Event
import com.zalberen.kinodaran.common.event.HandlerMap
import com.zalberen.kinodaran.common.models.MediaBase
import com.zalberen.kinodaran.common.models.MediaItem
import com.zalberen.kinodaran.common.models.MediaResult
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.databinding.FragmentContinueWatchingBinding
import com.zalberen.kinodaran.presenter.viewmodel.ContinueWatchingViewModel
import com.zalberen.kinodaran.util.EndlessRecyclerViewScrollListener
import com.zalberen.kinodaran.util.ErrorUtils
import com.zalberen.kinodaran.util.Navigator
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContinueWatchingFragment : BaseFragment() {

    companion object {
        fun newInstance(): ContinueWatchingFragment {
            return ContinueWatchingFragment()
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, and every access goes through ?., so a
     * coroutine that finishes after the view is gone does nothing.
     */
    private var binding: FragmentContinueWatchingBinding? = null

    private val vmContinue: ContinueWatchingViewModel by viewModel()

    private var isInEditMode = false

    private val mutableList = mutableListOf<MediaItem>()

    /**
     * Page size sent with every getSeenList request, whether for the first page or for later ones.
     */
    private val paginationSize = 100

    /**
     * Copied from the server's last flag; once true, onLoadMore stops requesting pages until the
     * update handler resets it.
     */
    private var isLastPageLoaded = false

    /**
     * First fully visible position, taken on each scroll and restored after a successful removal.
     */
    private var scrollPosition = 0

    /**
     * Waits until the fragment is resumed before removing; only when the view model reports
     * success is the item dropped from mutableList, which updateEditButton relies on.
     */
    private val onRemoveListener: (id: Long) -> Unit = { removedItemId ->
        lifecycleScope.launchWhenResumed {
            val removed = vmContinue.removeFromContinueWatching(removedItemId.toInt())
            if (removed) {
                mutableList.removeAll { it.id == removedItemId }
            }
        }
        Unit
    }

    /**
     * Navigation is deferred until resumed, so a click arriving while paused opens the details
     * screen only on return.
     */
    private val onClickListener: (mediaBase: MediaBase) -> Unit = {
        lifecycleScope.launchWhenResumed {
            navigateToDetails(it.id, true, false)
        }
        Unit
    }

    /**
     * Both listener properties are declared above this one, so they are already initialized when
     * the adapter receives them.
     */
    private val adapter = AccountMediaAdapter(true, onClickListener, onRemoveListener)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentContinueWatchingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The request's coroutine waits for the resumed state, so the list, toolbar and listener
        // setup below are done before any data arrives.
        requestSeenList()
        initToolbar()
        initContinueWatchingList()
        observeRemoveListItem()
        setListeners()
        updateEditButton()
    }

    override fun onResume() {
        super.onResume()
        // Reuse the handler list registered for this event type, or create one
        val handlerMap = HandlerMap.handlerMap
        val eventClass = Event.UpdateSeenList::class
        val handlers = if (handlerMap.containsKey(eventClass)) {
            @Suppress("UNCHECKED_CAST")
            handlerMap[eventClass] as HandlerMap.Handlers<Event.UpdateSeenList>
        } else {
            HandlerMap.Handlers<Event.UpdateSeenList>().also { handlerMap[eventClass] = it }
        }
        handlers.add(updateSeenListEventHandler)
    }

    override fun onPause() {
        super.onPause()
        HandlerMap.getHandlers(Event.UpdateSeenList::class)?.remove(updateSeenListEventHandler)
    }

    private fun requestSeenList() {
        // The spinner is hidden on any outcome; on failure, or when content is null, the list is
        // left as it was.
        lifecycleScope.launchWhenResumed {
            val resource = getSeenList(0)
            binding?.pbLoadingSeen?.visibility = View.GONE
            if (resource.status == Status.SUCCESS) {
                resource.data?.content?.let {
                    updateList(it, resource.data?.last == true)
                }
            }
        }
    }

    private suspend fun getSeenList(page: Int): Resource<MediaResult> {
        return vmContinue.getSeenList(page, paginationSize)
    }


    /**
     * Resets paging and local data, then reloads page 0 through the same path as the first load.
     */
    private val updateSeenListEventHandler = { _: Event.UpdateSeenList ->
        isLastPageLoaded = false
        mutableList.clear()
        adapter.clear()
        requestSeenList()
    }

    private fun initToolbar() {
        binding?.apply {
            toolbar.tvToolbarTitle.text = getString(R.string.continue_watching_title)
            toolbar.tvToolbarTitle.visibility = View.VISIBLE
            toolbar.imvToolbarBack.setOnClickListener {
                Navigator().navigateBackToAccount(requireActivity())
            }
        }
    }

    private fun initContinueWatchingList() {

        // Span count on phones is 2, so the loading item spans a full row; on tablets the count is
        // 4 and it fills half a row.
        val spanCount = if (isTablet) 4 else 2
        val mContext = context ?: return
        val layoutManager = GridLayoutManager(mContext, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType = adapter.getItemViewType(position)
                    // The loading item takes two columns
                    return if (viewType == LOAD_MORE_VIEW_TYPE) 2 else 1
                }
            }
        }

        binding?.rvContinueWatchingItems?.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(layoutManager) {

            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(view, dx, dy)
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                scrollPosition =
                    (view.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            }

            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                if (isLastPageLoaded) return
                // Unlike the first-page request, this runs without waiting for the resumed state.
                lifecycleScope.launch {
                    val resource = vmContinue.getSeenList(page, paginationSize)
                    if (resource.status == Status.SUCCESS) {
                        // The flag is also passed to appendData so the adapter can tell whether
                        // another page follows.
                        isLastPageLoaded = resource.data?.last == true
                        resource.data?.let {
                            it.content?.let { content ->
                                adapter.appendData(content, isLastPageLoaded)
                            }
                        }
                    } else {
                        // After the loading item is cleared, itemCount equals its former index: 5
                        // items plus the loader make 6, the loader sat at index 5, and itemCount
                        // is then 5.
                        if (adapter.clearLoadingItem())
                            adapter.notifyItemRemoved(adapter.itemCount)
                    }
                }
            }
        })

        with(adapter) {
            binding?.rvContinueWatchingItems?.apply {
                setHasFixedSize(true)
                // this@with is needed because inside apply a bare adapter would mean the
                // RecyclerView's own property.
                adapter = this@with
                // The right-hand layoutManager is the local grid manager, since a local variable
                // takes precedence over the receiver's property.
                this.layoutManager = layoutManager
                addItemDecoration(
                    SpaceItemDecoration(
                        mContext.resources.getDimensionPixelSize(R.dimen.home_category_items_spacing),
                        false
                    )
                )
            }
        }

    }

    private fun observeRemoveListItem() {
        // Reflects the view model's removal state: the spinner shows while it runs, and on success
        // the empty text appears once the adapter holds zero items.
        vmContinue.isRemoved.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    binding?.pbLoadingSeen?.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {
                    binding?.pbLoadingSeen?.visibility = View.GONE
                    binding?.tvNoContinueWatchingItems?.visibility =
                        if (binding?.rvContinueWatchingItems?.adapter?.itemCount == 0) View.VISIBLE else View.GONE
                    binding?.rvContinueWatchingItems?.scrollToPosition(scrollPosition)
                }
                Status.ERROR -> {
                    binding?.pbLoadingSeen?.visibility = View.GONE
                    ErrorUtils.handleError(requireContext(), resource.exception)
                }
                else -> Unit
            }
        }
    }

    private fun setListeners() {
        binding?.toolbar?.tvToolbarActionButton?.setOnClickListener {
            // Toggling updates the button label first and then switches the adapter's item mode.
            isInEditMode = !isInEditMode
            updateEditButton()
            adapter.isEditMode = isInEditMode
        }
    }

    /**
     * When not editing and the list is empty, the button is hidden; only updateList makes it
     * visible again.
     */
    private fun updateEditButton() {
        if (isInEditMode) {
            binding?.toolbar?.tvToolbarActionButton?.text = getString(R.string.text_done)
        } else {
            if (mutableList.size != 0) {
                binding?.toolbar?.tvToolbarActionButton?.text = getString(R.string.text_edit)
            } else {
                binding?.toolbar?.tvToolbarActionButton?.visibility = View.GONE
            }
        }
    }

    /**
     * Replaces all content rather than appending: a null or empty list shows the empty message and
     * hides the action button, then mutableList and the adapter are cleared and refilled.
     */
    private fun updateList(list: List<MediaItem>?, isLast: Boolean) {
        if (list.isNullOrEmpty()) {
            binding?.rvContinueWatchingItems?.removeAllViewsInLayout()
            binding?.tvNoContinueWatchingItems?.visibility = View.VISIBLE
            binding?.toolbar?.tvToolbarActionButton?.visibility = View.GONE
        } else {
            binding?.tvNoContinueWatchingItems?.visibility = View.GONE
            binding?.toolbar?.tvToolbarActionButton?.visibility = View.VISIBLE
        }

        mutableList.clear()
        list?.let {
            mutableList.addAll(list.toMutableList())
        }
        updateEditButton()
        adapter.clear()
        adapter.appendData(mutableList, isLast)
    }


}
