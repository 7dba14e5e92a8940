/*
 * Shows the account's saved media list as a paged grid where the user can open an item's details
 * or, in edit mode, remove items. requestMyList loads page 0 from MyListViewModel into mutableList
 * and the adapter, and the scroll listener set up in initMyList appends later pages until a
 * response is flagged as the last page. Removal goes through onRemoveListener, while
 * observeRemoveMyListItem reacts to the view model's removal status by toggling the progress bar
 * and empty-state text. While resumed, the fragment is registered in HandlerMap and reloads from
 * page 0 on UpdateMyList events.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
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
import com.zalberen.kinodaran.common.manager.impl.MediaManagerImpl
import com.zalberen.kinodaran.common.models.MediaBase
import com.zalberen.kinodaran.common.models.MediaItem
import com.zalberen.kinodaran.common.models.MediaResult
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.databinding.FragmentMyListBinding
import com.zalberen.kinodaran.presenter.viewmodel.MyListViewModel
import com.zalberen.kinodaran.util.EndlessRecyclerViewScrollListener
import com.zalberen.kinodaran.util.ErrorUtils
import com.zalberen.kinodaran.util.Navigator
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/** this class creates Fragment as Screen(page) of "MyList" section of Account */
class MyListFragment : BaseFragment() {

    companion object {

        /**
         * Shared-preferences key read in onViewCreated; a missing value counts as true, and it is
         * then written as false.
         */
        private const val IS_MY_LIST_NOT_CACHED = "IS_MY_LIST_NOT_CACHED"

        /** Creates new instance of MyListFragment */
        @JvmStatic
        fun newInstance(): MyListFragment = MyListFragment()
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every access uses safe calls, so
     * coroutines finishing after the view is gone leave the UI untouched.
     */
    private var binding: FragmentMyListBinding? = null
    private val vmMyList: MyListViewModel by viewModel()
    /**
     * Toggled by the toolbar action button and copied into the adapter's isEditMode each time.
     */
    private var isInEditMode = false
    /**
     * Taken from the last flag of the newest page; once true, onLoadMore stops requesting, and it
     * is reset when the list is reloaded by an event.
     */
    var isLastPageLoaded = false
    /**
     * Updated on every scroll to the first fully visible position, then restored after a
     * successful removal.
     */
    var scrollPosition = 0
    /**
     * Items known to the fragment, used by updateEditButton to decide whether Edit is shown; only
     * updateList adds to it, so pages appended in onLoadMore are not added here.
     */
    var mutableList = mutableListOf<MediaBase>()

    /**
     * The adapter reports a Long id while the view model takes a list of Int ids; the work waits
     * until resumed, and matching entries leave mutableList only when removal returns true.
     */
    private val onRemoveListener: (Long) -> Unit = { itemId ->
        lifecycleScope.launchWhenResumed {
            val currentItemId = itemId.toInt()
            val result = vmMyList.removeFromMyList(listOf(currentItemId))
            if (result) mutableList.removeAll { it.id == itemId }
        }
    }

    private val onClickListener: (MediaBase) -> Unit = { item: MediaBase ->
        navigateToDetails(item.id, true, false)
    }

    //Creating Adapter for RecyclerView
    val myListAdapter =
        AccountMediaAdapter(
            showProgress = false,
            onClickListener = onClickListener,
            onItemRemoved = onRemoveListener
        )

    /**
     * Page size sent with every request, both for page 0 and for pages loaded while scrolling.
     */
    val paginationSize = 100

    /**
     * Events whose stack top is MyList are ignored; any other stack top resets the last-page flag,
     * empties both the local list and the adapter, and fetches page 0 again.
     */
    private val updateMyListEventHandler: (Event.UpdateMyList) -> Unit = { event ->
        Timber.d("updateMyListEventHandler -> event = ${event.stackTop}")
        if (event.stackTop != MediaManagerImpl.StackTop.MyList) {
            isLastPageLoaded = false
            mutableList.clear()
            myListAdapter.clear()
            requestMyList()
        }
    }

    // MARK: - LifeCycle
    //--------------------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentMyListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold views past the view lifecycle.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val prefs = requireActivity().getSharedPreferences("com.zalberen.shared_prefs", Context.MODE_PRIVATE)
        if (prefs.getBoolean(IS_MY_LIST_NOT_CACHED, true)) {
            // Mark the list as cached
            prefs.edit().putBoolean(IS_MY_LIST_NOT_CACHED, false).apply()
        } else {
            // Request and Observe data
            requestMyList()
        }
        // requestMyList only launches a coroutine that waits for the resumed state, so the views
        // configured below are ready before any result arrives.
        requestMyList()
        initToolbar()
        initMyList()
        observeRemoveMyListItem()
        setListeners()
        // With nothing loaded yet and edit mode off, this hides the action button; updateList
        // makes it visible once items arrive.
        updateEditButton()
    }

