/*
 * Connects the content_details layout to typed, final view references. inflate turns the layout
 * resource into a view tree and passes its root to bind. bind looks up each required child by id;
 * at the first one absent it throws a NullPointerException naming that id, and otherwise it hands
 * every view to the private constructor. The root must be a NestedScrollView, which getRoot
 * returns. The detailsErrorContainer section is held as an ErrorDetailsLayoutBinding rather than a
 * view. The fields are set once, so an instance always refers to the views that existed when bind
 * ran.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.zalberen.kinodaran.R;
import com.zalberen.kinodaran.custom.ATrailerView;

/**
 * Holds one reference per required view of the details layout. The only way to get an instance is
 * through inflate or bind, so a successfully built binding never has a null field.
 */
public final class ContentDetailsBinding implements ViewBinding {
/**
 * Kept private and exposed through getRoot. It is the exact view passed to bind, cast to
 * NestedScrollView, so a root of any other type fails in bind before this field is ever set.
 */
@NonNull
private final NestedScrollView rootView;

@NonNull
public final AppCompatImageView bannerView;

@NonNull
public final LottieAnimationView bloodAnimation;

@NonNull
public final AppCompatTextView btnAddMyList;

@NonNull
public final AppCompatTextView btnRate;

@NonNull
public final AppCompatTextView btnShare;

@NonNull
public final LinearLayoutCompat channelContainer;

@NonNull
public final AppCompatTextView channelKey;

@NonNull
public final AppCompatTextView channelValue;

@NonNull
public final ConstraintLayout clActionItems;

@NonNull
public final ConstraintLayout clMiddle;

@NonNull
public final ConstraintLayout clNested;

@NonNull
public final ConstraintLayout containerContinueWatching;

@NonNull
public final ConstraintLayout containerDetailsMotion;

@NonNull
public final ConstraintLayout containerPlayer;

/**
 * Holds a nested binding rather than the container view itself. Callers reach the included
 * section's children through this object, and its root view through that binding's own accessors.
 */
@NonNull
public final ErrorDetailsLayoutBinding detailsErrorContainer;

@NonNull
public final Space fakeSpace;

@NonNull
public final FrameLayout flMock;

@NonNull
public final AppCompatImageView ivLangSubtitleDetail;

@NonNull
public final MaterialToolbar ivToolbar;

@NonNull
public final LinearLayoutCompat languageContainer;

@NonNull
public final AppCompatTextView languageKey;

@NonNull
public final LinearLayoutCompat languageSubtitleContainer;

@NonNull
public final AppCompatTextView languageValue;

@NonNull
public final AppCompatTextView lastSeenEpisode;

@NonNull
public final ConstraintLayout llInfo;

@NonNull
public final ConstraintLayout nestedCl;

@NonNull
public final ProgressBar pbWatching;

@NonNull
public final FrameLayout playOption1;

@NonNull
public final AppCompatImageView playOption1Play;

@NonNull
public final AppCompatTextView playOption1Text;

@NonNull
public final AppCompatButton playOption2;

/**
 * Declared with the custom ATrailerView type, so the view found under R.id.playerTrailer must be
 * an instance of that class. Otherwise the assignment in bind fails with a ClassCastException.
 */
@NonNull
public final ATrailerView playerTrailer;

@NonNull
public final RecyclerView rentRV;

@NonNull
public final ProgressBar retrievePriceProgress;

@NonNull
public final RecyclerView rvCastsCrewItems;

@NonNull
public final RecyclerView rvEpisodes;

@NonNull
public final RecyclerView rvRelatedItems;

@NonNull
public final RecyclerView rvSeasons;

@NonNull
public final ConstraintLayout sectionCastsCrew;

@NonNull
public final ConstraintLayout sectionRelatedMovies;

/**
 * Typed as plain View, so the lookup accepts any view class under this id. Only the id's presence
 * is checked.
 */
@NonNull
public final View separatorRelatedSection;

@NonNull
public final View separatorTvSeriesSection;

@NonNull
public final LinearLayoutCompat subtitleContainer;

@NonNull
public final AppCompatTextView subtitleKey;

@NonNull
public final AppCompatTextView subtitleValue;

@NonNull
public final View toolbarHeader;

@NonNull
public final AppCompatTextView tvCastsCrewTitle;

@NonNull
public final AppCompatTextView tvDetailsAgeRating;

@NonNull
public final AppCompatTextView tvDetailsSecondaryInfo;

@NonNull
public final AppCompatTextView tvEtcInfo;

@NonNull
public final AppCompatTextView tvGenresInfo;

@NonNull
public final AppCompatTextView tvRelatedSectionTitle;

@NonNull
public final AppCompatTextView tvResolution;

@NonNull
public final AppCompatTextView tvTitle;

@NonNull
public final AppCompatTextView txtDescription;

@NonNull
public final AppCompatTextView txtLeftTime;

/**
 * Declared as WebView, so the lookup in bind requires a WebView, or a subclass, under
 * R.id.webView.
 */
@NonNull
public final WebView webView;

@NonNull
public final AppCompatImageView zoomIV;

/**
 * Private, so every instance comes from bind after all lookups have succeeded. The parameter order
 * must match the argument order of the single call in bind. Swapping two arguments of the same
 * type, such as two AppCompatTextViews, would compile but wire fields to the wrong views.
 */
private ContentDetailsBinding(@NonNull NestedScrollView rootView, 
    @NonNull AppCompatImageView bannerView, @NonNull LottieAnimationView bloodAnimation, 
    @NonNull AppCompatTextView btnAddMyList, @NonNull AppCompatTextView btnRate, 
    @NonNull AppCompatTextView btnShare, @NonNull LinearLayoutCompat channelContainer, 
    @NonNull AppCompatTextView channelKey, @NonNull AppCompatTextView channelValue, 
    @NonNull ConstraintLayout clActionItems, @NonNull ConstraintLayout clMiddle, 
    @NonNull ConstraintLayout clNested, 
    @NonNull ConstraintLayout containerContinueWatching, 
    @NonNull ConstraintLayout containerDetailsMotion, 
    @NonNull ConstraintLayout containerPlayer, 
    @NonNull ErrorDetailsLayoutBinding detailsErrorContainer, @NonNull Space fakeSpace, 
    @NonNull FrameLayout flMock, @NonNull AppCompatImageView ivLangSubtitleDetail, 
    @NonNull MaterialToolbar ivToolbar, @NonNull LinearLayoutCompat languageContainer, 
    @NonNull AppCompatTextView languageKey, 
    @NonNull LinearLayoutCompat languageSubtitleContainer, 
    @NonNull AppCompatTextView languageValue, @NonNull AppCompatTextView lastSeenEpisode, 
    @NonNull ConstraintLayout llInfo, @NonNull ConstraintLayout nestedCl, 
    @NonNull ProgressBar pbWatching, @NonNull FrameLayout playOption1, 
    @NonNull AppCompatImageView playOption1Play, @NonNull AppCompatTextView playOption1Text, 
    @NonNull AppCompatButton playOption2, @NonNull ATrailerView playerTrailer, 
    @NonNull RecyclerView rentRV, @NonNull ProgressBar retrievePriceProgress, 
    @NonNull RecyclerView rvCastsCrewItems, @NonNull RecyclerView rvEpisodes, 
    @NonNull RecyclerView rvRelatedItems, @NonNull RecyclerView rvSeasons, 
    @NonNull ConstraintLayout sectionCastsCrew, 
    @NonNull ConstraintLayout sectionRelatedMovies, @NonNull View separatorRelatedSection, 
    @NonNull View separatorTvSeriesSection, @NonNull LinearLayoutCompat subtitleContainer, 
    @NonNull AppCompatTextView subtitleKey, @NonNull AppCompatTextView subtitleValue, 
    @NonNull View toolbarHeader, @NonNull AppCompatTextView tvCastsCrewTitle, 
    @NonNull AppCompatTextView tvDetailsAgeRating, 
    @NonNull AppCompatTextView tvDetailsSecondaryInfo, @NonNull AppCompatTextView tvEtcInfo, 
    @NonNull AppCompatTextView tvGenresInfo, @NonNull AppCompatTextView tvRelatedSectionTitle, 
    @NonNull AppCompatTextView tvResolution, @NonNull AppCompatTextView tvTitle, 
    @NonNull AppCompatTextView txtDescription, @NonNull AppCompatTextView txtLeftTime, 
    @NonNull WebView webView, @NonNull AppCompatImageView zoomIV) {
  // The fields are final, so each is written exactly once here and can never point at another view
  // later.
  this.rootView = rootView;
  this.bannerView = bannerView;
  this.bloodAnimation = bloodAnimation;
  this.btnAddMyList = btnAddMyList;
  this.btnRate = btnRate;
  this.btnShare = btnShare;
  this.channelContainer = channelContainer;
  this.channelKey = channelKey;
  this.channelValue = channelValue;
  this.clActionItems = clActionItems;
  this.clMiddle = clMiddle;
  this.clNested = clNested;
  this.containerContinueWatching = containerContinueWatching;
  this.containerDetailsMotion = containerDetailsMotion;
  this.containerPlayer = containerPlayer;
  this.detailsErrorContainer = detailsErrorContainer;
  this.fakeSpace = fakeSpace;
  this.flMock = flMock;
  this.ivLangSubtitleDetail = ivLangSubtitleDetail;
  this.ivToolbar = ivToolbar;
  this.languageContainer = languageContainer;
  this.languageKey = languageKey;
  this.languageSubtitleContainer = languageSubtitleContainer;
  this.languageValue = languageValue;
  this.lastSeenEpisode = lastSeenEpisode;
  this.llInfo = llInfo;
  this.nestedCl = nestedCl;
  this.pbWatching = pbWatching;
  this.playOption1 = playOption1;
  this.playOption1Play = playOption1Play;
  this.playOption1Text = playOption1Text;
  this.playOption2 = playOption2;
  this.playerTrailer = playerTrailer;
  this.rentRV = rentRV;
  this.retrievePriceProgress = retrievePriceProgress;
  this.rvCastsCrewItems = rvCastsCrewItems;
  this.rvEpisodes = rvEpisodes;
  this.rvRelatedItems = rvRelatedItems;
  this.rvSeasons = rvSeasons;
  this.sectionCastsCrew = sectionCastsCrew;
  this.sectionRelatedMovies = sectionRelatedMovies;
  this.separatorRelatedSection = separatorRelatedSection;
  this.separatorTvSeriesSection = separatorTvSeriesSection;
  this.subtitleContainer = subtitleContainer;
  this.subtitleKey = subtitleKey;
  this.subtitleValue = subtitleValue;
  this.toolbarHeader = toolbarHeader;
  this.tvCastsCrewTitle = tvCastsCrewTitle;
  this.tvDetailsAgeRating = tvDetailsAgeRating;
  this.tvDetailsSecondaryInfo = tvDetailsSecondaryInfo;
  this.tvEtcInfo = tvEtcInfo;
  this.tvGenresInfo = tvGenresInfo;
  this.tvRelatedSectionTitle = tvRelatedSectionTitle;
  this.tvResolution = tvResolution;
  this.tvTitle = tvTitle;
  this.txtDescription = txtDescription;
  this.txtLeftTime = txtLeftTime;
  this.webView = webView;
  this.zoomIV = zoomIV;
}

/**
 * Satisfies ViewBinding with a narrowed return type. Callers get the NestedScrollView directly,
 * for example to pass to setContentView or to return from a fragment's view creation.
 */
@Override
@NonNull
public NestedScrollView getRoot() {
  // Returns the same object that bind received, not a copy or the layout's parent.
  return rootView;
}

/**
 * Convenience form with no parent. The layout is inflated detached, so LayoutInflater has no
 * parent to build layout params for the root element.
 */
@NonNull
public static ContentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
  // Passing a null parent with false is the only valid combination here, because the
  // three-argument form dereferences parent when attachToParent is true.
  return inflate(inflater, null, false);
}

