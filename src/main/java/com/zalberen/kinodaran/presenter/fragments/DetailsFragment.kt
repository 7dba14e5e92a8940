/*
 * Shows one media title, chosen by the id in its arguments, and what the user may do with it.
 * onViewCreated wires the views, observes the details, billing and settings LiveData, and calls
 * loadDetails. When details arrive, showMedia fills the static text, the trailer and the seasons.
 * render redraws whatever depends on rights: play, lock, rent, subscribe, list and vote. Observers
 * and unlock gestures store state in fields such as isPurchased, isSubscribed and unlocked, or in
 * DetailsViewModel, and then call render, so render reads the latest value of each. Handlers and
 * the share receiver registered in onCreate are removed in onDestroy.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalberen.kinodaran.App
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.CastsCrewListAdapter
import com.zalberen.kinodaran.adapters.DetailsEpisodeAdapter
import com.zalberen.kinodaran.adapters.RelatedMediaListAdapter
import com.zalberen.kinodaran.adapters.RentButtonListAdapter
import com.zalberen.kinodaran.adapters.SeasonAdapter
import com.zalberen.kinodaran.common.analytics.screen.Screen
import com.zalberen.kinodaran.common.data.network.dto.ContentPaidType
import com.zalberen.kinodaran.common.data.network.dto.media.currentMediaItem
import com.zalberen.kinodaran.common.data.network.dto.media.getThumbnailUrl
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.MediaX
import com.zalberen.kinodaran.common.event.HandlerMap
import com.zalberen.kinodaran.common.manager.PaymentEvent
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.databinding.BottomSheetDialogRateBinding
import com.zalberen.kinodaran.databinding.ContentDetailsBinding
import com.zalberen.kinodaran.databinding.FragmentDetailsBinding
import com.zalberen.kinodaran.models.UnlockType
import com.zalberen.kinodaran.models.Unlocker
import com.zalberen.kinodaran.presenter.activity.AuthContainerActivity
import com.zalberen.kinodaran.presenter.viewmodel.ActivitySharedViewModel
import com.zalberen.kinodaran.presenter.viewmodel.BillingVM
import com.zalberen.kinodaran.presenter.viewmodel.DetailsViewModel
import com.zalberen.kinodaran.presenter.viewmodel.MainViewModel
import com.zalberen.kinodaran.presenter.viewmodel.SettingsViewModel
import com.zalberen.kinodaran.test.PreCachingLayoutManager
import com.zalberen.kinodaran.util.ActionsUtils
import com.zalberen.kinodaran.util.Navigator
import com.zalberen.kinodaran.util.UiUtils
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Media details: trailer, info, play and purchase options, seasons, cast and related titles.
 */
class DetailsFragment : BaseFragment(Screen.MediaDetail) {
    internal val vmDetails: DetailsViewModel by viewModel()
    internal val billingVM: BillingVM by viewModel()
    private val vmSettings: SettingsViewModel by viewModel()
    /**
     * Resolved lazily through Koin, not from the fragment's ViewModel store.
     */
    private val mainViewModel: MainViewModel by inject()
    /**
     * Scoped to the host activity; here it supplies the tablet background for this media.
     */
    private val vmShared: ActivitySharedViewModel by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentDetailsBinding? = null
    var contentDetailsBinding: ContentDetailsBinding? = null
    /**
     * Each flag is true while the last result of its request was LOADING.
     */
    val voteRequestInProgress = AtomicBoolean(false)
    val myListRequestInProgress = AtomicBoolean(false)
    var isFullscreen = false
    private var fullscreenDialog: FullscreenDialog? = null
    /**
     * Layout params the trailer had before going fullscreen, reused when it is put back.
     */
    private var trailerParams: ViewGroup.LayoutParams? = null
    val playerView get() = contentDetailsBinding?.playerTrailer

