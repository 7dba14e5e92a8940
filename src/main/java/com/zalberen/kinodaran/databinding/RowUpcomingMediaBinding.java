/*
 * Binds the row_upcoming_media layout: a ConstraintLayout root holding a nested ConstraintLayout,
 * a CardView, frame containers, image and text views, two progress bars, a constraint Group, an
 * RvPlayerView and an ATImageView. inflate creates the tree and delegates to bind. bind resolves
 * twenty-three children by id in field order, takes one more reference straight from the root, and
 * constructs the binding only when every lookup succeeds. After that every public field is
 * non-null and final, so callers can keep the binding and reach views without searching again.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;
import com.zalberen.kinodaran.custom.ATImageView;
import com.zalberen.kinodaran.util.player.RvPlayerView;

public final class RowUpcomingMediaBinding implements ViewBinding {
  /**
   * Holds the same object as testId; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so bind accepts any view class under this id; callers that need a
   * subclass must cast.
   */
  @NonNull
  public final View actionSheetBg;

  @NonNull
  public final AppCompatImageView bottomPause;

  @NonNull
  public final AppCompatImageView bottomPlay;

  @NonNull
  public final AppCompatTextView description;

  /**
   * A ConstraintLayout helper view, found by id like any other child, so the layout must give it
   * an id inside this root.
   */
  @NonNull
  public final Group groupVisibility;

  @NonNull
  public final AppCompatTextView kickstarter;

  @NonNull
  public final AppCompatTextView kickstarterDescription;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ATImageView placeholder;

  @NonNull
  public final FrameLayout play;

  @NonNull
  public final FrameLayout playPauseContainer;

  @NonNull
  public final RvPlayerView playerView2;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout replay;

  @NonNull
  public final AppCompatImageView startPlaying;

  @NonNull
  public final AppCompatImageView startReplaying;

  @NonNull
  public final AppCompatTextView support;

  /**
   * Same object as rootView: the root carries this id itself, so bind takes it by a cast instead
   * of a child lookup.
   */
  @NonNull
  public final ConstraintLayout testId;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final CardView trailerContainer;

  @NonNull
  public final ConstraintLayout upcomingTrailer;

  @NonNull
  public final AppCompatImageView volumeOff;

  @NonNull
  public final AppCompatImageView volumeOn;

  @NonNull
  public final FrameLayout volumeOnOffContainer;

  /**
   * Private and called only from bind after all lookups have passed; the parameters follow field
   * order, and rootView and testId receive the same object.
   */
  private RowUpcomingMediaBinding(@NonNull ConstraintLayout rootView, @NonNull View actionSheetBg,
      @NonNull AppCompatImageView bottomPause, @NonNull AppCompatImageView bottomPlay,
      @NonNull AppCompatTextView description, @NonNull Group groupVisibility,
      @NonNull AppCompatTextView kickstarter, @NonNull AppCompatTextView kickstarterDescription,
      @NonNull ProgressBar loadingProgress, @NonNull ATImageView placeholder,
      @NonNull FrameLayout play, @NonNull FrameLayout playPauseContainer,
      @NonNull RvPlayerView playerView2, @NonNull ProgressBar progress,
      @NonNull FrameLayout replay, @NonNull AppCompatImageView startPlaying,
      @NonNull AppCompatImageView startReplaying, @NonNull AppCompatTextView support,
      @NonNull ConstraintLayout testId, @NonNull AppCompatTextView title,
      @NonNull CardView trailerContainer, @NonNull ConstraintLayout upcomingTrailer,
      @NonNull AppCompatImageView volumeOff, @NonNull AppCompatImageView volumeOn,
      @NonNull FrameLayout volumeOnOffContainer) {
    this.rootView = rootView;
    this.actionSheetBg = actionSheetBg;
    this.bottomPause = bottomPause;
    this.bottomPlay = bottomPlay;
    this.description = description;
    this.groupVisibility = groupVisibility;
    this.kickstarter = kickstarter;
    this.kickstarterDescription = kickstarterDescription;
    this.loadingProgress = loadingProgress;
    this.placeholder = placeholder;
    this.play = play;
    this.playPauseContainer = playPauseContainer;
    this.playerView2 = playerView2;
    this.progress = progress;
    this.replay = replay;
    this.startPlaying = startPlaying;
    this.startReplaying = startReplaying;
    this.support = support;
    this.testId = testId;
    this.title = title;
    this.trailerContainer = trailerContainer;
    this.upcomingTrailer = upcomingTrailer;
    this.volumeOff = volumeOff;
    this.volumeOn = volumeOn;
    this.volumeOnOffContainer = volumeOnOffContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUpcomingMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row comes back detached and without layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUpcomingMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params; the addView step attaches
    // the row and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_upcoming_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUpcomingMediaBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the absent view. Steps run
    // in field order and stop at the first gap. For example, if placeholder and title are both
    // absent, the message names placeholder, and the lookups for title and the later views never
    // run.
    missingId: {
      id = R.id.actionSheetBg;
      View actionSheetBg = ViewBindings.findChildViewById(rootView, id);
      if (actionSheetBg == null) {
        break missingId;
      }

      id = R.id.bottomPause;
      AppCompatImageView bottomPause = ViewBindings.findChildViewById(rootView, id);
      if (bottomPause == null) {
        break missingId;
      }

      id = R.id.bottomPlay;
      AppCompatImageView bottomPlay = ViewBindings.findChildViewById(rootView, id);
      if (bottomPlay == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.groupVisibility;
      Group groupVisibility = ViewBindings.findChildViewById(rootView, id);
      if (groupVisibility == null) {
        break missingId;
      }

      id = R.id.kickstarter;
      AppCompatTextView kickstarter = ViewBindings.findChildViewById(rootView, id);
      if (kickstarter == null) {
        break missingId;
      }

      id = R.id.kickstarterDescription;
      AppCompatTextView kickstarterDescription = ViewBindings.findChildViewById(rootView, id);
      if (kickstarterDescription == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.placeholder;
      ATImageView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.play;
      FrameLayout play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.playPauseContainer;
      FrameLayout playPauseContainer = ViewBindings.findChildViewById(rootView, id);
      if (playPauseContainer == null) {
        break missingId;
      }

      id = R.id.playerView2;
      RvPlayerView playerView2 = ViewBindings.findChildViewById(rootView, id);
      if (playerView2 == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.replay;
      FrameLayout replay = ViewBindings.findChildViewById(rootView, id);
      if (replay == null) {
        break missingId;
      }

      id = R.id.startPlaying;
      AppCompatImageView startPlaying = ViewBindings.findChildViewById(rootView, id);
      if (startPlaying == null) {
        break missingId;
      }

      id = R.id.startReplaying;
      AppCompatImageView startReplaying = ViewBindings.findChildViewById(rootView, id);
      if (startReplaying == null) {
        break missingId;
      }

      id = R.id.support;
      AppCompatTextView support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root's own id cannot be found that
      // way; testId is taken by a cast and has no null check. Because the cast happens here, a
      // root of another class fails with ClassCastException before title and the later views are
      // looked up.
      ConstraintLayout testId = (ConstraintLayout) rootView;

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.trailerContainer;
      CardView trailerContainer = ViewBindings.findChildViewById(rootView, id);
      if (trailerContainer == null) {
        break missingId;
      }

      id = R.id.upcomingTrailer;
      ConstraintLayout upcomingTrailer = ViewBindings.findChildViewById(rootView, id);
      if (upcomingTrailer == null) {
        break missingId;
      }

      id = R.id.volumeOff;
      AppCompatImageView volumeOff = ViewBindings.findChildViewById(rootView, id);
      if (volumeOff == null) {
        break missingId;
      }

      id = R.id.volumeOn;
      AppCompatImageView volumeOn = ViewBindings.findChildViewById(rootView, id);
      if (volumeOn == null) {
        break missingId;
      }

      id = R.id.volumeOnOffContainer;
      FrameLayout volumeOnOffContainer = ViewBindings.findChildViewById(rootView, id);
      if (volumeOnOffContainer == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups found views; rootView is cast again to the
      // object already held as testId.
      return new RowUpcomingMediaBinding((ConstraintLayout) rootView, actionSheetBg, bottomPause,
          bottomPlay, description, groupVisibility, kickstarter, kickstarterDescription,
          loadingProgress, placeholder, play, playPauseContainer, playerView2, progress, replay,
          startPlaying, startReplaying, support, testId, title, trailerContainer, upcomingTrailer,
          volumeOff, volumeOn, volumeOnOffContainer);
    }
    // id always holds the value from a failed lookup, never testId's, since testId needs no
    // lookup; getResourceName renders it as package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
