/*
 * Binds one episode row in a details screen: a constraint layout root with a play button, card,
 * duration text, image, watch progress bar and title. The inflate overloads inflate the row and
 * delegate to bind. bind looks up the six children in a fixed order and either builds the binding
 * or throws with the first missing id. All fields are final, so one binding stays tied to one
 * inflated row.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;
import com.zalberen.kinodaran.custom.ATImageView;

public final class RowDetailsEpisodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnPlayIcon;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView duration;

  /**
   * ATImageView is a project view type. The lookup assigns whatever view carries this id, and
   * another class fails with ClassCastException in bind.
   */
  @NonNull
  public final ATImageView image;

  /**
   * Held only as a reference; this class does not set progress or max values.
   */
  @NonNull
  public final ProgressBar pbWatching;

  @NonNull
  public final TextView title;

  private RowDetailsEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnPlayIcon, @NonNull CardView card,
      @NonNull TextView duration, @NonNull ATImageView image, @NonNull ProgressBar pbWatching,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnPlayIcon = btnPlayIcon;
    this.card = card;
    this.duration = duration;
    this.image = image;
    this.pbWatching = pbWatching;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDetailsEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDetailsEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it supply layout params without adding the row.
    // addView runs only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.row_details_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDetailsEpisodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of checks is btnPlayIcon, card, duration, image, pbWatching, title. For example,
      // with both image and title missing, only image is named.
      AppCompatImageButton btnPlayIcon = ViewBindings.findChildViewById(rootView, R.id.btnPlayIcon);
      if (btnPlayIcon == null) {
        id = R.id.btnPlayIcon;
        break missingId;
      }

      CardView card = ViewBindings.findChildViewById(rootView, R.id.card);
      if (card == null) {
        id = R.id.card;
        break missingId;
      }

      TextView duration = ViewBindings.findChildViewById(rootView, R.id.duration);
      if (duration == null) {
        id = R.id.duration;
        break missingId;
      }

      ATImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }

      ProgressBar pbWatching = ViewBindings.findChildViewById(rootView, R.id.pbWatching);
      if (pbWatching == null) {
        id = R.id.pbWatching;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      // The root is cast only here, after all six lookups succeed. A non-ConstraintLayout root
      // with every child present throws ClassCastException at this point.
      return new RowDetailsEpisodeBinding((ConstraintLayout) rootView, btnPlayIcon, card, duration,
          image, pbWatching, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
