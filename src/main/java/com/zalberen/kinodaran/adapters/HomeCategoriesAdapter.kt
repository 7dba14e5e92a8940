/*
 * Feeds the home screen's vertical RecyclerView from one list of Wrapper entries whose type code
 * picks the row: 1 is the poster slider, 2 continue watching, 3 my list, 4 a category, and a
 * trailing null is the load-more spinner. The set and append methods insert, move or replace these
 * entries and notify the RecyclerView, placing the poster at index 0, seen at 1 (0 when there is
 * no poster) and my list at 2 when enough rows exist. Every row but the header holds its own
 * horizontal RecyclerView, LinearLayoutManager and endless scroll listener, which asks
 * HomeLoadMoreListener for the next page and appends the callback's result to the row's inner
 * adapter. Horizontal scroll states and last requested pages are kept in maps keyed by layout
 * position, so a rebound row resumes where it was.
 */
package com.zalberen.kinodaran.adapters

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.core.BaseVH
import com.zalberen.kinodaran.common.models.Category
import com.zalberen.kinodaran.common.models.CategoryItems
import com.zalberen.kinodaran.common.models.MediaBase
import com.zalberen.kinodaran.common.models.MediaItem
import com.zalberen.kinodaran.common.models.MediaResult
import com.zalberen.kinodaran.common.models.Poster
import com.zalberen.kinodaran.common.models.Wrapper
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.databinding.ContinueWatchingSectionBinding
import com.zalberen.kinodaran.databinding.ItemHomeCategoryBinding
import com.zalberen.kinodaran.databinding.MyListSectionBinding
import com.zalberen.kinodaran.databinding.PosterSliderSectionBinding
import com.zalberen.kinodaran.test.PosterAdapter
import com.zalberen.kinodaran.util.EndlessRecyclerViewScrollListener
import com.zalberen.kinodaran.util.UiUtils
import org.koin.core.component.KoinComponent

/**
 * openDetailsCallback reaches every inner adapter and the poster adapter, onSeenItemClickListener
 * only the continue-watching adapter, and homeLoadMoreListener the scroll listeners of the seen,
 * my list and category rows.
 */