    /** On Resume of Fragment */
    override fun onResume() {
        super.onResume()
        // Registers the handler, creating the handlers list for this event type if needed
        val handlers = if (HandlerMap.handlerMap.containsKey(Event.UpdateMyList::class)) {
            HandlerMap.handlerMap[Event.UpdateMyList::class] as HandlerMap.Handlers<Event.UpdateMyList>
        } else {
            HandlerMap.Handlers<Event.UpdateMyList>().also {
                HandlerMap.handlerMap[Event.UpdateMyList::class] = it
            }
        }
        // Added on every resume and removed in onPause, so the handler receives events only while
        // the fragment is resumed.
        handlers.add(updateMyListEventHandler)
    }

    /** On Pause of Fragment */
    override fun onPause() {
        super.onPause()
        HandlerMap.getHandlers(Event.UpdateMyList::class)
            ?.remove(updateMyListEventHandler)
    }
    //--------------------------------------------------------------------------------

    private fun requestMyList() {
        lifecycleScope.launchWhenResumed {
            val result = getMyList(0) // Send initial request for the first page
            // The spinner is hidden whatever the status; on failure nothing else is shown and the
            // list stays as it was.
            binding?.pbLoading?.isGone = true
            if (result.status == Status.SUCCESS) {
                // Null content ends the coroutine without touching the list; a null data object
                // counts as not the last page.
                val items  = result.data?.content ?: return@launchWhenResumed
                updateList(items, result.data?.last == true)
            }
        }
    }

    /** Returns My list
     *  @param page pages's number
     */
    private suspend fun getMyList(page: Int): Resource<MediaResult> = vmMyList.getMyList(page, paginationSize)


    /** Observes removables items from MyList */
    private fun observeRemoveMyListItem() {
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // cannot touch a null binding afterwards.
        vmMyList.isRemovedFromMyList.observe(viewLifecycleOwner) {
            when (it.status) {

                Status.LOADING -> {
                    binding?.pbLoading?.isVisible = true
                }

                Status.SUCCESS -> {
                    binding?.pbLoading?.isVisible = false
                    //Checking if MyList now empty
                    val isEmpty = (binding?.rvMyListItems?.adapter?.itemCount == 0)
                    binding?.tvNoMyListItems?.isVisible = isEmpty
                    // Returns to the position recorded by the scroll listener in initMyList.
                    binding?.rvMyListItems?.scrollToPosition(scrollPosition) // Scrolling the list back to saved position
                }

                Status.ERROR -> {
                    binding?.pbLoading?.isVisible = false
                    ErrorUtils.handleError(requireContext(), it.exception)
                }

                else -> {}
            }
        }
    }

    /** Setting listeners */
    private fun setListeners() {
        binding?.rvMyListItems?.adapter = myListAdapter
        binding?.toolbar?.tvToolbarActionButton?.setOnClickListener {
            isInEditMode = !isInEditMode
            updateEditButton()
            myListAdapter.isEditMode = isInEditMode
        }
    }

