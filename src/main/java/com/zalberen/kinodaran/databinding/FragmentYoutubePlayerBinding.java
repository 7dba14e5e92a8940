/*
 * Binds the fragment_youtube_player layout to typed final fields: a YouTubePlayerView, a seek bar,
 * overlay controls and season and episode lists. inflate reads the layout without attaching
 * through LayoutInflater and passes its top view to bind. bind checks each id in field order,
 * wraps the included bottomActionBar in its own binding, and only then calls the private
 * constructor. The first missing id ends bind with a NullPointerException naming it, so a built
 * binding never holds a null field.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.zalberen.kinodaran.R;

public final class FragmentYoutubePlayerBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ConstraintLayout, the type bind casts the root view to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrow;

  /**
   * Nested binding built by PlayerBottomActionBarBinding.bind from the view with id
   * bottomActionBar.
   */
  @NonNull
  public final PlayerBottomActionBarBinding bottomActionBar;

  /**
   * clOverlay, leftForwardMotion and rightForwardMotion are the three MotionLayout fields; the
   * layout must declare each as MotionLayout or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final MotionLayout clOverlay;

  @NonNull
  public final FrameLayout flNestedOverlay;

  /**
   * The four numbered guidelines and guidelineCenterHorizontal draw nothing, yet bind still
   * requires each, so removing one from the layout makes bind throw for its id.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guidelineCenterHorizontal;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivFastForwardLeft;

  @NonNull
  public final AppCompatImageView ivFastForwardRight;

  @NonNull
  public final AppCompatImageView ivPlayPause;

  @NonNull
  public final MotionLayout leftForwardMotion;

  @NonNull
  public final AppCompatTextView leftForwardSpeed;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MotionLayout rightForwardMotion;

  @NonNull
  public final AppCompatTextView rightForwardSpeed;

  @NonNull
  public final RecyclerView rvEpisodes;

  @NonNull
  public final RecyclerView rvSeasons;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references together, so one
   * change to it shows or hides all of them.
   */
  @NonNull
  public final Group seasonsGroupVisibility;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Typed as a plain View, so any view class in the layout passes this lookup.
   */
  @NonNull
  public final View touchAreaForVerticalSwipe;

  @NonNull
  public final AppCompatTextView tvVideoCurrentTime;

  @NonNull
  public final AppCompatTextView tvVideoDuration;

  /**
   * Player view from the androidyoutubeplayer library imported above; bind looks it up last, so
   * its absence is reported only when every earlier view was found.
   */
  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  /**
   * Private; only bind calls it, after all 26 lookups have succeeded.
   */
  private FragmentYoutubePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrow, @NonNull PlayerBottomActionBarBinding bottomActionBar,
      @NonNull MotionLayout clOverlay, @NonNull FrameLayout flNestedOverlay,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull Guideline guidelineCenterHorizontal,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivFastForwardLeft,
      @NonNull AppCompatImageView ivFastForwardRight, @NonNull AppCompatImageView ivPlayPause,
      @NonNull MotionLayout leftForwardMotion, @NonNull AppCompatTextView leftForwardSpeed,
      @NonNull ProgressBar progressBar, @NonNull MotionLayout rightForwardMotion,
      @NonNull AppCompatTextView rightForwardSpeed, @NonNull RecyclerView rvEpisodes,
      @NonNull RecyclerView rvSeasons, @NonNull Group seasonsGroupVisibility,
      @NonNull SeekBar seekBar, @NonNull View touchAreaForVerticalSwipe,
      @NonNull AppCompatTextView tvVideoCurrentTime, @NonNull AppCompatTextView tvVideoDuration,
      @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.bottomActionBar = bottomActionBar;
    this.clOverlay = clOverlay;
    this.flNestedOverlay = flNestedOverlay;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guidelineCenterHorizontal = guidelineCenterHorizontal;
    this.ivBack = ivBack;
    this.ivFastForwardLeft = ivFastForwardLeft;
    this.ivFastForwardRight = ivFastForwardRight;
    this.ivPlayPause = ivPlayPause;
    this.leftForwardMotion = leftForwardMotion;
    this.leftForwardSpeed = leftForwardSpeed;
    this.progressBar = progressBar;
    this.rightForwardMotion = rightForwardMotion;
    this.rightForwardSpeed = rightForwardSpeed;
    this.rvEpisodes = rvEpisodes;
    this.rvSeasons = rvSeasons;
    this.seasonsGroupVisibility = seasonsGroupVisibility;
    this.seekBar = seekBar;
    this.touchAreaForVerticalSwipe = touchAreaForVerticalSwipe;
    this.tvVideoCurrentTime = tvVideoCurrentTime;
    this.tvVideoDuration = tvVideoDuration;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes yield no LayoutParams until the caller adds it
   * to a container.
   */
  @NonNull
  public static FragmentYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout's own root, which bind casts;
    // when attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_youtube_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already inflated tree; rootView must be the layout's top ConstraintLayout, and each
   * id is searched for among its descendants.
   */
  @NonNull
  public static FragmentYoutubePlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Example: if seekBar and tvVideoDuration were both absent, the break at seekBar leaves id
      // at R.id.seekBar, so the message names seekBar and the later check never runs.
      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.bottomActionBar;
      // Looked up as a plain View and null-checked first, so a missing include is reported under
      // R.id.bottomActionBar before PlayerBottomActionBarBinding.bind is called.
      View bottomActionBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionBar == null) {
        break missingId;
      }
      // Built before clOverlay is checked, so if this nested bind throws, none of the lookups
      // after it run.
      PlayerBottomActionBarBinding binding_bottomActionBar = PlayerBottomActionBarBinding.bind(bottomActionBar);

      id = R.id.clOverlay;
      MotionLayout clOverlay = ViewBindings.findChildViewById(rootView, id);
      if (clOverlay == null) {
        break missingId;
      }

      id = R.id.flNestedOverlay;
      FrameLayout flNestedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (flNestedOverlay == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guidelineCenterHorizontal;
      Guideline guidelineCenterHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenterHorizontal == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFastForwardLeft;
      AppCompatImageView ivFastForwardLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivFastForwardLeft == null) {
        break missingId;
      }

      id = R.id.ivFastForwardRight;
      AppCompatImageView ivFastForwardRight = ViewBindings.findChildViewById(rootView, id);
      if (ivFastForwardRight == null) {
        break missingId;
      }

      id = R.id.ivPlayPause;
      AppCompatImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      id = R.id.rvEpisodes;
      RecyclerView rvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (rvEpisodes == null) {
        break missingId;
      }

      id = R.id.rvSeasons;
      RecyclerView rvSeasons = ViewBindings.findChildViewById(rootView, id);
      if (rvSeasons == null) {
        break missingId;
      }

      id = R.id.seasonsGroupVisibility;
      Group seasonsGroupVisibility = ViewBindings.findChildViewById(rootView, id);
      if (seasonsGroupVisibility == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.touchAreaForVerticalSwipe;
      View touchAreaForVerticalSwipe = ViewBindings.findChildViewById(rootView, id);
      if (touchAreaForVerticalSwipe == null) {
        break missingId;
      }

      id = R.id.tvVideoCurrentTime;
      AppCompatTextView tvVideoCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCurrentTime == null) {
        break missingId;
      }

      id = R.id.tvVideoDuration;
      AppCompatTextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = R.id.youtubePlayerView;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // Reached only when all 26 lookups found a view; the cast to ConstraintLayout throws
      // ClassCastException for any other root type.
      return new FragmentYoutubePlayerBinding((ConstraintLayout) rootView, arrow,
          binding_bottomActionBar, clOverlay, flNestedOverlay, guideline1, guideline2, guideline3,
          guideline4, guidelineCenterHorizontal, ivBack, ivFastForwardLeft, ivFastForwardRight,
          ivPlayPause, leftForwardMotion, leftForwardSpeed, progressBar, rightForwardMotion,
          rightForwardSpeed, rvEpisodes, rvSeasons, seasonsGroupVisibility, seekBar,
          touchAreaForVerticalSwipe, tvVideoCurrentTime, tvVideoDuration, youtubePlayerView);
    }
    // Gives the full "package:id/name" form, e.g. "com.zalberen.kinodaran:id/arrow".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout edit that drops or renames one of these ids therefore fails here, at bind time,
    // with that id's name, rather than on first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