/**
 * When attachToParent is true, parent must be non-null. A null parent then reaches parent.addView
 * and throws a NullPointerException after inflation has already happened.
 */
@NonNull
public static ContentDetailsBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is always false here, even when attaching is requested. With true, LayoutInflater
  // returns the parent rather than the inflated root, and bind would then search and cast the
  // wrong view. Passing parent still lets the inflater derive layout params from it.
  View root = inflater.inflate(R.layout.content_details, parent, false);
  if (attachToParent) {
    // Attachment is done by hand after inflation, so the root returned above stays the layout's
    // own NestedScrollView.
    parent.addView(root);
  }
  // Every inflate path ends in bind, so a layout missing any required id fails here with the same
  // NullPointerException that a direct bind call would raise.
  return bind(root);
}

/**
 * Preconditions: rootView must be a NestedScrollView and must contain a descendant for each id
 * looked up below. Each lookup's result is assigned to a typed local. A view found with the wrong
 * class therefore fails with a ClassCastException at that assignment instead of the missing-view
 * error.
 */
@NonNull
public static ContentDetailsBinding bind(@NonNull View rootView) {
  // Any missing view leaves the block with its id set, for the error below.
  int id;
  // Lookups run in a fixed order, and the first null breaks out of the block. For example, if both
  // bannerView and zoomIV were absent, the message would name only bannerView, because that check
  // comes first.
  missingId: {
    id = R.id.bannerView;
    // findChildViewById searches beneath rootView for the id and yields null when nothing matches.
    // That null is the only signal this method uses to detect a missing view.
    AppCompatImageView bannerView = ViewBindings.findChildViewById(rootView, id);
    if (bannerView == null) {
      break missingId;
    }

    id = R.id.bloodAnimation;
    LottieAnimationView bloodAnimation = ViewBindings.findChildViewById(rootView, id);
    if (bloodAnimation == null) {
      break missingId;
    }

    id = R.id.btnAddMyList;
    AppCompatTextView btnAddMyList = ViewBindings.findChildViewById(rootView, id);
    if (btnAddMyList == null) {
      break missingId;
    }

    id = R.id.btnRate;
    AppCompatTextView btnRate = ViewBindings.findChildViewById(rootView, id);
    if (btnRate == null) {
      break missingId;
    }

    id = R.id.btnShare;
    AppCompatTextView btnShare = ViewBindings.findChildViewById(rootView, id);
    if (btnShare == null) {
      break missingId;
    }

    id = R.id.channelContainer;
    LinearLayoutCompat channelContainer = ViewBindings.findChildViewById(rootView, id);
    if (channelContainer == null) {
      break missingId;
    }

    id = R.id.channelKey;
    AppCompatTextView channelKey = ViewBindings.findChildViewById(rootView, id);
    if (channelKey == null) {
      break missingId;
    }

    id = R.id.channelValue;
    AppCompatTextView channelValue = ViewBindings.findChildViewById(rootView, id);
    if (channelValue == null) {
      break missingId;
    }

    id = R.id.clActionItems;
    ConstraintLayout clActionItems = ViewBindings.findChildViewById(rootView, id);
    if (clActionItems == null) {
      break missingId;
    }

    id = R.id.clMiddle;
    ConstraintLayout clMiddle = ViewBindings.findChildViewById(rootView, id);
    if (clMiddle == null) {
      break missingId;
    }

    id = R.id.clNested;
    ConstraintLayout clNested = ViewBindings.findChildViewById(rootView, id);
    if (clNested == null) {
      break missingId;
    }

    id = R.id.containerContinueWatching;
    ConstraintLayout containerContinueWatching = ViewBindings.findChildViewById(rootView, id);
    if (containerContinueWatching == null) {
      break missingId;
    }

    id = R.id.containerDetailsMotion;
    ConstraintLayout containerDetailsMotion = ViewBindings.findChildViewById(rootView, id);
    if (containerDetailsMotion == null) {
      break missingId;
    }

    id = R.id.containerPlayer;
    ConstraintLayout containerPlayer = ViewBindings.findChildViewById(rootView, id);
    if (containerPlayer == null) {
      break missingId;
    }

    // The included section's root is first found as a plain View, so any view class is accepted
    // under this id before it is wrapped.
    id = R.id.detailsErrorContainer;
    View detailsErrorContainer = ViewBindings.findChildViewById(rootView, id);
    if (detailsErrorContainer == null) {
      break missingId;
    }
    // The nested bind runs immediately, before the remaining lookups. Any failure raised inside
    // ErrorDetailsLayoutBinding.bind therefore surfaces before later ids such as fakeSpace are
    // checked.
    ErrorDetailsLayoutBinding binding_detailsErrorContainer = ErrorDetailsLayoutBinding.bind(detailsErrorContainer);

    // id is overwritten before each lookup. When a break happens, it therefore always holds the id
    // of the view that was just found missing.
    id = R.id.fakeSpace;
    Space fakeSpace = ViewBindings.findChildViewById(rootView, id);
    if (fakeSpace == null) {
      break missingId;
    }

    id = R.id.flMock;
    FrameLayout flMock = ViewBindings.findChildViewById(rootView, id);
    if (flMock == null) {
      break missingId;
    }

    id = R.id.ivLangSubtitleDetail;
    AppCompatImageView ivLangSubtitleDetail = ViewBindings.findChildViewById(rootView, id);
    if (ivLangSubtitleDetail == null) {
      break missingId;
    }

    id = R.id.ivToolbar;
    MaterialToolbar ivToolbar = ViewBindings.findChildViewById(rootView, id);
    if (ivToolbar == null) {
      break missingId;
    }

    id = R.id.languageContainer;
    LinearLayoutCompat languageContainer = ViewBindings.findChildViewById(rootView, id);
    if (languageContainer == null) {
      break missingId;
    }

    id = R.id.languageKey;
    AppCompatTextView languageKey = ViewBindings.findChildViewById(rootView, id);
    if (languageKey == null) {
      break missingId;
    }

    id = R.id.languageSubtitleContainer;
    LinearLayoutCompat languageSubtitleContainer = ViewBindings.findChildViewById(rootView, id);
    if (languageSubtitleContainer == null) {
      break missingId;
    }

    id = R.id.languageValue;
    AppCompatTextView languageValue = ViewBindings.findChildViewById(rootView, id);
    if (languageValue == null) {
      break missingId;
    }

    id = R.id.lastSeenEpisode;
    AppCompatTextView lastSeenEpisode = ViewBindings.findChildViewById(rootView, id);
    if (lastSeenEpisode == null) {
      break missingId;
    }

    id = R.id.llInfo;
    ConstraintLayout llInfo = ViewBindings.findChildViewById(rootView, id);
    if (llInfo == null) {
      break missingId;
    }

    id = R.id.nestedCl;
    ConstraintLayout nestedCl = ViewBindings.findChildViewById(rootView, id);
    if (nestedCl == null) {
      break missingId;
    }

    id = R.id.pbWatching;
    ProgressBar pbWatching = ViewBindings.findChildViewById(rootView, id);
    if (pbWatching == null) {
      break missingId;
    }

    id = R.id.playOption1;
    FrameLayout playOption1 = ViewBindings.findChildViewById(rootView, id);
    if (playOption1 == null) {
      break missingId;
    }

    id = R.id.playOption1Play;
    AppCompatImageView playOption1Play = ViewBindings.findChildViewById(rootView, id);
    if (playOption1Play == null) {
      break missingId;
    }

    id = R.id.playOption1Text;
    AppCompatTextView playOption1Text = ViewBindings.findChildViewById(rootView, id);
    if (playOption1Text == null) {
      break missingId;
    }

    id = R.id.playOption2;
    AppCompatButton playOption2 = ViewBindings.findChildViewById(rootView, id);
    if (playOption2 == null) {
      break missingId;
    }

    id = R.id.playerTrailer;
    // The lookup's generic result is checked against ATrailerView only at this assignment. A view
    // of another class under this id throws a ClassCastException here.
    ATrailerView playerTrailer = ViewBindings.findChildViewById(rootView, id);
    if (playerTrailer == null) {
      break missingId;
    }

    id = R.id.rentRV;
    RecyclerView rentRV = ViewBindings.findChildViewById(rootView, id);
    if (rentRV == null) {
      break missingId;
    }

    id = R.id.retrievePriceProgress;
    ProgressBar retrievePriceProgress = ViewBindings.findChildViewById(rootView, id);
    if (retrievePriceProgress == null) {
      break missingId;
    }

    id = R.id.rvCastsCrewItems;
    RecyclerView rvCastsCrewItems = ViewBindings.findChildViewById(rootView, id);
    if (rvCastsCrewItems == null) {
      break missingId;
    }

    id = R.id.rvEpisodes;
    RecyclerView rvEpisodes = ViewBindings.findChildViewById(rootView, id);
    if (rvEpisodes == null) {
      break missingId;
    }

    id = R.id.rvRelatedItems;
    RecyclerView rvRelatedItems = ViewBindings.findChildViewById(rootView, id);
    if (rvRelatedItems == null) {
      break missingId;
    }

    id = R.id.rvSeasons;
    RecyclerView rvSeasons = ViewBindings.findChildViewById(rootView, id);
    if (rvSeasons == null) {
      break missingId;
    }

    id = R.id.sectionCastsCrew;
    ConstraintLayout sectionCastsCrew = ViewBindings.findChildViewById(rootView, id);
    if (sectionCastsCrew == null) {
      break missingId;
    }

    id = R.id.sectionRelatedMovies;
    ConstraintLayout sectionRelatedMovies = ViewBindings.findChildViewById(rootView, id);
    if (sectionRelatedMovies == null) {
      break missingId;
    }

    id = R.id.separatorRelatedSection;
    // Both separators are kept as plain View, so the layout may use any view class for them
    // without breaking this binding.
    View separatorRelatedSection = ViewBindings.findChildViewById(rootView, id);
    if (separatorRelatedSection == null) {
      break missingId;
    }

    id = R.id.separatorTvSeriesSection;
    View separatorTvSeriesSection = ViewBindings.findChildViewById(rootView, id);
    if (separatorTvSeriesSection == null) {
      break missingId;
    }

    id = R.id.subtitleContainer;
    LinearLayoutCompat subtitleContainer = ViewBindings.findChildViewById(rootView, id);
    if (subtitleContainer == null) {
      break missingId;
    }

    id = R.id.subtitleKey;
    AppCompatTextView subtitleKey = ViewBindings.findChildViewById(rootView, id);
    if (subtitleKey == null) {
      break missingId;
    }

    id = R.id.subtitleValue;
    AppCompatTextView subtitleValue = ViewBindings.findChildViewById(rootView, id);
    if (subtitleValue == null) {
      break missingId;
    }

    id = R.id.toolbarHeader;
    View toolbarHeader = ViewBindings.findChildViewById(rootView, id);
    if (toolbarHeader == null) {
      break missingId;
    }

    id = R.id.tvCastsCrewTitle;
    AppCompatTextView tvCastsCrewTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvCastsCrewTitle == null) {
      break missingId;
    }

    id = R.id.tvDetailsAgeRating;
    AppCompatTextView tvDetailsAgeRating = ViewBindings.findChildViewById(rootView, id);
    if (tvDetailsAgeRating == null) {
      break missingId;
    }

    id = R.id.tvDetailsSecondaryInfo;
    AppCompatTextView tvDetailsSecondaryInfo = ViewBindings.findChildViewById(rootView, id);
    if (tvDetailsSecondaryInfo == null) {
      break missingId;
    }

    id = R.id.tvEtcInfo;
    AppCompatTextView tvEtcInfo = ViewBindings.findChildViewById(rootView, id);
    if (tvEtcInfo == null) {
      break missingId;
    }

    id = R.id.tvGenresInfo;
    AppCompatTextView tvGenresInfo = ViewBindings.findChildViewById(rootView, id);
    if (tvGenresInfo == null) {
      break missingId;
    }

    id = R.id.tvRelatedSectionTitle;
    AppCompatTextView tvRelatedSectionTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvRelatedSectionTitle == null) {
      break missingId;
    }

    id = R.id.tvResolution;
    AppCompatTextView tvResolution = ViewBindings.findChildViewById(rootView, id);
    if (tvResolution == null) {
      break missingId;
    }

    id = R.id.tvTitle;
    AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    id = R.id.txtDescription;
    AppCompatTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
    if (txtDescription == null) {
      break missingId;
    }

    id = R.id.txtLeftTime;
    AppCompatTextView txtLeftTime = ViewBindings.findChildViewById(rootView, id);
    if (txtLeftTime == null) {
      break missingId;
    }

    id = R.id.webView;
    // Typed as WebView, so a different view class under R.id.webView fails at this assignment
    // rather than at the null check.
    WebView webView = ViewBindings.findChildViewById(rootView, id);
    if (webView == null) {
      break missingId;
    }

    id = R.id.zoomIV;
    // Last lookup. Reaching the return below means all required ids resolved in this order.
    AppCompatImageView zoomIV = ViewBindings.findChildViewById(rootView, id);
    if (zoomIV == null) {
      break missingId;
    }

    // The cast to NestedScrollView happens only after every child lookup has succeeded. A root of
    // another type with all children present throws a ClassCastException here, not the
    // missing-view error. Argument order mirrors the constructor's parameter list, with the nested
    // binding passed in place of the raw container view.
    return new ContentDetailsBinding((NestedScrollView) rootView, bannerView, bloodAnimation,
        btnAddMyList, btnRate, btnShare, channelContainer, channelKey, channelValue,
        clActionItems, clMiddle, clNested, containerContinueWatching, containerDetailsMotion,
        containerPlayer, binding_detailsErrorContainer, fakeSpace, flMock, ivLangSubtitleDetail,
        ivToolbar, languageContainer, languageKey, languageSubtitleContainer, languageValue,
        lastSeenEpisode, llInfo, nestedCl, pbWatching, playOption1, playOption1Play,
        playOption1Text, playOption2, playerTrailer, rentRV, retrievePriceProgress,
        rvCastsCrewItems, rvEpisodes, rvRelatedItems, rvSeasons, sectionCastsCrew,
        sectionRelatedMovies, separatorRelatedSection, separatorTvSeriesSection, subtitleContainer,
        subtitleKey, subtitleValue, toolbarHeader, tvCastsCrewTitle, tvDetailsAgeRating,
        tvDetailsSecondaryInfo, tvEtcInfo, tvGenresInfo, tvRelatedSectionTitle, tvResolution,
        tvTitle, txtDescription, txtLeftTime, webView, zoomIV);
  }
  // Reached only through a break, with id holding the first missing view's id. getResourceName
  // converts the integer into its resource name; an id unknown to these resources would raise
  // Resources.NotFoundException instead.
  String missingId = rootView.getResources().getResourceName(id);
  // The view is reported as a NullPointerException whose message ends with the resource name found
  // above. Callers catching a specific exception type for layout mismatches must catch this one.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
