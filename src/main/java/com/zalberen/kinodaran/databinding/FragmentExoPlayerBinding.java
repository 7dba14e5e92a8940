/*
 * Holds typed, non-null references to the views of the fragment_exo_player layout, so callers use
 * fields instead of looking views up by id. Either inflate overload builds the view tree and
 * passes its root to bind, and bind can also be called directly when the tree already exists. bind
 * looks up each required id in a fixed order and wraps the bottomActionBarExp include in its own
 * binding. It calls the private constructor only once every lookup has succeeded, so a built
 * instance never holds a null field. If any id is absent, bind throws instead of returning, and
 * the message names the first missing id.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

/**
 * Instances do not change after construction: every field is final and is set once by the
 * constructor, which only bind calls.
 */
public final class FragmentExoPlayerBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot, which narrows the ViewBinding
   * return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adCountTimeContainer;

  @NonNull
  public final ConstraintLayout adCustomContainer;

  @NonNull
  public final FrameLayout adLoadingProgressBar;

  @NonNull
  public final FrameLayout adUiContainer;

  @NonNull
  public final AppCompatImageView arrowExp;

  /**
   * Holds the binding of the included bottom action bar rather than its root view, so the bar's
   * inner views are reached through this object's fields.
   */
  @NonNull
  public final PlayerBottomActionBarBinding bottomActionBarExp;

  @NonNull
  public final AppCompatImageView exoFfwdFake;

  @NonNull
  public final AppCompatImageView exoRewFake;

  /**
   * Typed only as View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View gradientBackground;

  /**
   * A ConstraintLayout Guideline is a positioning reference that other views constrain against; it
   * is not drawn.
   */
  @NonNull
  public final Guideline guidelineCenterVertical2;

  @NonNull
  public final AppCompatImageView ivBackAd;

  @NonNull
  public final AppCompatImageView ivSound;

  @NonNull
  public final AppCompatTextView learnMoreBtn;

  @NonNull
  public final ConstraintLayout learnSkipButtonsContainer;

  @NonNull
  public final MotionLayout leftForwardMotion;

  @NonNull
  public final AppCompatTextView leftForwardSpeed;

  @NonNull
  public final MotionLayout motionExp;

  @NonNull
  public final ProgressBar pbAdProgress;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final AppCompatTextView removeAd;

  @NonNull
  public final MotionLayout rightForwardMotion;

  @NonNull
  public final AppCompatTextView rightForwardSpeed;

  @NonNull
  public final RecyclerView rvEpisodesExp;

  @NonNull
  public final RecyclerView rvSeasonsExp;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so those
   * views can be shown or hidden together.
   */
  @NonNull
  public final Group seasonsGroupVisibilityExp;

  @NonNull
  public final AppCompatTextView skipBtn;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View touchAreaForVerticalSwipeExp;

  @NonNull
  public final AppCompatTextView tvAdCountTime;

  @NonNull
  public final AppCompatTextView tvFfwd;

  @NonNull
  public final AppCompatTextView tvRwd;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * arguments arrive in field order and are stored as given.
   */
  private FragmentExoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adCountTimeContainer, @NonNull ConstraintLayout adCustomContainer,
      @NonNull FrameLayout adLoadingProgressBar, @NonNull FrameLayout adUiContainer,
      @NonNull AppCompatImageView arrowExp, @NonNull PlayerBottomActionBarBinding bottomActionBarExp,
      @NonNull AppCompatImageView exoFfwdFake, @NonNull AppCompatImageView exoRewFake,
      @NonNull View gradientBackground, @NonNull Guideline guidelineCenterVertical2,
      @NonNull AppCompatImageView ivBackAd, @NonNull AppCompatImageView ivSound,
      @NonNull AppCompatTextView learnMoreBtn,
      @NonNull ConstraintLayout learnSkipButtonsContainer, @NonNull MotionLayout leftForwardMotion,
      @NonNull AppCompatTextView leftForwardSpeed, @NonNull MotionLayout motionExp,
      @NonNull ProgressBar pbAdProgress, @NonNull PlayerView playerView,
      @NonNull AppCompatTextView removeAd, @NonNull MotionLayout rightForwardMotion,
      @NonNull AppCompatTextView rightForwardSpeed, @NonNull RecyclerView rvEpisodesExp,
      @NonNull RecyclerView rvSeasonsExp, @NonNull Group seasonsGroupVisibilityExp,
      @NonNull AppCompatTextView skipBtn, @NonNull AppCompatTextView title,
      @NonNull View touchAreaForVerticalSwipeExp, @NonNull AppCompatTextView tvAdCountTime,
      @NonNull AppCompatTextView tvFfwd, @NonNull AppCompatTextView tvRwd) {
    this.rootView = rootView;
    this.adCountTimeContainer = adCountTimeContainer;
    this.adCustomContainer = adCustomContainer;
    this.adLoadingProgressBar = adLoadingProgressBar;
    this.adUiContainer = adUiContainer;
    this.arrowExp = arrowExp;
    this.bottomActionBarExp = bottomActionBarExp;
    this.exoFfwdFake = exoFfwdFake;
    this.exoRewFake = exoRewFake;
    this.gradientBackground = gradientBackground;
    this.guidelineCenterVertical2 = guidelineCenterVertical2;
    this.ivBackAd = ivBackAd;
    this.ivSound = ivSound;
    this.learnMoreBtn = learnMoreBtn;
    this.learnSkipButtonsContainer = learnSkipButtonsContainer;
    this.leftForwardMotion = leftForwardMotion;
    this.leftForwardSpeed = leftForwardSpeed;
    this.motionExp = motionExp;
    this.pbAdProgress = pbAdProgress;
    this.playerView = playerView;
    this.removeAd = removeAd;
    this.rightForwardMotion = rightForwardMotion;
    this.rightForwardSpeed = rightForwardSpeed;
    this.rvEpisodesExp = rvEpisodesExp;
    this.rvSeasonsExp = rvSeasonsExp;
    this.seasonsGroupVisibilityExp = seasonsGroupVisibilityExp;
    this.skipBtn = skipBtn;
    this.title = title;
    this.touchAreaForVerticalSwipeExp = touchAreaForVerticalSwipeExp;
    this.tvAdCountTime = tvAdCountTime;
    this.tvFfwd = tvFfwd;
    this.tvRwd = tvRwd;
  }

  /**
   * Returns the view that bind received, already cast to ConstraintLayout, so callers need no
   * further cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; without a parent, the inflater does not turn the
   * root element's layout attributes into LayoutParams, so the container the caller later adds it
   * to decides them.
   */
  @NonNull
  public static FragmentExoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it only to build LayoutParams for the root; any
   * attaching happens afterwards in this method through addView.
   */
  @NonNull
  public static FragmentExoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root itself, which bind
    // needs; with true, the inflater would return parent instead.
    View root = inflater.inflate(R.layout.fragment_exo_player, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it; a null parent
    // here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if an id is missing, the exception is thrown with the root
    // already attached to parent.
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere; rootView must be a ConstraintLayout that contains
   * every id below, or the lookups or the final cast fail.
   */
  @NonNull
  public static FragmentExoPlayerBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Labeled block: a failed lookup breaks out of it, which skips the return and falls through to
    // the throw below, and the last value assigned to id names the missing view.
    missingId: {
      // Example: if adCountTimeContainer is found but adCustomContainer is not, id holds
      // R.id.adCustomContainer at the break, and the message names that resource.
      id = R.id.adCountTimeContainer;
      // findChildViewById searches the views under rootView and returns null when none has the id.
      // Its generic result is cast to the local variable's type, so a view of another class under
      // this id throws ClassCastException at this assignment.
      ConstraintLayout adCountTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (adCountTimeContainer == null) {
        break missingId;
      }

      id = R.id.adCustomContainer;
      ConstraintLayout adCustomContainer = ViewBindings.findChildViewById(rootView, id);
      if (adCustomContainer == null) {
        break missingId;
      }

      // adLoadingProgressBar is looked up as a FrameLayout, not a ProgressBar, and must have that
      // type in the layout.
      id = R.id.adLoadingProgressBar;
      FrameLayout adLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (adLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.adUiContainer;
      FrameLayout adUiContainer = ViewBindings.findChildViewById(rootView, id);
      if (adUiContainer == null) {
        break missingId;
      }

      id = R.id.arrowExp;
      AppCompatImageView arrowExp = ViewBindings.findChildViewById(rootView, id);
      if (arrowExp == null) {
        break missingId;
      }

      id = R.id.bottomActionBarExp;
      // Looked up as a plain View because only the include's binding is stored, not the include
      // root.
      View bottomActionBarExp = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionBarExp == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates directly out of this method, so it does not
      // get the missing-id message built below, and the lookups after it do not run.
      PlayerBottomActionBarBinding binding_bottomActionBarExp = PlayerBottomActionBarBinding.bind(bottomActionBarExp);

      id = R.id.exoFfwdFake;
      AppCompatImageView exoFfwdFake = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwdFake == null) {
        break missingId;
      }

      id = R.id.exoRewFake;
      AppCompatImageView exoRewFake = ViewBindings.findChildViewById(rootView, id);
      if (exoRewFake == null) {
        break missingId;
      }

      id = R.id.gradientBackground;
      View gradientBackground = ViewBindings.findChildViewById(rootView, id);
      if (gradientBackground == null) {
        break missingId;
      }

      id = R.id.guidelineCenterVertical2;
      Guideline guidelineCenterVertical2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenterVertical2 == null) {
        break missingId;
      }

      id = R.id.ivBackAd;
      AppCompatImageView ivBackAd = ViewBindings.findChildViewById(rootView, id);
      if (ivBackAd == null) {
        break missingId;
      }

      id = R.id.ivSound;
      AppCompatImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.learnMoreBtn;
      AppCompatTextView learnMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreBtn == null) {
        break missingId;
      }

      id = R.id.learnSkipButtonsContainer;
      ConstraintLayout learnSkipButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (learnSkipButtonsContainer == null) {
        break missingId;
      }

      id = R.id.leftForwardMotion;
      MotionLayout leftForwardMotion = ViewBindings.findChildViewById(rootView, id);
      if (leftForwardMotion == null) {
        break missingId;
      }

      id = R.id.leftForwardSpeed;
      AppCompatTextView leftForwardSpeed = ViewBindings.findChildViewById(rootView, id);
      if (leftForwardSpeed == null) {
        break missingId;
      }

      id = R.id.motionExp;
      MotionLayout motionExp = ViewBindings.findChildViewById(rootView, id);
      if (motionExp == null) {
        break missingId;
      }

      // Each remaining lookup follows the same pattern: assign id first, then find, then break on
      // null, so the error always names the view that failed.
      id = R.id.pbAdProgress;
      ProgressBar pbAdProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbAdProgress == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.removeAd;
      AppCompatTextView removeAd = ViewBindings.findChildViewById(rootView, id);
      if (removeAd == null) {
        break missingId;
      }

      id = R.id.rightForwardMotion;
      MotionLayout rightForwardMotion = ViewBindings.findChildViewById(rootView, id);
      if (rightForwardMotion == null) {
        break missingId;
      }

      id = R.id.rightForwardSpeed;
      AppCompatTextView rightForwardSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rightForwardSpeed == null) {
        break missingId;
      }

      id = R.id.rvEpisodesExp;
      RecyclerView rvEpisodesExp = ViewBindings.findChildViewById(rootView, id);
      if (rvEpisodesExp == null) {
        break missingId;
      }

      id = R.id.rvSeasonsExp;
      RecyclerView rvSeasonsExp = ViewBindings.findChildViewById(rootView, id);
      if (rvSeasonsExp == null) {
        break missingId;
      }

      id = R.id.seasonsGroupVisibilityExp;
      Group seasonsGroupVisibilityExp = ViewBindings.findChildViewById(rootView, id);
      if (seasonsGroupVisibilityExp == null) {
        break missingId;
      }

      id = R.id.skipBtn;
      AppCompatTextView skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.touchAreaForVerticalSwipeExp;
      View touchAreaForVerticalSwipeExp = ViewBindings.findChildViewById(rootView, id);
      if (touchAreaForVerticalSwipeExp == null) {
        break missingId;
      }

      id = R.id.tvAdCountTime;
      AppCompatTextView tvAdCountTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAdCountTime == null) {
        break missingId;
      }

      id = R.id.tvFfwd;
      AppCompatTextView tvFfwd = ViewBindings.findChildViewById(rootView, id);
      if (tvFfwd == null) {
        break missingId;
      }

      // tvRwd is the last lookup, and the instance is built only after it passes.
      id = R.id.tvRwd;
      AppCompatTextView tvRwd = ViewBindings.findChildViewById(rootView, id);
      if (tvRwd == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast to ConstraintLayout throws
      // ClassCastException if the root has another type, even when all children were found.
      return new FragmentExoPlayerBinding((ConstraintLayout) rootView, adCountTimeContainer,
          adCustomContainer, adLoadingProgressBar, adUiContainer, arrowExp,
          binding_bottomActionBarExp, exoFfwdFake, exoRewFake, gradientBackground,
          guidelineCenterVertical2, ivBackAd, ivSound, learnMoreBtn, learnSkipButtonsContainer,
          leftForwardMotion, leftForwardSpeed, motionExp, pbAdProgress, playerView, removeAd,
          rightForwardMotion, rightForwardSpeed, rvEpisodesExp, rvSeasonsExp,
          seasonsGroupVisibilityExp, skipBtn, title, touchAreaForVerticalSwipeExp, tvAdCountTime,
          tvFfwd, tvRwd);
    }
    // getResourceName turns the int id into a name of the form package:id/entry for the message;
    // for example, it gives package:id/tvRwd when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers never receive a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
