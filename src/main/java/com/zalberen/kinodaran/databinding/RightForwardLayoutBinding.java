/*
 * Binds four image views that the right forward layout adds directly into a caller-supplied
 * parent. The only inflate overload requires that parent, inflates the layout into it, and then
 * binds the parent itself. bind finds iv1 to iv4 in order and throws with the first missing id.
 * Because the root is a plain View, nothing is cast.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class RightForwardLayoutBinding implements ViewBinding {
  /**
   * Typed as View, not a specific layout class. After inflate it is the caller's parent rather
   * than a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView iv1;

  @NonNull
  public final AppCompatImageView iv2;

  @NonNull
  public final AppCompatImageView iv3;

  @NonNull
  public final AppCompatImageView iv4;

  private RightForwardLayoutBinding(@NonNull View rootView, @NonNull AppCompatImageView iv1,
      @NonNull AppCompatImageView iv2, @NonNull AppCompatImageView iv3,
      @NonNull AppCompatImageView iv4) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RightForwardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. That is why bind receives
    // parent and searches its subtree for the image ids.
    inflater.inflate(R.layout.right_forward_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static RightForwardLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run iv1 through iv4, so the lowest-numbered missing image is the one reported.
      AppCompatImageView iv1 = ViewBindings.findChildViewById(rootView, R.id.iv1);
      if (iv1 == null) {
        id = R.id.iv1;
        break missingId;
      }

      AppCompatImageView iv2 = ViewBindings.findChildViewById(rootView, R.id.iv2);
      if (iv2 == null) {
        id = R.id.iv2;
        break missingId;
      }

      AppCompatImageView iv3 = ViewBindings.findChildViewById(rootView, R.id.iv3);
      if (iv3 == null) {
        id = R.id.iv3;
        break missingId;
      }

      AppCompatImageView iv4 = ViewBindings.findChildViewById(rootView, R.id.iv4);
      if (iv4 == null) {
        id = R.id.iv4;
        break missingId;
      }

      // rootView is stored uncast, so bind accepts any view whose subtree holds the four ids.
      return new RightForwardLayoutBinding(rootView, iv1, iv2, iv3, iv4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
