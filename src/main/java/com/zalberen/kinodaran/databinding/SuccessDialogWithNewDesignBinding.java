/*
 * Binds the success_dialog_with_new_design layout: a CardView root with title and description text
 * views and an OK button. inflate builds the tree and delegates to bind, which looks up the three
 * children by id and throws if any is absent. Callers then reach the views through the public
 * fields and the root through getRoot.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class SuccessDialogWithNewDesignBinding implements ViewBinding {
  /**
   * CardView root; getRoot returns it with that type, matching the cast in bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView descriptionTextview;

  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final AppCompatTextView titleTextview;

  private SuccessDialogWithNewDesignBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView descriptionTextview, @NonNull AppCompatButton okButton,
      @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.descriptionTextview = descriptionTextview;
    this.okButton = okButton;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SuccessDialogWithNewDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the card detached, without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuccessDialogWithNewDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params here; a true attachToParent adds the card afterward and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.success_dialog_with_new_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuccessDialogWithNewDesignBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Checks descriptionTextview, okButton and titleTextview in that order; if okButton and
    // titleTextview are both absent, the message names okButton.
    missingId: {
      id = R.id.descriptionTextview;
      AppCompatTextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.okButton;
      AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.titleTextview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast throws ClassCastException if the
      // root is not a CardView.
      return new SuccessDialogWithNewDesignBinding((CardView) rootView, descriptionTextview,
          okButton, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
