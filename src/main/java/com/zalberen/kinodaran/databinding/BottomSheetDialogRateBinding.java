/*
 * Binds the bottom_sheet_dialog_rate layout, whose LinearLayout root doubles as
 * bottomSheetContainer and holds the like and dislike controls, a guideline, and the title and
 * description texts. inflate builds the root and passes it to bind, which takes the container
 * straight from the root and finds the other six views by ID, throwing if any is absent. getRoot
 * and bottomSheetContainer therefore return the same view.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class BottomSheetDialogRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root view, not a separate child.
   */
  @NonNull
  public final LinearLayout bottomSheetContainer;

  @NonNull
  public final AppCompatTextView btnDislike;

  @NonNull
  public final AppCompatTextView btnLike;

  @NonNull
  public final ConstraintLayout clActionItems;

  /**
   * Guideline is a ConstraintLayout positioning helper, but it is still a required lookup, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView rateDescription;

  @NonNull
  public final AppCompatTextView rateTitle;

  private BottomSheetDialogRateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetContainer, @NonNull AppCompatTextView btnDislike,
      @NonNull AppCompatTextView btnLike, @NonNull ConstraintLayout clActionItems,
      @NonNull Guideline guideline, @NonNull AppCompatTextView rateDescription,
      @NonNull AppCompatTextView rateTitle) {
    this.rootView = rootView;
    this.bottomSheetContainer = bottomSheetContainer;
    this.btnDislike = btnDislike;
    this.btnLike = btnLike;
    this.clActionItems = clActionItems;
    this.guideline = guideline;
    this.rateDescription = rateDescription;
    this.rateTitle = rateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning this layout's root; when attaching is asked for,
    // it is done by addView on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogRateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is taken by casting the root, not by a lookup, so it can never cause a
      // break; a root that is not a LinearLayout throws ClassCastException here before any child
      // is searched.
      LinearLayout bottomSheetContainer = (LinearLayout) rootView;

      // From here each lookup sets id first, so the exception below names the first of the six
      // children not found, for example R.id.clActionItems when both buttons exist but it does
      // not.
      id = R.id.btnDislike;
      AppCompatTextView btnDislike = ViewBindings.findChildViewById(rootView, id);
      if (btnDislike == null) {
        break missingId;
      }

      id = R.id.btnLike;
      AppCompatTextView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.clActionItems;
      ConstraintLayout clActionItems = ViewBindings.findChildViewById(rootView, id);
      if (clActionItems == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.rateDescription;
      AppCompatTextView rateDescription = ViewBindings.findChildViewById(rootView, id);
      if (rateDescription == null) {
        break missingId;
      }

      id = R.id.rateTitle;
      AppCompatTextView rateTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateTitle == null) {
        break missingId;
      }

      return new BottomSheetDialogRateBinding((LinearLayout) rootView, bottomSheetContainer,
          btnDislike, btnLike, clActionItems, guideline, rateDescription, rateTitle);
    }
    // Reachable only after a failed child lookup, since the container cast cannot break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
