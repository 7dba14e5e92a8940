/*
 * Holds typed references to the views of the item_media layout, so callers reach them without
 * repeated lookups. Both inflate overloads inflate the layout and then call bind, and bind can
 * also be called with a root that is already inflated. bind looks up seven child views by id in a
 * fixed order and builds the holder only when all of them are found. Otherwise it throws with the
 * resource name of the first view that is missing.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;
import com.zalberen.kinodaran.custom.ATImageView;

public final class ItemMediaBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the passed view to ConstraintLayout, so a root of another
   * type fails with a ClassCastException at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDetails;

  @NonNull
  public final ImageButton btnPlayIcon;

  @NonNull
  public final CardView homeCategoryItemCard;

  @NonNull
  public final ATImageView ivCategoryItemImage;

  @NonNull
  public final ProgressBar pbWatching;

  @NonNull
  public final TextView tvCategoryItemDuration;

  @NonNull
  public final TextView tvCategoryItemTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemMediaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnDetails,
      @NonNull ImageButton btnPlayIcon, @NonNull CardView homeCategoryItemCard,
      @NonNull ATImageView ivCategoryItemImage, @NonNull ProgressBar pbWatching,
      @NonNull TextView tvCategoryItemDuration, @NonNull TextView tvCategoryItemTitle) {
    this.rootView = rootView;
    this.btnDetails = btnDetails;
    this.btnPlayIcon = btnPlayIcon;
    this.homeCategoryItemCard = homeCategoryItemCard;
    this.ivCategoryItemImage = ivCategoryItemImage;
    this.pbWatching = pbWatching;
    this.tvCategoryItemDuration = tvCategoryItemDuration;
    this.tvCategoryItemTitle = tvCategoryItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the item's own root rather than the parent; attaching
    // is done separately below, so bind always receives the item root.
    View root = inflater.inflate(R.layout.item_media, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so after a break id still names the view that was not
    // found; a missing pbWatching, for example, leaves id at R.id.pbWatching and skips the two
    // text-view lookups.
    missingId: {
      id = R.id.btnDetails;
      ImageButton btnDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnDetails == null) {
        break missingId;
      }

      id = R.id.btnPlayIcon;
      ImageButton btnPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayIcon == null) {
        break missingId;
      }

      id = R.id.homeCategoryItemCard;
      CardView homeCategoryItemCard = ViewBindings.findChildViewById(rootView, id);
      if (homeCategoryItemCard == null) {
        break missingId;
      }

      id = R.id.ivCategoryItemImage;
      ATImageView ivCategoryItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryItemImage == null) {
        break missingId;
      }

      id = R.id.pbWatching;
      ProgressBar pbWatching = ViewBindings.findChildViewById(rootView, id);
      if (pbWatching == null) {
        break missingId;
      }

      id = R.id.tvCategoryItemDuration;
      TextView tvCategoryItemDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryItemDuration == null) {
        break missingId;
      }

      id = R.id.tvCategoryItemTitle;
      TextView tvCategoryItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryItemTitle == null) {
        break missingId;
      }

      return new ItemMediaBinding((ConstraintLayout) rootView, btnDetails, btnPlayIcon,
          homeCategoryItemCard, ivCategoryItemImage, pbWatching, tvCategoryItemDuration,
          tvCategoryItemTitle);
    }
    // getResourceName turns the numeric id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
