/*
 * Binds error_details_layout, a ConstraintLayout with a retry button, title and message text, two
 * guidelines and an optional icon. bind looks children up in order and throws a
 * NullPointerException naming the first required one missing. The icon is fetched without a check
 * and may stay null. Callers can use every field directly except detailsErrorIcon, which needs a
 * null check.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class ErrorDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRetry;

  /**
   * The only nullable field: bind stores whatever the icon lookup returned, including null.
   */
  @Nullable
  public final ImageView detailsErrorIcon;

  @NonNull
  public final TextView detailsErrorMessage;

  @NonNull
  public final TextView detailsErrorTitle;

  @NonNull
  public final Guideline guidelineEndError;

  @NonNull
  public final Guideline guidelineStartError;

  private ErrorDetailsLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRetry,
      @Nullable ImageView detailsErrorIcon, @NonNull TextView detailsErrorMessage,
      @NonNull TextView detailsErrorTitle, @NonNull Guideline guidelineEndError,
      @NonNull Guideline guidelineStartError) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.detailsErrorIcon = detailsErrorIcon;
    this.detailsErrorMessage = detailsErrorMessage;
    this.detailsErrorTitle = detailsErrorTitle;
    this.guidelineEndError = guidelineEndError;
    this.guidelineStartError = guidelineStartError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorDetailsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // Required order is btnRetry, detailsErrorMessage, detailsErrorTitle, guidelineEndError,
    // guidelineStartError; the icon is looked up between the first two but never breaks out.
    missingId: {
      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      ImageView detailsErrorIcon = ViewBindings.findChildViewById(rootView, R.id.detailsErrorIcon);

      // The optional lookup above never touches id, so id keeps R.id.btnRetry until this
      // assignment; that cannot mislabel an error because only a failed required lookup breaks
      // out.
      id = R.id.detailsErrorMessage;
      TextView detailsErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (detailsErrorMessage == null) {
        break missingId;
      }

      id = R.id.detailsErrorTitle;
      TextView detailsErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsErrorTitle == null) {
        break missingId;
      }

      id = R.id.guidelineEndError;
      Guideline guidelineEndError = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEndError == null) {
        break missingId;
      }

      id = R.id.guidelineStartError;
      Guideline guidelineStartError = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStartError == null) {
        break missingId;
      }

      // Reached only with all five required views found; detailsErrorIcon is passed through as
      // found, null or not.
      return new ErrorDetailsLayoutBinding((ConstraintLayout) rootView, btnRetry, detailsErrorIcon,
          detailsErrorMessage, detailsErrorTitle, guidelineEndError, guidelineStartError);
    }
    // Converts the id of the failed lookup into its resource name for the exception message, e.g.
    // one ending in id/detailsErrorTitle when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