    /**
     * Null until the matching data arrives; render counts null as not open, since it tests ==
     * true.
     */
    var isSubscribed: Boolean? = null
    var isPurchased: Boolean? = null
    var withAds = false
    /** Set by the remote-config unlock gestures (App.kt); the player gets it as param_with_unlocked. */
    var unlocked = false
    /**
     * Created as a property because launchers must be registered before the fragment is started;
     * results are ignored.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /**
     * A missing key reads as 0; requireArguments throws if the fragment has no arguments.
     */
    private val mediaId get() = requireArguments().getLong(ARG_MEDIA_ID)
    private val app get() = requireActivity().application as App

    private val episodesAdapter = DetailsEpisodeAdapter(
        onPlayClicked = { episode, fvod, avod -> PlayEpisodeAction(this, episode, fvod, avod)() },
        onSubscribeClicked = { openSubscriptions() }
    )
    private val seasonAdapter: SeasonAdapter = SeasonAdapter(object : SeasonAdapter.SeasonInteractionListener {
        override fun onSeasonClicked(pos: Int, seasonId: Long) {
            // Reads the season by position from the current details; a position past the end of
            // the list gives null, and render then leaves the episode list as it is.
            vmDetails.selectedSeason = vmDetails.mediaStaticInfo.value?.data?.seasons?.getOrNull(pos)
            seasonAdapter.setSelection(pos)
            render()
        }
    })
    private val relatedAdapter = RelatedMediaListAdapter { navigateToDetails(it) }