class HomeCategoriesAdapter(
    private val openDetailsCallback: (id: Long) -> Unit,
    private val onSeenItemClickListener: (MediaItem) -> Unit,
    private val homeLoadMoreListener: HomeLoadMoreListener,
) :
    PaginationRecyclerViewAdapter() {
    private companion object {
        const val POSTER_INDEX = 0
        const val SEEN_INDEX = 1
        const val MY_LIST_INDEX = 2
        /**
         * Lives in the companion, so the last visible poster position is shared by every instance
         * of this adapter and outlives any single one; HeaderViewHolder writes it on scroll and
         * reads it on bind.
         */
        var index: Int = 0
    }

    /**
     * Each request reports back asynchronously through its callback; the holders check
     * Status.SUCCESS and treat a null data or null last flag as the final page.
     */
    interface HomeLoadMoreListener {
        fun requestSeen(page: Int, callback: (Resource<MediaResult>) -> Unit)
        fun requestMyList(page: Int, callback: (Resource<MediaResult>) -> Unit)
        fun requestCategoryById(
            id: Long,
            page: Int,
            callback: (Resource<CategoryItems>) -> Unit,
        )
    }

    /**
     * init vars n stuff
     */

    private var items = mutableListOf<Wrapper?>()
    /**
     * Set by setHeader. When true, setSeen targets index 0 instead of 1 and onCreateViewHolder
     * pads the parent's top by the status bar height.
     */
    private var isPosterEmpty: Boolean = false
    /**
     * Shared by every category row's inner list, so those rows reuse each other's item views; up
     * to 30 recycled views of inner view type 4 are kept.
     */
    private val itemPool = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(4, 30)
    }
    /**
     * Saved LayoutManager state per outer layout position, written on each scroll state change and
     * read in restoreHorizontalScrollState.
     */
    private val scrollStates = mutableMapOf<Int, Parcelable?>()
    /**
     * Last page requested per outer layout position, fed back as startingPageIndex when the row is
     * bound again.
     */
    private val currentPageStates = mutableMapOf<Int, Int>()

    /**
     * List equality is structural, so an equal list skips the redraw. The adapter keeps the
     * caller's list object itself, so later edits here also change that list.
     */
    fun setFakeData(items: MutableList<Wrapper?>) {
        if (this.items != items) {
            this.items = items
            notifyDataSetChanged()
        }
    }


    /**
     * set initial data
     */

    fun setHeader(data: List<Poster>, isLast: Boolean) {
        // Removing every type-1 entry first means repeated calls never stack headers, and empty
        // data leaves no header row at all.
        items.removeAll { it != null && it.type == 1 }
        if (data.isNotEmpty()) {
            items.add(index = 0, element = Wrapper(data, isLast, 1))
            isPosterEmpty = false
        } else {
            isPosterEmpty = true
        }
        notifyDataSetChanged()
    }

    fun setSeen(data: Any, isLast: Boolean, resetState: Boolean = false) {
        val o = Wrapper(data, isLast, 2, resetState = resetState)
        // Equals min(size, SEEN_INDEX): an empty list inserts at 0, otherwise at 1.
        val index = if (items.size < SEEN_INDEX) items.size else SEEN_INDEX
        items.firstOrNull { it?.type == 2 }.also {
            if (it == null) {
                items.add(index, o)
                notifyItemInserted(index)
            } else {
                // When a fake seen placeholder is dropped, the real wrapper is inserted in its
                // place; otherwise the entry at i is overwritten, which requires the existing seen
                // row to already sit at i.
                val fakeRemoved = items.removeAll { seeInMyList -> seeInMyList?.fake == true && seeInMyList.type == 2 }
                val i = if (isPosterEmpty) POSTER_INDEX else SEEN_INDEX
                if (fakeRemoved) items.add(i, o) else items[i] = o
                notifyItemChanged(i)
            }
        }
        // An insert above can shift the my-list row off MY_LIST_INDEX, so it is moved back.
        updateMyListIndexIfNeeded()
    }

    /**
     * Moves the my-list row to index 2 only when the list has more than two entries. Example:
     * [seen, myList, cat] puts myList at 1 with size 3, so it is removed and reinserted to give
     * [seen, cat, myList], with a remove and an insert notification.
     */
    private fun updateMyListIndexIfNeeded() {
        items.firstOrNull { it?.type == 3 }
            .also { mySeenList ->
                if (mySeenList != null) {
                    val mSeenListOldIndex = items.indexOf(mySeenList)
                    if (mSeenListOldIndex != -1 && mSeenListOldIndex != MY_LIST_INDEX) {
                        if (items.size > MY_LIST_INDEX) {
                            items.remove(mySeenList)
                            notifyItemRemoved(mSeenListOldIndex)
                            items.add(index = MY_LIST_INDEX, element = mySeenList)
                            notifyItemInserted(MY_LIST_INDEX)
                        }
                    }
                }
            }
    }

    fun setMyList(data: Any, isLast: Boolean, resetState: Boolean = false) {
        val myList = Wrapper(
            data, isLast, 3, resetState = resetState
        )
        // Empty list gives 0 and one entry gives 1, after it. Two or more entries give
        // MY_LIST_INDEX, so the row follows the poster and seen rows.
        val myListIndex = if (items.isEmpty()) 0 else if (items.size >= MY_LIST_INDEX) MY_LIST_INDEX else items.size
        items.firstOrNull { it?.type == 3 }
            .also {
                if (it == null) {
                    items.add(myListIndex, myList)
                    notifyItemInserted(myListIndex)
                } else {
                    // When the row sits elsewhere, the remove plus insert at a different index
                    // shifts many positions, so the whole list is redrawn instead of one item.
                    if (items.indexOf(it) != myListIndex) {
                        items.remove(it)
                        items.add(myListIndex, myList)
                        notifyDataSetChanged()
                    } else {
                        items[myListIndex] = myList
                        notifyItemChanged(myListIndex)
                    }
                }
            }
    }

    /**
     * clear items
     */

    fun clear() {
        // Sends no change notification.
        items.clear()
    }

    /**
     * Removes only a trailing null (the spinner entry) and reports whether it did; it sends no
     * notification, leaving that to the caller.
     */
    fun clearLoadingItem(): Boolean {
        return if (items.isNotEmpty() && items.last() == null) {
            items.removeLast()
            true
        } else {
            false
        }
    }


    /**
     * append more data functions
     */

    fun appendCategories(
        categories: List<Category>,
        isFromLoadMore: Boolean = false,
        isLast: Boolean = false,
    ) {
        // The spinner is removed first so new categories land before it and a fresh null can be
        // appended at the very end.
        clearLoadingItem()
        // remove fake categories anyway
        items.removeAll { it?.fake == true && it.type == 4 }
        if (!isFromLoadMore) {
            // A non-load-more call replaces all category rows. Example: [header, seen, catA, catB,
            // null] with [catC] and isLast false becomes [header, seen, catC, null].
            items.removeAll { it != null && it.type == 4 }
        }

        categories.forEach {
            // A category whose items are null is wrapped as not last.
            val wrapper = Wrapper(
                it,
                it.items?.last == true,
                4,
            )
            items.add(wrapper)
        }
        if (!isLast) {
            items.add(null)
        }
        notifyDataSetChanged()
    }


    /**
     * abstract override functions
     */

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val context = parent.context
        // Each new holder pads the parent, the outer list, so with no poster row the first row
        // starts below the status bar.
        if (isPosterEmpty) {
            parent.setPadding(
                0,
                UiUtils.getStatusBarHeight(context.resources), 0, 0
            )
        }
        val inflater = LayoutInflater.from(context)
        // Category rows arrive with view types from 5 upward and null entries not at the end with
        // -1; both fall to the else branch.
        return when (viewType) {
            1 -> HeaderViewHolder(
                PosterSliderSectionBinding.inflate(inflater, parent, false)
            )

            LOAD_MORE_VIEW_TYPE -> LoadingViewHolder(inflate(R.layout.item_vertical_load_more, parent))

            2 -> ContinueWatchingViewHolder(
                ContinueWatchingSectionBinding.inflate(inflater, parent, false)
            )

            3 -> MyListViewHolder(
                MyListSectionBinding.inflate(inflater, parent, false)
            )

            else -> ItemViewHolder(
                ItemHomeCategoryBinding.inflate(inflater, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                val wrapper = items[position]
                // The header entry's data must be a List of Poster; a fake wrapper blinks until a
                // real one is bound.
                holder.bind(wrapper?.data as List<Poster>)
                if (wrapper?.fake == true) {
                    holder.binding.root.startAnimation(getAnimation(position))
                } else {
                    holder.binding.root.clearAnimation()
                }
            }

            is ItemViewHolder -> {
                // A null entry that is not last gets view type -1 and an ItemViewHolder, which
                // stays unbound here.
                val item = items[position] ?: return
                holder.bind(item, position)
            }

            is MyListViewHolder -> {
                val wrapper = items[position] ?: return
                holder.bind(wrapper)
            }

            is ContinueWatchingViewHolder -> {
                val wrapper = items[position] ?: return
                holder.bind(wrapper)
            }
        }
    }


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Category rows get position + 5 so each has its own view type and a holder is only reused at
     * the same position. Example: with 6 entries, categories at 2..4 give 7, 8 and 9, and a null
     * at 5 gives LOAD_MORE_VIEW_TYPE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] == null && position == items.size - 1) {
            return LOAD_MORE_VIEW_TYPE
        } else {
            items[position]?.type.let {
                if (it == 4) {
                    position + 5
                } else {
                    items[position]?.type ?: -1
                }
            }
        }
    }

    // hides a section whose list is empty; returns true when hidden
    private fun handleItemViewVisibility(holder: RecyclerView.ViewHolder, wrapper: Wrapper): Boolean {
        // wrapper.data must be a List, or the cast throws. An empty list collapses the row to GONE
        // with zero height; otherwise it is restored to WRAP_CONTENT and VISIBLE.
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        if ((wrapper.data as List<*>).isEmpty()) {
            holder.itemView.visibility = View.GONE
            params.height = 0
            holder.itemView.layoutParams = params
            return true
        }
        holder.itemView.layoutParams = params
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        holder.itemView.visibility = View.VISIBLE
        return false
    }

    /**
     * Removing before adding keeps exactly one copy of the listener on the list however often the
     * holder is rebound.
     */
    private fun setScrollListener(sListener: EndlessRecyclerViewScrollListener, rv: RecyclerView) {
        sListener.resetState()
        rv.removeOnScrollListener(sListener)
        rv.addOnScrollListener(sListener)
    }

    /**
     * Falls back to position 0 when nothing is saved, so a holder never shows the offset it had
     * for an earlier binding.
     */
    private fun restoreHorizontalScrollState(lm: RecyclerView.LayoutManager, layoutPosition: Int) {
        val state = scrollStates[layoutPosition]
        if (state != null) {
            lm.onRestoreInstanceState(state)
        } else {
            lm.scrollToPosition(0)
        }
    }

    // blinking placeholder animation, staggered by position
    private fun getAnimation(position: Int): AlphaAnimation {
        val animation = AlphaAnimation(1.0f, 0.5f)
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = Animation.INFINITE
        animation.interpolator = LinearInterpolator()
        animation.duration = 1000L
        // Staggers rows by a quarter second each: position 3 starts after 750 ms, then fades
        // between full and half opacity every second.
        animation.startOffset = (position * 250).toLong()
        return animation
    }


    /**
     * view holders
     */

    internal inner class ContinueWatchingViewHolder(val binding: ContinueWatchingSectionBinding) :
        LMProviderViewHolder(binding.root) {
        /**
         * Created per holder; bind feeds it the seen items and onLoadMore appends further pages to
         * it.
         */
        internal val adapter = HomeContinueWatchingAdapter(
            context, onSeenItemClickListener, openDetailsCallback,
        )
        /**
         * Copied from the wrapper on bind and updated from each page's last flag; once true,
         * onLoadMore returns at once.
         */
        private var lastPageLoaded: Boolean = false
        private var wrapper: Wrapper? = null

        init {
            // lm belongs to LMProviderViewHolder, whose property is initialized before this init
            // block runs.
            binding.rvHomeContinueWatchingList.run {
                layoutManager = lm
                itemAnimator = DefaultItemAnimator()
                setHasFixedSize(true)
                addItemDecoration(
                    SpaceItemDecoration(
                        context.resources.getDimensionPixelSize(R.dimen.home_category_items_spacing),
                        showLeft = true,
                        showRight = true,
                    )
                )
                adapter = this@ContinueWatchingViewHolder.adapter
            }
        }

        private val scrollListener = object : EndlessRecyclerViewScrollListener(lm) {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // layoutPosition keys the saved state to the outer row, matching the lookup in
                // restoreHorizontalScrollState.
                scrollStates[layoutPosition] = lm.onSaveInstanceState()
            }


            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                if (lastPageLoaded) return
                currentPageStates[layoutPosition] = page
                this@HomeCategoriesAdapter.homeLoadMoreListener.requestSeen(
                    page,
                    callback = { resource ->
                        if (resource.status == Status.SUCCESS) {
                            // A null data or null last flag counts as last. The value is also
                            // written to the wrapper so a later bind starts with it.
                            lastPageLoaded = resource.data?.last != false
                            wrapper?.isLast = lastPageLoaded
                            resource.data?.content?.apply {
                                if (this.isNotEmpty()) {
                                    // Appends only the new page; an empty page just removes the
                                    // spinner item.
                                    adapter.appendData(this, lastPageLoaded)
                                } else {
                                    clearLoadingItem()
                                }
                            }
                        } else {
                            clearLoadingItem()
                        }
                    })
            }
        }

        internal fun clearLoadingItem() {
            if (adapter.clearLoadingItem()) {
                // After removal itemCount equals the removed item's old index: 11 items with the
                // spinner at 10 leave 10, so position 10 is notified.
                adapter.notifyItemRemoved(adapter.itemCount)
            }
        }


        /**
         * A hidden (empty) row keeps its old wrapper and listener. A fake wrapper gets a blank,
         * tinted title and the blink animation; a real one gets the title text and the yellow
         * line.
         */
        fun bind(wrapper: Wrapper) {
            val notHidden = !handleItemViewVisibility(this, wrapper)
            if (notHidden) {
                this.wrapper = wrapper
                lastPageLoaded = wrapper.isLast
                val data = wrapper.data as List<MediaItem>
                if (!wrapper.fake) {
                    binding.tvContinueWatchingListTitle.text = context.getString(
                        com.zalberen.kinodaran.R.string.continue_watching
                    )
                    binding.continueWatchingYellowLine.visibility = View.VISIBLE
                    binding.tvContinueWatchingListTitle.background = null
                    binding.root.clearAnimation()
                } else {
                    binding.tvContinueWatchingListTitle.text = null
                    binding.continueWatchingYellowLine.visibility = View.GONE
                    binding.tvContinueWatchingListTitle.setBackgroundColor(
                        UiUtils.getColorCompat(
                            context,
                            com.zalberen.kinodaran.R.color.animation_background
                        )
                    )
                    binding.root.startAnimation(getAnimation(bindingAdapterPosition))
                }
                // startingPageIndex is assigned before setScrollListener so it is in place when
                // resetState runs.
                scrollListener.startingPageIndex = currentPageStates[layoutPosition] ?: 0
                setScrollListener(scrollListener, binding.rvHomeContinueWatchingList)
                adapter.appendData(
                    data,
                    lastPageLoaded,
                    wrapper.resetState,
                )
                // resetState is consumed once: passed to appendData on this bind, then cleared so
                // later rebinds of the same wrapper pass false.
                if (wrapper.resetState) {
                    wrapper.resetState = false
                }
                // Runs after the data is appended, so saved state is restored against the filled
                // list.
                restoreHorizontalScrollState(lm, layoutPosition)
            }
        }
    }

    internal inner class MyListViewHolder(val binding: MyListSectionBinding) :
        LMProviderViewHolder(binding.root), KoinComponent {
        private var lastPageLoaded: Boolean = false
        internal val homeMyListAdapter = HomeMyListAdapter(
            context, openDetailsCallback
        )
        private var wrapper: Wrapper? = null


        init {
            binding.rvHomeMyList.run {
                layoutManager = lm
                setHasFixedSize(true)
                itemAnimator = DefaultItemAnimator()
                addItemDecoration(
                    SpaceItemDecoration(
                        context.resources.getDimensionPixelSize(R.dimen.home_category_items_spacing),
                        showLeft = true,
                        showRight = true,
                    )
                )
                adapter = homeMyListAdapter
            }
        }

        private val scrollListener = object : EndlessRecyclerViewScrollListener(lm) {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollStates[layoutPosition] = lm.onSaveInstanceState()
            }


            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                if (lastPageLoaded) return
                currentPageStates[layoutPosition] = page
                this@HomeCategoriesAdapter.homeLoadMoreListener.requestMyList(
                    page,
                    callback = { myListResource ->
                        if (myListResource.status == Status.SUCCESS) {
                            // Same last-page rule as the seen row; a non-empty page is appended
                            // with resetState false.
                            lastPageLoaded = myListResource.data?.last != false
                            wrapper?.isLast = lastPageLoaded
                            myListResource.data?.content?.apply {
                                if (this.isNotEmpty()) {
                                    homeMyListAdapter.appendData(
                                        this, lastPageLoaded, false
                                    )
                                }
                            }
                        } else {
                            clearLoadingItem()
                        }
                    })
            }
        }

        internal fun clearLoadingItem() {
            if (homeMyListAdapter.clearLoadingItem()) {
                homeMyListAdapter.notifyItemRemoved(homeMyListAdapter.itemCount)
            }
        }


        fun bind(wrapper: Wrapper) {
            val isHidden = handleItemViewVisibility(this, wrapper)
            // Hidden or fake rows return before storing the wrapper, appending data or attaching
            // the scroll listener; a fake row only gets a blank, tinted title with the line
            // hidden.
            if (isHidden || wrapper.fake) {
                if (wrapper.fake) {
                    binding.tvMyListTitle.setBackgroundColor(
                        UiUtils.getColorCompat(
                            context,
                            R.color.animation_background
                        )
                    )
                    binding.tvMyListTitle.text = null
                    binding.myListSectionLine.visibility = View.GONE
                }
                return
            }

            this.wrapper = wrapper
            lastPageLoaded = wrapper.isLast
            val data = wrapper.data as List<MediaBase>
            binding.tvMyListTitle.background = null
            binding.tvMyListTitle.text = context.getString(R.string.my_list)
            binding.myListSectionLine.visibility = View.VISIBLE

            // Here the data is appended before the listener is attached, and the restore follows
            // both.
            homeMyListAdapter.appendData(
                data, lastPageLoaded, wrapper.resetState
            )
            if (wrapper.resetState) wrapper.resetState = false
            scrollListener.startingPageIndex = currentPageStates[layoutPosition] ?: 0
            setScrollListener(scrollListener, binding.rvHomeMyList)
            restoreHorizontalScrollState(lm, layoutPosition)

        }
    }

    /**
     * Gives each holder its own horizontal LinearLayoutManager, used both by the inner list and by
     * the holder's endless scroll listener.
     */
    open inner class LMProviderViewHolder(
        view: View
    ) : BaseVH(view) {
        var lm: LinearLayoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false,
        )
    }

    internal inner class ItemViewHolder(val binding: ItemHomeCategoryBinding) :
        LMProviderViewHolder(binding.root) {
        var wrapper: Wrapper? = null
        /**
         * Reads the wrapper's data as a Category; it throws if wrapper is still null, so bind sets
         * wrapper before any use and onLoadMore checks it first.
         */
        val category: Category get() = this.wrapper?.data as Category
        val categoryItemsAdapter = HomeCategoryItemsAdapter(context, openDetailsCallback)

        init {
            binding.rvHomeCategoryItems.run {
                layoutManager = lm
                adapter = categoryItemsAdapter
                setHasFixedSize(true)
                setRecycledViewPool(itemPool)
                addItemDecoration(
                    SpaceItemDecoration(
                        context.resources.getDimensionPixelSize(R.dimen.home_category_items_spacing),
                        showLeft = true,
                        showRight = true,
                    )
                )
                itemAnimator = DefaultItemAnimator()
            }
        }

        internal fun clearLoadingItem() {
            if (categoryItemsAdapter.clearLoadingItem()) {
                categoryItemsAdapter.notifyItemRemoved(categoryItemsAdapter.itemCount)
            }
        }


        fun bind(wrapper: Wrapper, position: Int) {
            this.wrapper = wrapper
            if (!wrapper.fake) {
                binding.tvCategoriesTitle.background = null
                binding.root.clearAnimation()
            } else {
                binding.tvCategoriesTitle.setBackgroundColor(
                    UiUtils.getColorCompat(
                        context,
                        com.zalberen.kinodaran.R.color.animation_background
                    )
                )
                binding.root.startAnimation(getAnimation(position))
            }

            category.items.also { items ->
                binding.tvCategoriesTitle.text = category.name
                if (items != null) {
                    if (category.name.isNotBlank()) {
                        binding.categoriesYellowLine.visibility = View.VISIBLE
                    } else {
                        binding.categoriesYellowLine.visibility = View.INVISIBLE
                    }
                    // Clearing first replaces the inner list on every bind, so it always mirrors
                    // category.items, which onLoadMore extends with each fetched page.
                    categoryItemsAdapter.apply {
                        clear()
                        appendData(items.content, items.last)
                    }
                } else {
                    binding.categoriesYellowLine.visibility = View.INVISIBLE
                }
            }

            // A wrapper already marked last drops any spinner left in the inner list.
            if (wrapper.isLast == true) {
                clearLoadingItem()
            }
            // restore the paging state of the scroll listener
            scrollListener.startingPageIndex = currentPageStates[layoutPosition] ?: 0
            setScrollListener(scrollListener, binding.rvHomeCategoryItems)
            restoreHorizontalScrollState(lm, layoutPosition)
        }

        // scroll listener for load more
        private val scrollListener = object : EndlessRecyclerViewScrollListener(lm) {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollStates[layoutPosition] = lm.onSaveInstanceState()
            }

            override fun onLoadMore(
                page: Int,
                totalItemsCount: Int,
                view: RecyclerView,
            ) {
                // Runs only while the bound category still has pages; otherwise the spinner is
                // removed.
                if (wrapper != null && wrapper?.isLast == false) {
                    currentPageStates[layoutPosition] = page
                    this@HomeCategoriesAdapter.homeLoadMoreListener.requestCategoryById(
                        category.id.toLong(),
                        page,
                        callback = { resource ->
                            if (resource.status == Status.SUCCESS) {
                                // The flag is written to the wrapper so the next call and the next
                                // bind see it; null data or null last ends paging.
                                wrapper?.isLast = resource.data?.last != false
                                resource.data?.content?.apply {
                                    // The page is stored in the Category model too, so a rebind,
                                    // which clears and refills from category.items, still shows
                                    // all fetched pages.
                                    category.items?.content?.addAll(this)
                                    categoryItemsAdapter.appendData(
                                        this, wrapper?.isLast != false
                                    )
                                }
                            } else {
                                clearLoadingItem()
                            }
                        })
                } else {
                    clearLoadingItem()
                }
            }
        }
    }

    // poster slider header
    inner class HeaderViewHolder(val binding: PosterSliderSectionBinding) :
        BaseVH(binding.root) {
        /**
         * Created on the first bind, which also attaches the page indicator to the slider.
         */
        private var posterAdapter: PosterAdapter? = null
        private var size: Int = 0
        private var posters: List<Poster> = ArrayList()

        init {
            val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.rvImageSlider.layoutManager = manager
            // attachToRecyclerView throws if the list already has an OnFlingListener, so it is
            // cleared before the snap helper is attached.
            binding.rvImageSlider.onFlingListener = null
            PagerSnapHelper().also {
                it.attachToRecyclerView(binding.rvImageSlider)
            }

            // Updates the shared companion index on each scroll state change, one page per poster
            // thanks to the snap helper.
            binding.rvImageSlider.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // remember the current poster position
                    index = manager.findFirstVisibleItemPosition()
                }
            })
        }

        fun bind(posters: List<Poster>) {
            this.size = posters.size
            if (posterAdapter == null) {
                posterAdapter = PosterAdapter(openDetailsCallback)
                binding.rvImageSlider.adapter = posterAdapter
                binding.indicator.attachToRecyclerView(binding.rvImageSlider)
            }
            // Lists compare by content, so an equal rebind leaves the slider alone; new posters
            // are set and the slider jumps to the stored index, e.g. back to poster 2 if the user
            // had swiped there.
            if (this.posters != posters) {
                this.posters = posters
                posterAdapter?.setData(posters)
                // restore prev index
                binding.rvImageSlider.scrollToPosition(index)
            }
        }
    }
}
