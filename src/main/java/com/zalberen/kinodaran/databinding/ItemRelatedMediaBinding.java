/*
 * Binds the item_related_media layout. The inflate overloads inflate it without attaching and hand
 * the root to bind. bind finds the card, image and title views by id and wraps them, with the
 * root, in a holder whose fields are final. A missing view stops binding with an exception that
 * names its id.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;
import com.zalberen.kinodaran.custom.ATImageView;

public final class ItemRelatedMediaBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the passed view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView itemCard;

  @NonNull
  public final ATImageView ivRelatedItemImage;

  @NonNull
  public final AppCompatTextView tvRelatedItemTitle;

  private ItemRelatedMediaBinding(@NonNull ConstraintLayout rootView, @NonNull CardView itemCard,
      @NonNull ATImageView ivRelatedItemImage, @NonNull AppCompatTextView tvRelatedItemTitle) {
    this.rootView = rootView;
    this.itemCard = itemCard;
    this.ivRelatedItemImage = ivRelatedItemImage;
    this.tvRelatedItemTitle = tvRelatedItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelatedMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelatedMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; the inflater itself does not attach the
    // view.
    View root = inflater.inflate(R.layout.item_related_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelatedMediaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, and the first null result breaks out with id pointing at that
    // view.
    missingId: {
      id = R.id.itemCard;
      CardView itemCard = ViewBindings.findChildViewById(rootView, id);
      if (itemCard == null) {
        break missingId;
      }

      id = R.id.ivRelatedItemImage;
      ATImageView ivRelatedItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRelatedItemImage == null) {
        break missingId;
      }

      id = R.id.tvRelatedItemTitle;
      AppCompatTextView tvRelatedItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRelatedItemTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed.
      return new ItemRelatedMediaBinding((ConstraintLayout) rootView, itemCard, ivRelatedItemImage,
          tvRelatedItemTitle);
    }
    // Resolves the id to its resource name so the error message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