    private val shareReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The broadcast unlocks the title only when share detection is configured for this
            // media.
            if (unlockBy(UnlockType.SHARE_DETECTION)) unlock()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered per fragment, not per view, so a recreated view does not register them twice;
        // onDestroy removes them.
        HandlerMap.register(vmDetails.updateSeenEventHandler)
        HandlerMap.register(billingVM.purchasedEventHandler)
        // Runs in the fragment's scope, so it lasts past view recreation and ends when the
        // fragment is destroyed.
        lifecycleScope.launch { collectPurchaseUpdates() }
        // Not exported, so only broadcasts from this app reach the receiver.
        ContextCompat.registerReceiver(
            requireContext(), shareReceiver, IntentFilter("SHARE_RESULT"), ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDetailsBinding.inflate(inflater, container, false)
        contentDetailsBinding = binding?.contentDetails
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = contentDetailsBinding ?: return
        // Tablets only: uses the activity's stored bitmap for this media id, if there is one.
        if (isTablet) vmShared.getBackground(mediaId)?.let { view.background = BitmapDrawable(resources, it) }
        b.ivToolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        b.ivToolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        b.detailsErrorContainer.btnRetry.setOnClickListener { loadDetails() }
        b.playerTrailer.setFullScreenChangeCallback { if (it) openFullscreenDialog() else closeFullscreenDialog() }
        b.btnAddMyList.setOnClickListener {
            // Guests are sent to the auth screen instead; nothing happens until details are
            // loaded.
            ifUser { vmDetails.mediaStaticInfo.value?.data?.let { DetailsMyListToggle(this, it)() } }
        }
        b.btnRate.setOnClickListener { ifUser(::showRateDialog) }
        b.btnShare.setOnClickListener { ActionsUtils.shareMedia(requireActivity(), vmDetails.generateShareUrl()) }
        b.rvSeasons.adapter = seasonAdapter
        b.rvEpisodes.adapter = episodesAdapter
        b.rvRelatedItems.adapter = relatedAdapter
        initCasts(b)
        initBanners(b)
        initUnlockDetectors()

        // While data is null (loading or failure) showMedia is skipped and the last shown details
        // stay.
        vmDetails.mediaStaticInfo.observe(viewLifecycleOwner) { r ->
            b.detailsErrorContainer.root.isVisible = r.status == Status.ERROR
            showMedia(b, r.data ?: return@observe)
        }
        // render runs even without data, so views that depend on purchase state are redrawn.
        vmDetails.userMediaInfo.observe(viewLifecycleOwner) { r ->
            r.data?.let {
                isPurchased = it.isPurchased
                vmDetails.vote = it.vote
                vmDetails.isInMyList = it.isInMyList
            }
            render()
        }
        vmDetails.isVote.observe(viewLifecycleOwner) { r ->
            voteRequestInProgress.set(r.status == Status.LOADING)
            // A successful result may carry null, which clears the vote and deselects the rate
            // button.
            if (r.status == Status.SUCCESS) vmDetails.vote = r.data
            render()
        }
        vmDetails.isAddedToMyList.observe(viewLifecycleOwner) { r ->
            myListRequestInProgress.set(r.status == Status.LOADING)
            if (r.status == Status.SUCCESS) vmDetails.isInMyList = r.data
            render()
        }
        vmDetails.relatedMedias.observe(viewLifecycleOwner) { r ->
            relatedAdapter.submitList(r.data?.map { RelatedMediaListAdapter.Item(it) })
            b.sectionRelatedMovies.isVisible = !r.data.isNullOrEmpty()
        }
        // True if any plan the user has matches any SVOD plan of this media by id: plans 3 and 7
        // checked against SVOD ids 5 and 7 give true. Null info gives null.
        billingVM.subscriptionInfo.observe(viewLifecycleOwner) { info ->
            isSubscribed = info?.let { (mine, svod) -> mine.any { plan -> svod.any { it.id == plan.subscriptionPlanId } } }
            render()
        }
        billingVM.payment.observe(viewLifecycleOwner) { r ->
            b.retrievePriceProgress.isVisible = r.status == Status.LOADING
            // A new adapter is built for each price event; its second argument is true when the
            // media offers no SVOD plans.
            when (val event = r.data) {
                is PaymentEvent.RetrievePrice -> b.rentRV.adapter =
                    RentButtonListAdapter(event.price, vmDetails.getMonetization()?.svod.isNullOrEmpty()) {
                        billingVM.startPurchase(requireActivity(), it)
                    }
                PaymentEvent.PurchaseValidationPassed, PaymentEvent.RestoreValidationPassed -> loadDetails()
                PaymentEvent.PurchasePending -> showMessage(R.string.payment_pending_message)
                PaymentEvent.PurchaseAlreadyOwned -> showMessage(R.string.payment_own_message)
                PaymentEvent.PurchaseValidationNotPassed, PaymentEvent.PurchaseValidationNetworkError,
                PaymentEvent.PrePurchaseNetworkError, PaymentEvent.PostPurchaseNetworkError ->
                    showMessage(R.string.payment_network_message)
                else -> {}
            }
        }
        vmSettings.selectedLanguageLiveData.observe(viewLifecycleOwner) {
            // The first value is only stored; a later, different language reloads, so null then A
            // does nothing and A then B reloads.
            if (vmDetails.lastLanguage != null && vmDetails.lastLanguage != it) loadDetails()
            vmDetails.lastLanguage = it
        }
        loadDetails()
    }

    override fun onResume() {
        super.onResume()
        playerView?.resume()
    }

    override fun onPause() {
        super.onPause()
        playerView?.pause()
    }

    override fun onDestroyView() {
        // The trailer is moved back out of the dialog before release, and the bindings are cleared
        // only after super.
        closeFullscreenDialog()
        playerView?.release()
        super.onDestroyView()
        contentDetailsBinding = null
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        HandlerMap.unregister(vmDetails.updateSeenEventHandler)
        HandlerMap.unregister(billingVM.purchasedEventHandler)
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws.
        requireContext().unregisterReceiver(shareReceiver)
    }

    private fun loadDetails() = vmDetails.loadDetails(mediaId, isGuest)

