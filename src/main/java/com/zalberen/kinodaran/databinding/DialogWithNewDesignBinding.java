/*
 * Holds the views of the dialog_with_new_design layout: a CardView root with a title, a
 * description and one OK button. bind resolves the three children in the order description, OK
 * button, title. It throws a NullPointerException naming the first one absent, so a returned
 * binding always has all three set.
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

public final class DialogWithNewDesignBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView descriptionTv;

  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final AppCompatTextView titleTv;

  private DialogWithNewDesignBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView descriptionTv, @NonNull AppCompatButton okButton,
      @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.descriptionTv = descriptionTv;
    this.okButton = okButton;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithNewDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving attachment and layout params to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithNewDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params during inflation; attachment happens in the
    // next step and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_with_new_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithNewDesignBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.descriptionTv;
      AppCompatTextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.okButton;
      AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast assumes a CardView root; a layout whose root is another type fails with
      // ClassCastException.
      return new DialogWithNewDesignBinding((CardView) rootView, descriptionTv, okButton, titleTv);
    }
    // id still holds the value written before the failed lookup; e.g. a layout lacking okButton
    // yields a message ending in id/okButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
