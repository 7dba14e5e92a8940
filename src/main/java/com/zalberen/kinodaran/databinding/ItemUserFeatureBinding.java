/*
 * Binds the item_user_feature layout, a CardView root that holds an image and a title. bind treats
 * the root itself as clShopContainer, so that field and getRoot return the same card. It looks up
 * only the two children by id and throws with the name of the first one that is missing.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class ItemUserFeatureBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; it is not looked up as a child.
   */
  @NonNull
  public final CardView clShopContainer;

  @NonNull
  public final AppCompatImageView ivAccountFeatureImage;

  @NonNull
  public final AppCompatTextView tvAccountFeatureTitle;

  private ItemUserFeatureBinding(@NonNull CardView rootView, @NonNull CardView clShopContainer,
      @NonNull AppCompatImageView ivAccountFeatureImage,
      @NonNull AppCompatTextView tvAccountFeatureTitle) {
    this.rootView = rootView;
    this.clShopContainer = clShopContainer;
    this.ivAccountFeatureImage = ivAccountFeatureImage;
    this.tvAccountFeatureTitle = tvAccountFeatureTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching, so bind receives the card root itself.
    View root = inflater.inflate(R.layout.item_user_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserFeatureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a CardView throws ClassCastException here
      // rather than the missing-view exception.
      CardView clShopContainer = (CardView) rootView;

      // id is assigned only from this point on, so a break can only name one of the two child ids.
      id = R.id.ivAccountFeatureImage;
      AppCompatImageView ivAccountFeatureImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountFeatureImage == null) {
        break missingId;
      }

      id = R.id.tvAccountFeatureTitle;
      AppCompatTextView tvAccountFeatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountFeatureTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as clShopContainer.
      return new ItemUserFeatureBinding((CardView) rootView, clShopContainer, ivAccountFeatureImage,
          tvAccountFeatureTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