    private fun showMedia(b: ContentDetailsBinding, media: MediaX) {
        b.tvTitle.text = media.title
        b.txtDescription.text = media.description
        // Null genres leave the text null; joinToString puts ", " between the names.
        b.tvGenresInfo.text = media.genres?.joinToString(transform = DetailsGenreNameMapper)
        b.tvDetailsSecondaryInfo.text = media.secondaryInfo
        // An age of 16 shows as 16+.
        b.tvDetailsAgeRating.text = media.allowedAge?.let { "$it+" }
        // A year of 0 or below leaves the field empty.
        b.tvEtcInfo.text = media.year?.takeIf { it > 0 }?.toString()
        b.channelContainer.isVisible = media.channel?.name != null
        b.channelValue.text = media.channel?.name
        val item = media.currentMediaItem(null)
        b.tvResolution.text = item?.resolution
        b.languageContainer.isVisible = !item?.audioTracks.isNullOrEmpty()
        b.languageValue.text = item?.audioTracks?.joinToString(transform = AudioTrackName)
        b.subtitleContainer.isVisible = !item?.subtitles.isNullOrEmpty()
        b.subtitleValue.text = item?.subtitles?.joinToString(transform = SubtitleLabel)
        b.playerTrailer.setMedia(
            media.image?.getThumbnailUrl(), media.trailer?.duration, media.trailer?.mediaFiles?.Auto, media.title, true
        )
        val seasons = media.seasons.orEmpty()
        b.clMiddle.isVisible = seasons.isNotEmpty()
        if (seasons.isNotEmpty()) {
            // Keeps the chosen season if it is still in the list, otherwise takes the first: a
            // selected id missing from the list gives -1, which is coerced to 0.
            val pos = seasons.indexOfFirst { it.id == vmDetails.selectedSeason?.id }.coerceAtLeast(0)
            vmDetails.selectedSeason = seasons[pos]
            seasonAdapter.setData(seasons.map { SeasonAdapter.Item(it.id, it.name ?: "", it.monetization) })
            seasonAdapter.setSelection(pos)
        }
        billingVM.setMedia(media)
        billingVM.getProductDetails(isGuest)
        // The subscribe button is set up only when billing reports SVOD plans.
        if (!billingVM.monetization?.svod.isNullOrEmpty()) showSubscribe()
        render()
    }

    /** Draws what depends on the user's rights and choices: play, lock, purchase options, list and vote. */
    private fun render() {
        val b = contentDetailsBinding ?: return
        val media = vmDetails.mediaStaticInfo.value?.data ?: return
        val cw = vmDetails.userMediaInfo.value?.data?.continueWatchingInfo
        // Any one of unlock, purchase or subscription opens the title; a null purchase or
        // subscription state counts as closed.
        val open = unlocked || isPurchased == true || isSubscribed == true
        b.btnAddMyList.isSelected = vmDetails.isInMyList == true
        b.btnRate.isSelected = vmDetails.vote != null
        b.rentRV.isVisible = !open
        // The second option, subscribe, shows only for closed titles that have SVOD plans.
        b.playOption2.isVisible = !open && !billingVM.monetization?.svod.isNullOrEmpty()
        episodesAdapter.lock(!open)
        vmDetails.selectedSeason?.let { season ->
            episodesAdapter.submitList(season.episodes?.map {
                // Each episode carries its resume time from the continue-watching info, looked up
                // by episode id.
                DetailsEpisodeAdapter.Item(it, cw?.getVideoInfoById(it.id)?.currentTime)
            })
        }
        val episode = media.currentMediaItem(cw?.lastSeenEpisodeId)
        b.playOption1.isVisible = episode != null
        // With no current item the play option is hidden and the rest is skipped.
        episode ?: return
        // Episode monetization wins over the media's; fvod is true from the flag or from FVOD in
        // the paid types.
        val m = episode.monetization ?: vmDetails.getMonetization()
        val fvod = m?.fvod == true || m?.contentPaidTypes?.contains(ContentPaidType.FVOD) == true
        val avod = m?.contentPaidTypes?.contains(ContentPaidType.AVOD) == true
        val time = cw?.getVideoInfoById(episode.id)?.currentTime
        b.containerContinueWatching.isVisible = time != null
        if (time != null) {
            b.lastSeenEpisode.text = episode.seasonIndex?.let {
                getString(R.string.media_details_txt_season_episode_index, "$it", "${episode.episodeIndex}")
            }
            // Percent watched, with time in milliseconds: 1,800,000 of a 3,600,000 ms episode
            // gives 50.
            b.pbWatching.progress = (time * 100 / episode.duration.toMillis()).toInt()
            b.txtLeftTime.text = UiUtils.getDurationText(episode.duration.minusMillis(time.toLong()))
        }
        b.playOption1Text.setText(if (time != null) R.string.continue_watching_video else R.string.label_play)
        // Free or ad-supported episodes play even when the title is closed; otherwise the lock
        // icon shows and a click only shows a message.
        b.playOption1Play.setImageResource(if (open || fvod || avod) R.drawable.ic_play_item else R.drawable.lock)
        b.playOption1.setOnClickListener {
            if (open || fvod || avod) PlayEpisodeAction(this, episode, fvod, avod)()
            else showMessage(R.string.content_not_available_error_message)
        }
    }

