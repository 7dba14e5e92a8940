/*
 * Gives typed access to the item_casts_crew layout: a ConstraintLayout root with one image view
 * and three text views. Either inflate overload creates the views and calls bind. bind can also
 * wrap a row inflated by other code. bind checks each child in turn and throws a
 * NullPointerException carrying the resource name of the first child it cannot find, so a returned
 * instance always has every field non-null.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class ItemCastsCrewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCastsCrewItemImage;

  @NonNull
  public final AppCompatTextView tvCastsCrewFirstName;

  @NonNull
  public final AppCompatTextView tvCastsCrewLastName;

  @NonNull
  public final AppCompatTextView tvCastsCrewRole;

  private ItemCastsCrewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCastsCrewItemImage,
      @NonNull AppCompatTextView tvCastsCrewFirstName,
      @NonNull AppCompatTextView tvCastsCrewLastName, @NonNull AppCompatTextView tvCastsCrewRole) {
    this.rootView = rootView;
    this.ivCastsCrewItemImage = ivCastsCrewItemImage;
    this.tvCastsCrewFirstName = tvCastsCrewFirstName;
    this.tvCastsCrewLastName = tvCastsCrewLastName;
    this.tvCastsCrewRole = tvCastsCrewRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCastsCrewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout parameters from any container
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCastsCrewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added to parent only after
    // inflation, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_casts_crew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCastsCrewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break from any of the four checks leaves id
    // pointing at the view that was missing. For example, if tvCastsCrewLastName is absent, the
    // image and first-name views are found, the third lookup breaks, and the message names
    // tvCastsCrewLastName.
    missingId: {
      id = R.id.ivCastsCrewItemImage;
      AppCompatImageView ivCastsCrewItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCastsCrewItemImage == null) {
        break missingId;
      }

      id = R.id.tvCastsCrewFirstName;
      AppCompatTextView tvCastsCrewFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvCastsCrewFirstName == null) {
        break missingId;
      }

      id = R.id.tvCastsCrewLastName;
      AppCompatTextView tvCastsCrewLastName = ViewBindings.findChildViewById(rootView, id);
      if (tvCastsCrewLastName == null) {
        break missingId;
      }

      id = R.id.tvCastsCrewRole;
      AppCompatTextView tvCastsCrewRole = ViewBindings.findChildViewById(rootView, id);
      if (tvCastsCrewRole == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so this method needs the item_casts_crew root or
      // another ConstraintLayout with the same child ids.
      return new ItemCastsCrewBinding((ConstraintLayout) rootView, ivCastsCrewItemImage,
          tvCastsCrewFirstName, tvCastsCrewLastName, tvCastsCrewRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