    /** Updates Edit button */
    private fun updateEditButton() {
        val btnEdit = binding?.toolbar?.tvToolbarActionButton
        // Edit mode is checked first, so Done stays shown even after the last item is removed;
        // otherwise Edit needs a non-empty mutableList, and with no items the button is hidden.
        // These branches only set text, and visibility is restored in updateList.
        when {
            isInEditMode -> btnEdit?.text = getString(R.string.text_done)
            mutableList.size != 0 -> btnEdit?.text = getString(R.string.text_edit)
            else -> btnEdit?.isGone = true
        }
    }

    /**
     * Initializing Toolbar of screen*/
    private fun initToolbar() {
        binding?.toolbar?.tvToolbarTitle?.text = getString(R.string.my_list)
        binding?.toolbar?.tvToolbarTitle?.isVisible = true
        binding?.toolbar?.imvToolbarBack?.setOnClickListener { Navigator().navigateBackToAccount(requireActivity()) }
    }

    /**
     * initiating adapter for RecyclerView of MyListFragment
     */
    private fun initMyList() {
        val ctx = context ?: return
        // GridLayoutManager with 2 or 4 columns for my list
        val numColumns = if (isTablet) 4 else 2
        val layoutManager = GridLayoutManager(ctx, numColumns)

        // The loading row spans 2 columns: a full row on phones and half a row on tablets with 4
        // columns; every media item spans 1.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The loading item takes two columns
                return if (myListAdapter.getItemViewType(position) == LOAD_MORE_VIEW_TYPE) {
                    2
                } else {
                    1
                }
            }
        }

        with(binding?.rvMyListItems) {
           this?.addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager) {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The cast holds because GridLayoutManager is a subclass of
                    // LinearLayoutManager.
                    scrollPosition = (recyclerView.layoutManager as LinearLayoutManager)
                        .findFirstCompletelyVisibleItemPosition()
                }

                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    if (isLastPageLoaded) return

                    // Uses launch rather than launchWhenResumed, so the request starts at once for
                    // the page number supplied by EndlessRecyclerViewScrollListener.
                    lifecycleScope.launch {
                        val resource = vmMyList.getMyList(page,paginationSize)
                        if (resource.status == Status.SUCCESS) {
                            // A null data object is treated as not the last page, so scrolling may
                            // request again.
                            isLastPageLoaded = resource.data?.last ?: false
                            resource.data?.let {
                                val items = resource.data?.content ?: return@launch
                                myListAdapter.appendData(items, isLastPageLoaded)
                            }
                        } else if (myListAdapter.clearLoadingItem()) {
                            myListAdapter.notifyItemRemoved(myListAdapter.itemCount)
                        }
                    }
                }
            })
            this?.setHasFixedSize(true)
            this?.adapter = myListAdapter
            this?.layoutManager = layoutManager

            // adds decorator to add spaces between RecyclerView's items
            this?.addItemDecoration(SpaceItemDecoration(ctx.resources.getDimensionPixelSize(R.dimen.home_category_items_spacing), false))
        }
    }


    /** Updates list with new items */
    private fun updateList(myList: List<MediaItem>, isLast: Boolean) {
        // An empty first page clears the laid-out child views, shows the empty-state text and
        // hides the action button.
        if (myList.isNotEmpty()) {
            binding?.tvNoMyListItems?.isGone = true
            binding?.toolbar?.tvToolbarActionButton?.isVisible = true
        } else {
            binding?.rvMyListItems?.removeAllViewsInLayout()
            binding?.tvNoMyListItems?.isVisible = true
            binding?.toolbar?.tvToolbarActionButton?.isGone = true
        }
        mutableList.addAll(myList)
        updateEditButton()
        // Clearing before appending makes page 0 replace whatever the adapter already held instead
        // of being added after it.
        myListAdapter.clear()

        myListAdapter.appendData(myList, isLast)
    }
}