    private fun initCasts(b: ContentDetailsBinding) {
        // Passes the keys of app.unlockMediaDoubleClickData for this media id, null when it has no
        // entry, with unlock as the callback; the last lambda handles long presses by crew id.
        val adapter = CastsCrewListAdapter(app.unlockMediaDoubleClickData?.get(mediaId)?.keys, { unlock() }) { id, _, _ ->
            // "Fatality": a long press on a crew member listed in the remote config.
            if (id in app.crewIdsForUnlocking) {
                b.bloodAnimation.isVisible = true
                b.bloodAnimation.addAnimatorListener(BloodAnimationListener(this))
                b.bloodAnimation.playAnimation()
                unlock()
            }
        }
        val manager = PreCachingLayoutManager(requireContext(), RecyclerView.HORIZONTAL)
        b.rvCastsCrewItems.layoutManager = manager
        b.rvCastsCrewItems.adapter = adapter
        // The scroll listener gets the same manager instance the list uses.
        b.rvCastsCrewItems.addOnScrollListener(CastsScrollListener(manager, this))
        // Each page is appended with its last and first flags; the section shows once the adapter
        // has any item.
        vmDetails.castsDetailInfo.observe(viewLifecycleOwner) { r ->
            r?.data?.let { adapter.appendData(it.content.orEmpty(), it.last, it.first) }
            b.sectionCastsCrew.isVisible = adapter.itemCount > 0
        }
    }

    private fun initBanners(b: ContentDetailsBinding) {
        b.webView.isVisible = false
        app.bannerData?.let { config ->
            viewLifecycleOwner.lifecycleScope.launch {
                // != false means a null country list allows every country; a list without the
                // user's code skips the banner.
                if (config.availableCountry?.contains(mainViewModel.getCountryCode()) != false) bindAdBanner(config, b.webView)
            }
        }
        b.bannerView.isVisible = app.showAmeriaCardBanner
        b.bannerView.setOnClickListener { vmDetails.openAmeriaBanner(context) }
    }

