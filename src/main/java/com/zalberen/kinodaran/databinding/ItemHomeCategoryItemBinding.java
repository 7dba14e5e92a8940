/*
 * Binds the item_home_category_item layout: a ConstraintLayout root holding a CardView, an
 * ATImageView and a TextView. inflate produces the views and passes them to bind, and bind
 * resolves each child once and stores it in a final field. No other state is kept, so a binding
 * stays tied to the view tree it was created from.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;
import com.zalberen.kinodaran.custom.ATImageView;

public final class ItemHomeCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView homeCategoryItemCard;

  @NonNull
  public final ATImageView ivCategoryItemImage;

  @NonNull
  public final TextView tvCategoryItemTitle;

  private ItemHomeCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView homeCategoryItemCard, @NonNull ATImageView ivCategoryItemImage,
      @NonNull TextView tvCategoryItemTitle) {
    this.rootView = rootView;
    this.homeCategoryItemCard = homeCategoryItemCard;
    this.ivCategoryItemImage = ivCategoryItemImage;
    this.tvCategoryItemTitle = tvCategoryItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and, only when attachToParent is true, added to parent; the
    // single-argument overload passes a null parent and false.
    View root = inflater.inflate(R.layout.item_home_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCategoryItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id still set to the missing child's id, which
    // the code after the block turns into a resource name for the error. Checks run card, image,
    // then title, so only the first gap is reported.
    missingId: {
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

      id = R.id.tvCategoryItemTitle;
      TextView tvCategoryItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryItemTitle == null) {
        break missingId;
      }

      // Casting to ConstraintLayout ties bind to a root of that type; a different root fails here
      // even when all children exist.
      return new ItemHomeCategoryItemBinding((ConstraintLayout) rootView, homeCategoryItemCard,
          ivCategoryItemImage, tvCategoryItemTitle);
    }
    // getResourceName throws Resources.NotFoundException instead if id does not match any
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
