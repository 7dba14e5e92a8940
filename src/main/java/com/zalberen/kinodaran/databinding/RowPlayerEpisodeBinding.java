/*
 * Binds one episode row in the player screen. It follows the same pattern as the details row,
 * adding a selected indicator and using AppCompatTextView for duration and title. The inflate
 * overloads inflate the row and delegate to bind. bind checks seven children in order and either
 * constructs the binding or throws naming the first missing id. Fields are final and set once.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;
import com.zalberen.kinodaran.custom.ATImageView;

public final class RowPlayerEpisodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnPlayIcon;

  @NonNull
  public final CardView card;

  /**
   * Typed AppCompatTextView here, while the details row uses TextView for the same id. The class
   * must match what this layout declares.
   */
  @NonNull
  public final AppCompatTextView duration;

  @NonNull
  public final ATImageView image;

  @NonNull
  public final ProgressBar pbWatching;

  /**
   * Typed as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View selectedIndicator;

  @NonNull
  public final AppCompatTextView title;

  private RowPlayerEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnPlayIcon, @NonNull CardView card,
      @NonNull AppCompatTextView duration, @NonNull ATImageView image,
      @NonNull ProgressBar pbWatching, @NonNull View selectedIndicator,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.btnPlayIcon = btnPlayIcon;
    this.card = card;
    this.duration = duration;
    this.image = image;
    this.pbWatching = pbWatching;
    this.selectedIndicator = selectedIndicator;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPlayerEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The row then gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPlayerEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation; the flag is honoured by addView below, which requires
    // parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.row_player_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPlayerEpisodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Seven lookups follow in field order, from btnPlayIcon to title. For example, if
      // selectedIndicator and title are both absent, only selectedIndicator is reported.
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

      AppCompatTextView duration = ViewBindings.findChildViewById(rootView, R.id.duration);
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

      View selectedIndicator = ViewBindings.findChildViewById(rootView, R.id.selectedIndicator);
      if (selectedIndicator == null) {
        id = R.id.selectedIndicator;
        break missingId;
      }

      AppCompatTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every lookup succeeds, so a wrong root
      // type surfaces here as ClassCastException, not as a missing-view error.
      return new RowPlayerEpisodeBinding((ConstraintLayout) rootView, btnPlayIcon, card, duration,
          image, pbWatching, selectedIndicator, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException with the resource name in the message. The message is the only
    // place the missing id appears.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