    private fun initUnlockDetectors() {
        val lifecycle = viewLifecycleOwner.lifecycle
        // Observes the view lifecycle, not the fragment's.
        if (unlockBy(UnlockType.SHAKE_DETECTION)) lifecycle.addObserver(ShakeDetector(requireContext(), ::unlock))
        if (unlockBy(UnlockType.CROSS_SIGN_DETECTION)) {
            val detector = CrossSignDetector(requireContext(), ::unlock)
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                // The detector is registered only while the view is resumed.
                override fun onResume(owner: LifecycleOwner) = detector.register()
                override fun onPause(owner: LifecycleOwner) = detector.unregister()
            })
        }
    }

    /**
     * True only when the app's unlocked set holds this media id with this gesture type.
     */
    private fun unlockBy(type: UnlockType) = app.unlockedMedias.contains(Unlocker(mediaId, type))

    private fun unlock() {
        // Stays true for the life of this fragment instance; nothing resets it.
        unlocked = true
        render()
    }

    private fun ifUser(action: () -> Unit) = if (isGuest) {
        Navigator().navigateToAuthScreenContainer(requireActivity(), true, AuthContainerActivity.FROM_DETAILS)
    } else action()

    private fun showMessage(message: Int) = UiUtils.showDialog(requireContext(), R.string.warning, message)

    private fun showRateDialog() {
        val dialog = BottomSheetDialog(requireContext())
        BottomSheetDialogRateBinding.inflate(layoutInflater).apply {
            // The vote strings select the matching button; a null vote selects neither.
            btnLike.isSelected = vmDetails.vote == "LIKE"
            btnDislike.isSelected = vmDetails.vote == "DISLIKE"
            btnLike.setOnClickListener { LikeVoteAction(this@DetailsFragment, mediaId)(); dialog.dismiss() }
            btnDislike.setOnClickListener { DislikeVoteAction(this@DetailsFragment, mediaId)(); dialog.dismiss() }
            dialog.setContentView(root)
        }
        dialog.show()
    }

    private fun showSubscribe() {
        setButton(getString(R.string.subscription_subscribe_now)) { openSubscriptions() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Uses the first non-null price among all products of all plans; with none, the button
            // keeps only its text.
            billingVM.getSubscriptionPlans()?.flatMap { it.inAppProducts.orEmpty() }
                ?.firstNotNullOfOrNull { it?.priceFromGoogle }
                ?.let { bindSubscribeButton(requireActivity(), it, this@DetailsFragment) }
        }
    }

    /**
     * Throws if called while there is no view, because of !!.
     */
    fun setButton(text: String, onClick: () -> Unit): View = contentDetailsBinding!!.playOption2.apply {
        this.text = text
        setOnClickListener { onClick() }
    }

    fun openSubscriptions() = ifUser {
        Navigator().navigateToSubscriptionPlansFragment(
            SubscriptionPlansFragment.newInstance(billingVM.getMediaRelatedSubscriptionIds()), getHostFragment()
        )
    }

    private fun openFullscreenDialog() {
        val trailer = playerView ?: return
        // A view can have only one parent, so the trailer is removed before the dialog adds it;
        // its params are saved first.
        trailerParams = trailer.layoutParams
        (trailer.parent as ViewGroup).removeView(trailer)
        fullscreenDialog = FullscreenDialog(requireContext(), this).apply {
            addContentView(trailer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            show()
        }
        isFullscreen = true
    }

    fun closeFullscreenDialog() {
        // Returns early when not fullscreen, so onDestroyView can call it every time.
        if (!isFullscreen) return
        isFullscreen = false
        val trailer = playerView ?: return
        (trailer.parent as? ViewGroup)?.removeView(trailer)
        // Index 0 puts the trailer back as the container's first child with its saved params.
        contentDetailsBinding?.containerPlayer?.addView(trailer, 0, trailerParams)
        fullscreenDialog?.dismiss()
    }

    companion object {
        private const val ARG_MEDIA_ID = "arg_media_id"

        @JvmStatic
        fun newInstance(mediaId: Long, isFromDetails: Boolean, containerId: Int) = DetailsFragment().apply {
            // Only ARG_MEDIA_ID is read in this class; the other two keys are stored but not read
            // here.
            arguments = bundleOf(
                ARG_MEDIA_ID to mediaId, "arg_is_from_details" to isFromDetails, "arg_container_id" to containerId
            )
        }
    }
}
