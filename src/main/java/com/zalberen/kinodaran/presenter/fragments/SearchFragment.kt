/*
 * Shows a searchable grid of media results. Text from the toolbar search view goes through
 * startSearch, which checks connectivity and skips repeats of the view model's previousSearchText
 * before asking SearchViewModel to search. The searchResult observer then shows placeholder items,
 * the results, the no-result text or an error alert. Paging comes from an endless scroll listener
 * that calls loadMore and is detached while the search field has focus. initSearchList must run
 * before any startSearch call, because it assigns the lateinit scrollListener that startSearch
 * resets.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.DetailsSpaceItemDecoration
import com.zalberen.kinodaran.adapters.MediaBaseAdapter
import com.zalberen.kinodaran.common.analytics.screen.Screen
import com.zalberen.kinodaran.common.event.Event
import com.zalberen.kinodaran.common.event.HandlerMap
import com.zalberen.kinodaran.common.models.MediaBase
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.databinding.FragmentSearchBinding
import com.zalberen.kinodaran.presenter.viewmodel.SearchViewModel
import com.zalberen.kinodaran.presenter.viewmodel.SettingsViewModel
import com.zalberen.kinodaran.util.EndlessRecyclerViewScrollListener
import com.zalberen.kinodaran.util.ErrorUtils
import com.zalberen.kinodaran.util.Navigator
import com.zalberen.kinodaran.util.OnSwipeTouchListener
import com.zalberen.kinodaran.util.UiUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class SearchFragment : BaseFragment(Screen.Search) {
    /**
     * Set to null in onDestroyView, so every later access goes through ?. and does nothing once
     * the view is gone.
     */
    private var binding: FragmentSearchBinding? = null
    /**
     * The view model holds previousSearchText, the last query actually sent, which startSearch
     * compares against.
     */
    internal val vmSearch: SearchViewModel by viewModel()

    private val vmSettings: SettingsViewModel by viewModel()
    /**
     * Replaced both in initSearchList and in initFakeData, so the RecyclerView gets a new adapter
     * on every LOADING state.
     */
    private var adapter: MediaBaseAdapter? = null
    /**
     * Assigned only inside initSearchList's context block; startSearch and the focus listener read
     * it, so both depend on that having run first.
     */
    private lateinit var scrollListener: EndlessRecyclerViewScrollListener

    private val mediaItemInteractionListener = object : MediaBaseAdapter.ItemInteractionListener {
        override fun onItemClicked(item: MediaBase) {
            navigateToDetails(item.id, true, false)
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the listeners and the language observer below, because they call
        // startSearch, which touches scrollListener.
        initSearchList()
        binding?.let { binding ->
            binding.toolbar.searchView.setOnClickListener {
                UiUtils.showKeyboard(requireActivity(), binding.toolbar.searchView)
            }
            binding.toolbar.searchView.setOnQueryTextListener(object :
                SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // Clearing focus makes the focus listener re-attach the paging scroll listener
                    // and restore the unfocused colours.
                    startSearch(query)
                    binding.toolbar.searchView.clearFocus()
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Every keystroke searches; startSearch drops text equal to the last sent
                    // query and clears the results for empty text.
                    startSearch(newText)
                    return true
                }
            })
            binding.toolbar.searchView.setOnQueryTextFocusChangeListener { _, it ->
                // paging is paused while the search field has focus
                if(it) {
                    binding.rvSearchItems.removeOnScrollListener(scrollListener)
                } else {
                    binding.rvSearchItems.addOnScrollListener(scrollListener)
                }
                // The argument is true when the field has lost focus, not when the text is empty;
                // on focus gain it is false and the background turns white_color.
                changeSearchViewTextColor(!it)
            }
        }

        // On each language emission the texts are re-read from resources and the current query is
        // passed to startSearch, which returns early when it matches previousSearchText.
        vmSettings.selectedLanguageLiveData.observe(viewLifecycleOwner) { language ->
            language?.let {
                binding?.toolbar?.searchView?.queryHint =
                    requireActivity().baseContext.resources.getString(R.string.search_tab_title)
                binding?.tvNoSearch?.text =
                    requireActivity().baseContext.resources.getString(R.string.search_no_result)
                binding?.tvNetworkError?.text =
                    requireActivity().baseContext.resources.getString(R.string.connect_to_kinodaran_title)

                startSearch(binding?.toolbar?.searchView?.query.toString())
            }
        }
    }

    /**
     * Clears search focus only when Navigator reports the host's container as the search
     * container.
     */
    private val dispatchTouchEventHandler: (Event.DispatchTouchEvent) -> Unit = {
        val containerId = Navigator().getContainerId(getHostFragment())
        if (containerId == R.id.nav_search_container) {
            binding?.toolbar?.searchView?.clearFocus()
        }
    }


    @Suppress("UNCHECKED_CAST")
    override fun onResume() {
        super.onResume()
        // register the handler, creating the handler list for this event type on first use
        val eventClass = Event.DispatchTouchEvent::class
        // The unchecked cast relies on the map storing, under each event class, a Handlers of that
        // same event type.
        val handlers = if (HandlerMap.handlerMap.containsKey(eventClass)) {
            HandlerMap.handlerMap[eventClass] as HandlerMap.Handlers<Event.DispatchTouchEvent>
        } else {
            HandlerMap.Handlers<Event.DispatchTouchEvent>().also { HandlerMap.handlerMap[eventClass] = it }
        }
        // onPause removes this same field-held lambda instance, so registration and removal match
        // by identity.
        handlers.add(dispatchTouchEventHandler)
    }

    override fun onPause() {
        super.onPause()
        HandlerMap.getHandlers(Event.DispatchTouchEvent::class)?.remove(dispatchTouchEventHandler)
    }

    /**
     * Only a downward swipe acts, hiding the keyboard; the other directions are empty overrides.
     */
    private val onSwipeTouchListener: OnSwipeTouchListener = object : OnSwipeTouchListener(context) {
        override fun onSwipeLeft() {
        }

        override fun onSwipeRight() {
        }

        override fun onSwipeUp() {
        }

        override fun onSwipeDown() {
            UiUtils.hideKeyboard(requireActivity())
        }
    }

    private fun initSearchList() {
        val isTablet = resources.getBoolean(R.bool.isTablet)
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Tablet landscape gives 4 columns, tablet portrait 3, and a phone 2 in either
        // orientation.
        val spanCount = if (isTablet) {
            if (isLandscape) {
                4
            } else {
                3
            }
        } else {
            2 //phone mode as usual
        }

        context?.let {
            val spacing = it.resources.getDimensionPixelSize(R.dimen.home_category_items_spacing)
            // The decoration gets the same spanCount as the GridLayoutManager, so its spacing
            // lines up with the columns.
            val itemDecoration: RecyclerView.ItemDecoration = DetailsSpaceItemDecoration(spanCount, spacing, false)
            // Existing decorations are cleared first, so spacing does not stack if decorations are
            // already present.
            binding?.rvSearchItems?.let { rv -> UiUtils.clearItemDecorators(rv) }
            binding?.rvSearchItems?.addItemDecoration(itemDecoration)
            binding?.rvSearchItems?.setHasFixedSize(true)
            val layoutManager = GridLayoutManager(it, spanCount)
            adapter = MediaBaseAdapter(it, ArrayList(), mediaItemInteractionListener)
            binding?.rvSearchItems?.adapter = adapter
            binding?.rvSearchItems?.layoutManager = layoutManager
            scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
                // The listener's page number goes straight to loadMore, and the keyboard is hidden
                // as the user scrolls for more.
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    vmSearch.loadMore(page)
                    UiUtils.hideKeyboard(requireActivity())
                }
            }
            binding?.rvSearchItems?.addOnScrollListener(scrollListener)
        }

        binding?.rvSearchItems?.setOnTouchListener(onSwipeTouchListener)
        binding?.flSwipeDetectorContainer?.setOnTouchListener(onSwipeTouchListener)

        vmSearch.searchResult.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    // While loading, flMock becomes clickable and focusable and the grid fills
                    // with placeholder items.
                    setMockDataVisibility(true)
                    initFakeData()
                }

                Status.SUCCESS -> {
                    setMockDataVisibility(false)
                    // A success with null data shows a connection alert; an empty list clears the
                    // grid and shows the no-result text and the swipe container.
                    resource.data?.let { posters ->
                        Timber.i("Search successful")
                        binding?.tvNetworkError?.visibility = View.GONE
                        if (posters.isNotEmpty()) {
                            binding?.flSwipeDetectorContainer?.visibility = View.GONE
                            binding?.tvNoSearch?.visibility = View.GONE
                            adapter?.setData(posters)
                        } else {
                            Timber.i("Search no items")
                            adapter?.setData(listOf())
                            binding?.flSwipeDetectorContainer?.visibility = View.VISIBLE
                            binding?.tvNoSearch?.visibility = View.VISIBLE
                        }
                    }
                        ?: showError(R.string.warning, R.string.connect_to_kinodaran_title)
                }
                Status.ERROR -> {
                    setMockDataVisibility(false)
                    Timber.e("Error during search")
                    UiUtils.hideKeyboard(requireActivity())
                    // ErrorUtils maps the exception to a pair of title and message resource ids
                    // for the alert.
                    val errorMessages = ErrorUtils.getErrorTitleAndMessage(resource.exception)
                    showError(errorMessages.first, errorMessages.second)
                }
                else -> {
                }
            }
        }
    }

    private fun initFakeData() {
        context?.let {
            // A new adapter is attached, so any results shown before are dropped in favour of the
            // placeholders.
            adapter = MediaBaseAdapter(it, ArrayList(), mediaItemInteractionListener)
            binding?.rvSearchItems?.adapter = adapter
        }

        val items = ArrayList<MediaBase>()
        // Twenty placeholder entries with ids 1 to 20 and a tab-only text.
        for (i in 1..20L) {
            items.add(MediaBase(i, null, "\t\t\t\t\t", true))
        }
        adapter?.setData(items)
    }

    private fun setMockDataVisibility(boolean: Boolean) {
        // Only clickability and focusability change here; flMock's visibility is left as it is.
        binding?.flMock?.isClickable = boolean
        binding?.flMock?.isFocusable = boolean
    }

    @Suppress("SENSELESS_COMPARISON")
    private fun startSearch(queryText: String?) {
        if (!queryText.isNullOrEmpty()) {
            // A repeat of the last sent query returns before anything else, including the
            // tvNoSearch reset below.
            if (queryText == vmSearch.previousSearchText) {
                return
            }
            // Resets paging state so the next onLoadMore counts pages from the start for the new
            // query.
            scrollListener.resetState()
            // check internet
            if (networkManager.isInternetOn()) {
                vmSearch.searchItems(queryText)
                binding?.tvNetworkError?.visibility = View.GONE
                // Updated only when a query is actually sent, so text tried while offline is
                // searched again once the connection returns.
                vmSearch.previousSearchText = queryText
            } else {
                vmSearch.cancelSearchJob()
                adapter?.setData(listOf())
                showError(R.string.no_internet_connection_title, R.string.no_internet_connection_message)
            }
        } else {
            // Clearing previousSearchText lets the same query be searched again after the field
            // was emptied.
            vmSearch.cancelSearchJob()
            vmSearch.previousSearchText = ""
            adapter?.setData(listOf())
            binding?.flSwipeDetectorContainer?.visibility = View.VISIBLE
        }
        // Hidden on every call that gets past the repeat check; only an empty successful result
        // shows it again.
        binding?.tvNoSearch?.visibility = View.GONE
    }

    private fun changeSearchViewTextColor(isEmpty: Boolean) {
        context?.let {
            // Unfocused: search_background_color background and search_tint_color on both icons.
            // Focused: white background, search_background_color search icon and search_hint_color
            // close icon.
            binding?.toolbar?.searchView?.setBackgroundColor(UiUtils.getColorCompat(it, if (isEmpty) R.color.search_background_color else R.color.white_color))
            val searchIcon = binding?.toolbar?.searchView
                ?.findViewById<ImageView>(com.zalberen.kinodaran.R.id.search_mag_icon) as ImageView
            searchIcon.setColorFilter(
                UiUtils.getColorCompat(
                    it,
                    if (isEmpty) {
                        R.color.search_tint_color
                    } else {
                        R.color.search_background_color
                    }
                )
            )
            val closeIcon = binding?.toolbar?.searchView
                ?.findViewById<ImageView>(com.zalberen.kinodaran.R.id.search_close_btn) as ImageView
            closeIcon.setColorFilter(
                UiUtils.getColorCompat(
                    it,
                    if (isEmpty) {
                        R.color.search_tint_color
                    } else {
                        R.color.search_hint_color
                    }
                )
            )
        }
    }

    private fun showError(title: Int, message: Int) {
        // tvNetworkError stays visible until a successful result or a sent query hides it.
        binding?.tvNetworkError?.visibility = View.VISIBLE
        // The alert's action re-submits the current query, clearing previousSearchText first so the
        // same text is sent again.
        showErrorAlert(requireContext(), title, message) {
            val query = binding?.toolbar?.searchView?.query
            vmSearch.previousSearchText = ""
            startSearch(query.toString())
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = SearchFragment()
    }
}
