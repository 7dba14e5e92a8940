/*
 * Binds the trailer layout to typed references for a Media3 PlayerView, a placeholder image of the
 * app's ATImageView type, a progress bar, two image views and a LinearLayout container. Callers
 * inflate through inflate, which ends in bind, or call bind on an existing root. bind returns an
 * instance only once all six views are found, and otherwise throws naming the first missing one.
 * The root must be a ConstraintLayout because bind casts it.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;
import com.zalberen.kinodaran.custom.ATImageView;

public final class LayoutTrailerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final AppCompatImageView fullScreen;

  @NonNull
  public final ProgressBar pbTrailerWatching;

  @NonNull
  public final AppCompatImageView soundSettings;

  /**
   * Declared as the app's own ATImageView class, so the view with this id must be of that class or
   * a subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ATImageView trailerImagePlaceholder;

  /**
   * PlayerView comes from androidx.media3.ui. The binding only holds the reference and never
   * attaches a player to it.
   */
  @NonNull
  public final PlayerView trailerPlayerView;

  private LayoutTrailerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull AppCompatImageView fullScreen,
      @NonNull ProgressBar pbTrailerWatching, @NonNull AppCompatImageView soundSettings,
      @NonNull ATImageView trailerImagePlaceholder, @NonNull PlayerView trailerPlayerView) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.fullScreen = fullScreen;
    this.pbTrailerWatching = pbTrailerWatching;
    this.soundSettings = soundSettings;
    this.trailerImagePlaceholder = trailerImagePlaceholder;
    this.trailerPlayerView = trailerPlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTrailerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTrailerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build parent-specific layout params
    // without adding the view. Attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_trailer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTrailerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The order of lookups decides which id is reported. If both fullScreen and soundSettings
      // are missing, the break happens at fullScreen and soundSettings is never checked.
      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.fullScreen;
      AppCompatImageView fullScreen = ViewBindings.findChildViewById(rootView, id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.pbTrailerWatching;
      ProgressBar pbTrailerWatching = ViewBindings.findChildViewById(rootView, id);
      if (pbTrailerWatching == null) {
        break missingId;
      }

      id = R.id.soundSettings;
      AppCompatImageView soundSettings = ViewBindings.findChildViewById(rootView, id);
      if (soundSettings == null) {
        break missingId;
      }

      id = R.id.trailerImagePlaceholder;
      ATImageView trailerImagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (trailerImagePlaceholder == null) {
        break missingId;
      }

      id = R.id.trailerPlayerView;
      PlayerView trailerPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (trailerPlayerView == null) {
        break missingId;
      }

      // The root cast happens only after all six lookups pass, so a wrong root type shows up as
      // ClassCastException rather than as the missing-view message.
      return new LayoutTrailerBinding((ConstraintLayout) rootView, buttonsContainer, fullScreen,
          pbTrailerWatching, soundSettings, trailerImagePlaceholder, trailerPlayerView);
    }
    // Builds the message from the resource name of the id left in id by the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
