/*
 * Holds typed references for the item_home_continue_watching layout: a ConstraintLayout root with
 * two image buttons, a CardView, an ATImageView, a ProgressBar and a TextView. Both inflate
 * overloads inflate the layout and pass it to bind, and bind may also be called directly on an
 * existing view. bind resolves all six children in order, builds the instance through the private
 * constructor when every one is present, and otherwise throws a NullPointerException naming the
 * first missing id. Fields are final and set once.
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

public final class ItemHomeContinueWatchingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnDetails;

  @NonNull
  public final CardView homeSeenItemCard;

  @NonNull
  public final ATImageView ivSeenItemImage;

  @NonNull
  public final ProgressBar pbWatching;

  @NonNull
  public final AppCompatImageButton seenPlay;

  @NonNull
  public final TextView tvSeenItemTitle;

  private ItemHomeContinueWatchingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnDetails, @NonNull CardView homeSeenItemCard,
      @NonNull ATImageView ivSeenItemImage, @NonNull ProgressBar pbWatching,
      @NonNull AppCompatImageButton seenPlay, @NonNull TextView tvSeenItemTitle) {
    this.rootView = rootView;
    this.btnDetails = btnDetails;
    this.homeSeenItemCard = homeSeenItemCard;
    this.ivSeenItemImage = ivSeenItemImage;
    this.pbWatching = pbWatching;
    this.seenPlay = seenPlay;
    this.tvSeenItemTitle = tvSeenItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeContinueWatchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeContinueWatchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; parent only shapes layout parameters, and a
    // true flag with a null parent fails at the addView below.
    View root = inflater.inflate(R.layout.item_home_continue_watching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeContinueWatchingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The six lookups run btnDetails, homeSeenItemCard, ivSeenItemImage, pbWatching, seenPlay,
    // tvSeenItemTitle, each first storing its id. If seenPlay and tvSeenItemTitle were both
    // absent, the first four are found, the fifth breaks out with id set to R.id.seenPlay, and
    // only seenPlay appears in the message.
    missingId: {
      id = R.id.btnDetails;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // so an id placed on the root would come back as null here.
      AppCompatImageButton btnDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnDetails == null) {
        break missingId;
      }

      id = R.id.homeSeenItemCard;
      CardView homeSeenItemCard = ViewBindings.findChildViewById(rootView, id);
      if (homeSeenItemCard == null) {
        break missingId;
      }

      id = R.id.ivSeenItemImage;
      ATImageView ivSeenItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSeenItemImage == null) {
        break missingId;
      }

      id = R.id.pbWatching;
      ProgressBar pbWatching = ViewBindings.findChildViewById(rootView, id);
      if (pbWatching == null) {
        break missingId;
      }

      id = R.id.seenPlay;
      AppCompatImageButton seenPlay = ViewBindings.findChildViewById(rootView, id);
      if (seenPlay == null) {
        break missingId;
      }

      id = R.id.tvSeenItemTitle;
      TextView tvSeenItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeenItemTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all six children are found; a root of
      // another type throws ClassCastException.
      return new ItemHomeContinueWatchingBinding((ConstraintLayout) rootView, btnDetails,
          homeSeenItemCard, ivSeenItemImage, pbWatching, seenPlay, tvSeenItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
