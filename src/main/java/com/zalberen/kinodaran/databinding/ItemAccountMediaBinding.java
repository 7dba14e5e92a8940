/*
 * Holds typed references to the views of the item_account_media layout: a ConstraintLayout root, a
 * CardView, an ATImageView, a ProgressBar, an image view and a text view. Both inflate overloads
 * inflate the layout and pass the new view to bind, which is also the entry point for a view that
 * was inflated elsewhere. bind resolves every child by id and either builds the instance through
 * the private constructor or throws, naming the first id it could not find.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;
import com.zalberen.kinodaran.custom.ATImageView;

public final class ItemAccountMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView homeCategoryItemCard;

  @NonNull
  public final ATImageView image;

  @NonNull
  public final ProgressBar pbWatching;

  @NonNull
  public final AppCompatImageView removeMedia;

  @NonNull
  public final AppCompatTextView title;

  private ItemAccountMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView homeCategoryItemCard, @NonNull ATImageView image,
      @NonNull ProgressBar pbWatching, @NonNull AppCompatImageView removeMedia,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.homeCategoryItemCard = homeCategoryItemCard;
    this.image = image;
    this.pbWatching = pbWatching;
    this.removeMedia = removeMedia;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so parent only supplies layout
    // parameters; the root is added by hand afterwards, which means parent must be non-null
    // whenever attachToParent is true or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_account_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountMediaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the id that was not found.
    // Lookups run in field order, so only the first absent view is reported: with pbWatching
    // absent, the card and image are found and the message names pbWatching.
    missingId: {
      id = R.id.homeCategoryItemCard;
      CardView homeCategoryItemCard = ViewBindings.findChildViewById(rootView, id);
      if (homeCategoryItemCard == null) {
        break missingId;
      }

      id = R.id.image;
      ATImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.pbWatching;
      ProgressBar pbWatching = ViewBindings.findChildViewById(rootView, id);
      if (pbWatching == null) {
        break missingId;
      }

      id = R.id.removeMedia;
      AppCompatImageView removeMedia = ViewBindings.findChildViewById(rootView, id);
      if (removeMedia == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all five children were found.
      return new ItemAccountMediaBinding((ConstraintLayout) rootView, homeCategoryItemCard, image,
          pbWatching, removeMedia, title);
    }
    // getResourceName yields the full package:id/entry form of the id, which becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
