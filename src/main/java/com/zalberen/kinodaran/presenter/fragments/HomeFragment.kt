/*
 * Shows the home screen as a vertical list of category rows, filled from HomeViewModel's LiveData
 * and extended page by page as the user scrolls. The view model's observers push data into
 * HomeCategoriesAdapter. The adapter calls back here through HomeLoadMoreListener to page the
 * my-list, seen and category rows, and each request runs a view-model suspend call in
 * lifecycleScope. The view model's my-list and seen handlers go into the shared HandlerMap in
 * onCreate and come out in onDestroy. Tapping a seen item loads media and user info, then plays it
 * with ads, plays it without ads or shows an error, depending on its paid types.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.HomeCategoriesAdapter
import com.zalberen.kinodaran.common.analytics.screen.Screen
import com.zalberen.kinodaran.common.data.network.dto.ContentPaidType
import com.zalberen.kinodaran.common.data.network.dto.media.currentMediaItem
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.Episode
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.MediaX
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Monetization
import com.zalberen.kinodaran.common.event.Event
import com.zalberen.kinodaran.common.event.HandlerMap
import com.zalberen.kinodaran.common.extensions.hasPaidTypes
import com.zalberen.kinodaran.common.models.CategoryItems
import com.zalberen.kinodaran.common.models.Language
import com.zalberen.kinodaran.common.models.MediaItem
import com.zalberen.kinodaran.common.models.MediaResult
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.databinding.FragmentHomeBinding
import com.zalberen.kinodaran.presenter.OnSingleClickListener
import com.zalberen.kinodaran.presenter.viewmodel.HomeViewModel
import com.zalberen.kinodaran.test.PreCachingLayoutManager
import com.zalberen.kinodaran.util.EndlessRecyclerViewScrollListener
import com.zalberen.kinodaran.util.Navigator
import com.zalberen.kinodaran.util.UiUtils
import com.zalberen.kinodaran.util.VideoPlayerUtils
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : BaseFragment(
    Screen.Home
), HomeCategoriesAdapter.HomeLoadMoreListener {
    private val vm by viewModel<HomeViewModel>()
    var homeCategoriesAdapter: HomeCategoriesAdapter? = null
    var binding: FragmentHomeBinding? = null
    private var lm: PreCachingLayoutManager? = null
    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    /**
     * Registered as a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires. An OK result from the launched activity, such as the player
     * started by playMedia, reloads the home data.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            vm.requestHomeData()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the binding is dropped here. Every later access goes
        // through ?., so callbacks that arrive after this point touch no view.
        binding = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reuse the handler list for the event type or create and store a new one
        val myListHandlers = if (HandlerMap.handlerMap.containsKey(Event.UpdateMyList::class)) {
            // The cast is unchecked because the map keeps handler lists keyed by event class with
            // erased generic types. Only this key is ever paired with a list of that event type.
            HandlerMap.handlerMap[Event.UpdateMyList::class] as HandlerMap.Handlers<Event.UpdateMyList>
        } else {
            HandlerMap.Handlers<Event.UpdateMyList>().also {
                HandlerMap.handlerMap[Event.UpdateMyList::class] = it
            }
        }
        // Added once per fragment instance. onDestroy removes the same handler, so the shared map
        // does not keep the view model alive after the fragment dies.
        myListHandlers.add(vm.updateMyListEventHandler)
        val seenListHandlers = if (HandlerMap.handlerMap.containsKey(Event.UpdateSeenList::class)) {
            HandlerMap.handlerMap[Event.UpdateSeenList::class] as HandlerMap.Handlers<Event.UpdateSeenList>
        } else {
            HandlerMap.Handlers<Event.UpdateSeenList>().also {
                HandlerMap.handlerMap[Event.UpdateSeenList::class] = it
            }
        }
        seenListHandlers.add(vm.updateSeenEventHandler)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // createAdapter must run before initAdapter, which hands the adapter to the RecyclerView.
        // Every observer below uses viewLifecycleOwner, so it stops when the view is destroyed.
        createAdapter()
        initAdapter()
        initListeners()
        vm.dataLoaded.observe(viewLifecycleOwner) {
            dataLoaded()
        }
        vm.resetScrollState.observe(viewLifecycleOwner) {
            scrollListener?.resetState()
        }

        vm.headersData.observe(viewLifecycleOwner) {
            it.content?.let { content ->
                homeCategoriesAdapter?.setHeader(content, it.last)
            }
        }


        vm.seenListData.observe(viewLifecycleOwner) {
            homeCategoriesAdapter?.setSeen(it.content!!, it.last, true)
        }
        vm.myListData.observe(viewLifecycleOwner) {
            homeCategoriesAdapter?.setMyList(it.content!!, it.last, true)
        }
        vm.categoriesData.observe(viewLifecycleOwner) {
            it.content?.let { content ->
                homeCategoriesAdapter?.appendCategories(content)
            }
        }
        vm.fakeData.observe(viewLifecycleOwner) {
            // Handed over as a mutable copy rather than the view model's list.
            homeCategoriesAdapter?.setFakeData(it.toMutableList())
        }

        vm.selectedLanguageLiveData.observe(viewLifecycleOwner) {
            handLanguageChange(it)
        }
    }


    override fun onResume() {
        super.onResume()
        // The mock placeholder layer stays visible until the view model reports that real data has
        // loaded.
        setMockDataVisibility(!vm.isDataLoaded.value)
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the layout manager, the scroll listener and the click listeners are rebuilt here.
        // The adapter and the rows it already holds are kept.
        initAdapter()
        initListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        HandlerMap.getHandlers(Event.UpdateMyList::class)?.remove(vm.updateMyListEventHandler)
        HandlerMap.getHandlers(Event.UpdateSeenList::class)?.remove(vm.updateSeenEventHandler)
    }

    override fun requestMyList(page: Int, callback: (Resource<MediaResult>) -> Unit) {
        // The result reaches the adapter only through the callback. If lifecycleScope is cancelled
        // because the fragment is destroyed, the callback is never called.
        lifecycleScope.launch {
            val data = vm.getMyList(page)
            callback(data)
        }
    }

    override fun requestSeen(page: Int, callback: (Resource<MediaResult>) -> Unit) {
        lifecycleScope.launch {
            val data = vm.getSeenList(page)
            callback(data)
        }
    }

    override fun requestCategoryById(
        id: Long,
        page: Int,
        callback: (Resource<CategoryItems>) -> Unit
    ) {
        lifecycleScope.launch {
            val data = vm.getCategoryById(id, page)
            callback(data)
        }
    }

    fun scrollToTop() {
        // Uses the current layout manager, which initAdapter replaces on every configuration
        // change.
        lm?.scrollToPosition(0)
    }

    private fun handLanguageChange(newLanguage: Language) {
        // Reloads only when a previous language exists and differs. On the first emission
        // vm.language is null, so the new value is just stored. When offline, the stored language
        // is left unchanged, so the next online emission is still compared against the old value.
        if (networkManager.isInternetOn()) {
            vm.language?.let { language ->
                if (language != newLanguage) {
                    mainActivity?.closeDetails()
                    requestHomeData()
                }
            }
            vm.language = newLanguage
        } else {
            showError(
                R.string.no_internet_connection_title,
                R.string.no_internet_connection_message
            )
        }
    }


    private fun createAdapter() {
        // Returns early so the adapter and its loaded rows survive view recreation, since the
        // fragment keeps the adapter across onDestroyView.
        if (homeCategoriesAdapter != null) {
            return
        }
        homeCategoriesAdapter = HomeCategoriesAdapter(
            openDetailsCallback = {
                doIfNetworkAvailable {
                    navigateToDetails(it, true, false)
                }
            },
            onSeenItemClickListener = {
                doIfNetworkAvailable {
                    binding?.pbLoading?.visibility = View.VISIBLE
                    lifecycleScope.launch {
                        val mediaInfo = vm.getMediaInfo(it.id).data ?: run {
                            binding?.pbLoading?.visibility = View.GONE
                            return@launch
                        }
                        val userInfo = vm.getMediaUserInfo(it.id).data
                        binding?.pbLoading?.visibility = View.GONE
                        val userInfoPurchased = userInfo?.isPurchased
                        // Finds the season that contains the last-seen episode. Its monetization
                        // takes precedence over the whole media's monetization when one is set.
                        val lastSeenSeason =
                            mediaInfo.seasons?.firstOrNull { season ->
                                season.episodes?.any { episode ->
                                    episode.id == userInfo?.continueWatchingInfo?.lastSeenEpisodeId
                                } == true
                            }
                        val monetization = lastSeenSeason?.monetization ?: mediaInfo.monetization
                        val paidTypes = monetization?.contentPaidTypes ?: arrayListOf()
                        // Stays null when there is no svod data. Every check below compares with
                        // == true, so null counts as not subscribed.
                        val userSubscribed = monetization?.svod?.let { svod ->
                            vm.isSubscribed(svod)
                        }
                        val media = mediaInfo.currentMediaItem(
                            userInfo?.continueWatchingInfo?.lastSeenEpisodeId
                        ) ?: return@launch


                        // Free content plays without ads before any other rule is checked. This
                        // check reads the current episode (media), while paidTypes below reads the
                        // season's or the media's monetization.
                        if (media.hasPaidTypes(ContentPaidType.FVOD) ||
                            media.monetization?.fvod == true
                        ) {
                            playMedia(it, false, mediaInfo, monetization, media)
                            return@launch
                        }
                        // AVOD content plays with ads unless the user is both subscribed and has
                        // purchased it. With both flags true, the code falls through to the
                        // paid-type switch.
                        if (media.hasPaidTypes(ContentPaidType.AVOD) &&
                            (userSubscribed != true ||
                                    userInfoPurchased != true)
                        ) {
                            playMedia(it, true, mediaInfo, monetization, media)
                            return@launch
                        }


                        // Decides by the number of paid types. For example, [TVOD] with a purchase
                        // plays without ads, and [TVOD] without one shows the error. An empty
                        // list, or a combination such as TVOD with AVOD but no SVOD, matches no
                        // branch, so nothing plays.
                        when (paidTypes.size) {
                            1 -> {
                                when (paidTypes[0]) {
                                    ContentPaidType.FVOD -> {
                                        playMedia(it, false, mediaInfo, monetization, media)
                                    }

                                    ContentPaidType.TVOD -> {
                                        if (userInfoPurchased == true) {
                                            playMedia(it, false, mediaInfo, monetization, media)
                                        } else {
                                            showContentNotAvailableError()
                                        }
                                    }

                                    ContentPaidType.SVOD -> {
                                        if (userSubscribed == true) {
                                            playMedia(it, false, mediaInfo, monetization, media)
                                        } else {
                                            showContentNotAvailableError()
                                        }
                                    }

                                    ContentPaidType.AVOD -> {
                                        playMedia(it, true, mediaInfo, monetization, media)
                                    }

                                    else -> {}
                                }
                            }

                            else -> {
                                val hasSVOD = paidTypes.contains(ContentPaidType.SVOD)
                                val hasAVOD = paidTypes.contains(ContentPaidType.AVOD)

                                val hasTVOD = paidTypes.contains(ContentPaidType.TVOD)
                                // With SVOD and AVOD, a subscriber plays without ads and everyone
                                // else plays with ads.
                                if (hasAVOD && hasSVOD) {
                                    val isSubscribed = userSubscribed == true
                                    playMedia(it, !isSubscribed, mediaInfo, monetization, media)
                                    return@launch
                                }
                                // With SVOD and TVOD, either a subscription or a purchase allows
                                // playback without ads.
                                if (hasTVOD && hasSVOD) {
                                    val isSubscribed = userSubscribed == true
                                    if (isSubscribed || userInfoPurchased == true) {
                                        playMedia(it, false, mediaInfo, monetization, media)
                                    } else {
                                        showContentNotAvailableError()
                                    }
                                    return@launch
                                }
                            }
                        }
                    }
                }
            },
            homeLoadMoreListener = this,
        )
    }

    internal fun showContentNotAvailableError() {
        // Hides the spinner that onSeenItemClickListener showed. The dialog appears only while the
        // fragment is attached to a context.
        binding?.pbLoading?.visibility = View.GONE
        context?.let {
            UiUtils.showDialog(
                it,
                R.string.warning,
                R.string.content_not_available_error_message
            )
        }
    }

    internal fun playMedia(
        item: MediaItem,
        withAds: Boolean,
        mediaInfo: MediaX,
        monetization: Monetization?,
        mediaItem: Episode,
    ) {
        binding?.pbLoading?.visibility = View.GONE
        val context = this.context ?: return
        // Playback here always streams rather than using a local copy.
        val playLocalStream = false
        // Playback resumes from item.currentTime, or from 0.0 when that is null. The launcher is
        // passed along so that an OK result reloads the home data.
        VideoPlayerUtils.handlePlayClick(
            context,
            mediaInfo,
            mediaItem,
            monetization,
            item.currentTime ?: 0.0,
            withAds,
            playLocalStream,
            activityResultLauncher
        )
    }

    internal fun requestHomeData() {
        // Resets paging: it clears the all-loaded flag and resets the listener's page count.
        // Removing the listener before adding it keeps it attached only once.
        vm.allCategoriesAreLoaded = false
        scrollListener?.let {
            it.resetState()
            binding?.rvHomeCategories?.removeOnScrollListener(it)
            binding?.rvHomeCategories?.addOnScrollListener(it)
        }
        vm.requestHomeData()
    }

    private fun dataLoaded() {
        setMockDataVisibility(false)
        binding?.networkErrorLayout?.networkErrorContainer?.visibility = View.GONE
        binding?.mainContainer?.visibility = View.VISIBLE

        // If the view model holds a deep-link media id, its details open once the home data has
        // loaded.
        vm.getDeepLinkMediaId()?.let { id ->
            navigateToDetails(id, true, false)
        }
    }

    private fun initListeners() {
        // The retry tap first shows or hides the error container according to connectivity. Only
        // when the network is available does it restore the main container and reload.
        binding?.networkErrorLayout?.tvTapToRetry?.setOnClickListener(object :
            OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                binding?.networkErrorLayout?.networkErrorContainer?.visibility =
                    if (networkManager.isInternetOn()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                doIfNetworkAvailable {
                    binding?.mainContainer?.visibility = View.VISIBLE
                    binding?.networkErrorLayout?.networkErrorContainer?.visibility = View.GONE
                    requestHomeData()
                }
            }
        })

        // The button is hidden but still gets a listener, so the dialog opens only if something
        // else makes the button visible.
        binding?.playerSceneBtn?.visibility = View.GONE
        binding?.playerSceneBtn?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                activity?.supportFragmentManager?.let { Navigator().showPlayerSceneDialog(it) }
            }
        })
    }

    internal fun clearLoadingItem() {
        homeCategoriesAdapter?.apply {
            clearLoadingItem()
            // The adapter first removes its trailing loading row, so the new itemCount equals the
            // removed row's old index. For example, 6 rows with the loader at index 5 become 5
            // rows, and position 5 is notified.
            notifyItemRemoved(this.itemCount)
        }
    }

    private fun initAdapter() {
        // The old listener is bound to the old layout manager. It is detached before being
        // replaced so that it stops triggering loads.
        scrollListener?.let { binding?.rvHomeCategories?.removeOnScrollListener(it) }
        lm = PreCachingLayoutManager(requireContext(), RecyclerView.VERTICAL)
        scrollListener = object : EndlessRecyclerViewScrollListener(lm!!) {
            override fun onLoadMore(
                page: Int,
                totalItemsCount: Int,
                view: RecyclerView
            ) {
                // The page number comes from EndlessRecyclerViewScrollListener. Once the last page
                // has arrived, each further scroll to the end only clears the loading row.
                if (vm.allCategoriesAreLoaded) {
                    clearLoadingItem()
                } else {
                    lifecycleScope.launch {
                        val data = vm.getCategoriesList(page)
                        if (data.status == Status.SUCCESS) {
                            // A missing last flag counts as not last, so paging continues. The
                            // same value is passed as isLast so the adapter can drop its loading
                            // row.
                            vm.allCategoriesAreLoaded = data.data?.last ?: false
                            data.data?.content?.let {
                                homeCategoriesAdapter?.appendCategories(
                                    categories = it,
                                    isFromLoadMore = true,
                                    isLast = vm.allCategoriesAreLoaded
                                )
                            }
                        } else {
                            // On failure, the loading row is cleared. The page is not retried
                            // until the listener fires again.
                            clearLoadingItem()
                        }
                    }
                }
            }
        }
        binding?.rvHomeCategories?.apply {
            layoutManager = lm
            // Row content changes do not resize the RecyclerView itself, which lets it skip
            // relayout of its own bounds.
            setHasFixedSize(true)
            scrollListener?.let {
                removeOnScrollListener(it)
                addOnScrollListener(it)
            }
            adapter = homeCategoriesAdapter
        }
    }

    private fun showError(title: Int, message: Int) {
        // Returns when detached, since requireContext below would throw.
        if (activity == null) {
            return
        }
        binding?.mainContainer?.visibility = View.GONE
        binding?.networkErrorLayout?.networkErrorContainer?.visibility = View.VISIBLE
        // Retrying from the alert reloads through the view model directly, so the scroll listener
        // state and the all-loaded flag are left as they are.
        showErrorAlert(requireContext(), title, message) {
            vm.requestHomeData()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = HomeFragment()
    }

    private fun setMockDataVisibility(isVisible: Boolean) {
        binding?.flMock?.visibility = if (isVisible) View.VISIBLE else View.GONE
        // The placeholder takes focus only while it is visible, so a hidden mock layer cannot hold
        // focus.
        binding?.flMock?.isFocusable = isVisible
    }

    /**
     * The home layout handles the status bar area itself instead of relying on base-fragment
     * padding.
     */
    override fun isStatusBarPaddingEnabled() = false
}
