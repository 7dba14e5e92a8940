/*
 * Loads the content of a home screen and publishes it through LiveData. requestHomeData first
 * publishes a placeholder list through a single-event holder, then starts four independent
 * coroutines for posters, the seen list, my list and categories, which may finish in any order.
 * Each result is published only when its status is SUCCESS, and the first success of any kind
 * triggers the one-time dataLoaded signal. The init block and the two event handlers decide when
 * these requests run again. Suspend pass-throughs let callers fetch other pages, single items or
 * subscription status without touching the published state.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalberen.kinodaran.common.data.network.dto.MySubscriptionPlan
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.MediaX
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.Svod
import com.zalberen.kinodaran.common.data.network.dto.media.userInfo.MediaUserInfo
import com.zalberen.kinodaran.common.event.Event
import com.zalberen.kinodaran.common.event.liveData.SingleLiveEvent
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.manager.DeepLinkManager
import com.zalberen.kinodaran.common.models.CategoriesResult
import com.zalberen.kinodaran.common.models.Category
import com.zalberen.kinodaran.common.models.CategoryItem
import com.zalberen.kinodaran.common.models.CategoryItems
import com.zalberen.kinodaran.common.models.Language
import com.zalberen.kinodaran.common.models.MediaBase
import com.zalberen.kinodaran.common.models.MediaImage
import com.zalberen.kinodaran.common.models.MediaItem
import com.zalberen.kinodaran.common.models.MediaItemType
import com.zalberen.kinodaran.common.models.MediaResult
import com.zalberen.kinodaran.common.models.Poster
import com.zalberen.kinodaran.common.models.PostersResult
import com.zalberen.kinodaran.common.models.Wrapper
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.HomeRepository
import com.zalberen.kinodaran.common.repository.MediaRepository
import com.zalberen.kinodaran.common.repository.SubscriptionRepository
import com.zalberen.kinodaran.common.viewmodel.BaseVM
import com.zalberen.kinodaran.util.MutableBoolean
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import timber.log.Timber

class HomeViewModel(
    application: Application,
    private val mediaRepo: MediaRepository,
    private val homeRepo: HomeRepository,
    private val subscriptionRepo: SubscriptionRepository,
    private val accountHelper: AccountHelper,
    private val deepLinkManager: DeepLinkManager
) : BaseVM(application), KoinComponent {

    private var _resetScrollState: MutableLiveData<Boolean> = MutableLiveData()
    val resetScrollState: LiveData<Boolean>
        get() = _resetScrollState

    private var _myListData: MutableLiveData<MediaResult> = MutableLiveData()
    val myListData: LiveData<MediaResult>
        get() = _myListData

    private var _seenListData: MutableLiveData<MediaResult> = MutableLiveData()
    val seenListData: LiveData<MediaResult>
        get() = _seenListData

    private val _headersData: MutableLiveData<PostersResult> = MutableLiveData()
    val headersData: LiveData<PostersResult>
        get() = _headersData

    private val _categoriesData: MutableLiveData<CategoriesResult> = MutableLiveData()
    val categoriesData: LiveData<CategoriesResult>
        get() = _categoriesData

    /**
     * Taken from the last field of the most recent published categories page; it stays false until
     * one non-empty page arrives.
     */
    var allCategoriesAreLoaded = false

    private val _fakeData: SingleLiveEvent<List<Wrapper>> = SingleLiveEvent()
    val fakeData: LiveData<List<Wrapper>>
        get() = _fakeData

    /**
     * The shown code uses this value only to decide whether requestCategories signals a scroll
     * reset. The repository calls are the same for both values.
     */
    enum class RequestType {
        FromCache,
        NoneCache,
    }

    /**
     * Unlike requestMyList, this fetches the given page and returns the Resource to the caller
     * without updating myListData.
     */
    suspend fun getMyList(page: Int): Resource<MediaResult> {
        return mediaRepo.getMyList(page, 1000)
    }

    suspend fun getSeenList(page: Int): Resource<MediaResult> {
        return mediaRepo.getSeenList(page, 1000)
    }

    /**
     * Same arguments as requestCategories apart from the page, so callers can fetch later pages
     * that the published first page does not include.
     */
    suspend fun getCategoriesList(page: Int): Resource<CategoriesResult> {
        return homeRepo.getCategories(page, 100, 1000)
    }

    suspend fun getCategoryById(id: Long, page: Int): Resource<CategoryItems> {
        return homeRepo.getCategoryById(id, page, 1000)
    }

    suspend fun getMediaInfo(id: Long): Resource<MediaX> = mediaRepo.getMediaInfo(id)

    suspend fun getMediaUserInfo(id: Long): Resource<MediaUserInfo> = mediaRepo.getMediaUserInfo(id)

    /**
     * Guards dataLoaded so that only the first successful response of the session posts to
     * _dataLoaded.
     */
    var isDataLoaded = MutableBoolean(false)

    /**
     * Each call publishes the placeholders again and launches four new requests. Earlier launches
     * are not cancelled, so overlapping calls can publish in any order.
     */
    fun requestHomeData(
        requestType: RequestType = RequestType.NoneCache
    )  {

        _fakeData.value = generateFakeData()
        requestPosters()
        requestSeen()
        requestMyList()
        requestCategories(requestType)
    }

    /**
     * The event payload is ignored, and page 0 of my list is fetched again.
     */
    val updateMyListEventHandler: (Event.UpdateMyList) -> Unit = {
        requestMyList()
    }

    val updateSeenEventHandler: (Event.UpdateSeenList) -> Unit = {
        requestSeen()
    }

    private var _dataLoaded = MutableLiveData<Boolean>()
    val dataLoaded: LiveData<Boolean>
        get(){
            return _dataLoaded
        }

    // Load cached data first unless the flag says otherwise, then always request fresh data.
    init {

        // When the account flag is set, it is cleared and only the NoneCache request runs.
        // Otherwise requestHomeData runs twice, so placeholders and all four requests are issued
        // twice.
        when {
            accountHelper.getHomeDataNotCachedTime() -> {
                accountHelper.setHomeDataNotCachedTime(false)
            }
            else -> {
                Timber.tag("TAG_AUTH").d("requestHomeData, CASE 4")
                requestHomeData(RequestType.FromCache)
            }
        }
        Timber.tag("TAG_AUTH").d("requestHomeData, CASE 5")
        requestHomeData()
    }

    private fun requestMyList() {

        viewModelScope.launch {

            val data = mediaRepo.getMyList(0, 1000)

            if (data.status == Status.SUCCESS) {
                dataLoaded()
                // dataLoaded has already run at this point, so a SUCCESS with null data still
                // counts as loaded, but myListData is left unchanged.
                _myListData.value = data.data ?: return@launch
            }
        }
    }

    private fun requestSeen() {

        viewModelScope.launch {

            val data = mediaRepo.getSeenList(0, 1000)

            if (data.status == Status.SUCCESS) {
                dataLoaded()
                _seenListData.value = data.data ?: return@launch
            }
        }
    }

    // True if any of the user's subscription plans matches one of the given SVOD ids.
    suspend fun isSubscribed(svod: List<Svod>): Boolean {
        // The return inside apply exits isSubscribed itself. A SUCCESS with null data, a
        // non-success status or an exception all fall through to false.
        try {

            val response: Resource<out List<MySubscriptionPlan>> =
                subscriptionRepo.getMySubscriptionsResource()

            Timber.tag(TAG)
                .d("Home, getMySubscriptionPlans, status = " + response.status)

            if (response.status == Status.SUCCESS) {

                Timber.tag(TAG)
                    .d("Home, getMySubscriptionPlans, data = " + response.data)
                response.data?.apply {
                    val ids = svod.map { it.id }

                    // Example: svod ids [5, 7] and plans with subscriptionPlanId 3 and 7 leave one
                    // match, so the result is true.
                    val result = this.filter { ids.contains(it.subscriptionPlanId) }

                    return result.isNotEmpty()
                }
            }
        } catch (e: Exception) {

            Timber.tag(TAG).e("Home, getMySubscriptionPlans, error = $e")
        }

        return false
    }

    private fun requestPosters() {

        viewModelScope.launch {

            // Only the first page of 30 posters is requested. No other page is fetched here.
            val data = homeRepo.getPosters(0, 30)
            if (data.status == Status.SUCCESS) {
                dataLoaded()
                _headersData.value = data.data ?: return@launch
            }
        }
    }

    private fun requestCategories(requestType: RequestType) {

        viewModelScope.launch {

            val data = homeRepo.getCategories(0, 100, 1000)

            if (data.status == Status.SUCCESS) {
                dataLoaded()
                data.data?.apply {

                    // An empty or null content list leaves categoriesData and the scroll flag
                    // untouched, but dataLoaded has already fired.
                    if (this.content.isNullOrEmpty()) {

                        return@launch
                    }

                    allCategoriesAreLoaded = last

                    // The scroll reset is set before the new categories, so an observer of both
                    // sees the reset first.
                    if (requestType == RequestType.NoneCache) {

                        _resetScrollState.value = true
                    }

                    _categoriesData.value = this
                }
            }
        }
    }

    // Placeholder items shown before the real data arrives.
    private fun generateFakeData(): List<Wrapper> {

        // Five categories with ten items each. Item ids repeat from 1 to 10 within every category.
        val categoryItems: ArrayList<Category> = ArrayList()
        for (i in 1..5) {
            val items = ArrayList<CategoryItem>()

            for (j in 1..10) {
                items.add(CategoryItem(j, MediaBase(j.toLong(), null, "	\t\t\t\t"), true))
            }

            categoryItems.add(
                Category(
                    i,
                    "\t\t\t\t\t\t\t\t\t\t",
                    CategoryItems(items),
                    true
                )
            )
        }

        val posters = ArrayList<Poster>()

        // A single header poster, which becomes the type 1 wrapper.
        posters.add(Poster(1, MediaImage(1, hashMapOf()), MediaBase(1, null, ""), true))

        val recent = ArrayList<MediaItem>()

        // The recent and popular placeholders are built the same way, with ids 1 to 5 and empty
        // image maps.
        for (i in 1..5) {
            recent.add(MediaItem(
                i.toLong(),
                MediaImage(i.toLong(), hashMapOf()),
                null,
                true,
                null,
                null,
                0.0,
                MediaItemType.Native,
                null,
                null
            ))
        }

        val popular = ArrayList<MediaItem>()

        for (i in 1..5) {
            popular.add(MediaItem(
                i.toLong(),
                MediaImage(i.toLong(), hashMapOf()),
                null,
                true,
                null,
                null,
                0.0,
                MediaItemType.Native,
                null,
                null
            ))
        }

        val data: ArrayList<Wrapper> = ArrayList()
        // Wrapper types: 1 header posters, 2 recent, 3 popular, 4 category
        data.add(Wrapper(posters, false, 1, true))
        // The resulting list always has 8 wrappers: one poster block, one recent, one popular and
        // five categories, in that order.
        data.add(Wrapper(recent, false, 2, true))
        data.add(Wrapper(popular, false, 3, true))
        categoryItems.forEach {
            data.add(Wrapper(it, false, 4, true))
        }

        return data
    }


    private fun dataLoaded() {

        when {
            // Returns early when getAndSet(true) returns true. Only the call that receives false
            // goes on to post.
            isDataLoaded.getAndSet(true) ->
                return
        }

        // postValue is used here, while the other fields are set with value.
        _dataLoaded.postValue(true)
    }

    /**
     * Delegates directly to the deep-link manager. This class keeps no state for the result.
     */
    fun getDeepLinkMediaId(): Long? {

        return deepLinkManager.getDeepLinkMediaId()
    }

    /**
     * Each read of this property asks accountHelper for its language LiveData again.
     */
    val selectedLanguageLiveData : LiveData<Language>
        get() = accountHelper.getLanguageLiveData()

    var language: Language? = null

    private companion object {
        private const val TAG = "HomeViewModel"
    }

}
