/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, so the binding's
 * root is that parent rather than a view of its own. It holds four image views looked up by id,
 * and bind throws naming the first one missing.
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

public final class LeftForwardLayoutBinding implements ViewBinding {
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

  private LeftForwardLayoutBinding(@NonNull View rootView, @NonNull AppCompatImageView iv1,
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

  /**
   * This is the only inflate overload. Without a parent there would be nothing for the layout's
   * views to be added into.
   */
  @NonNull
  public static LeftForwardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime. This explicit check gives a null parent
    // a NullPointerException with message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent because parent is non-null.
    // Its return value is not needed, since bind searches parent.
    inflater.inflate(R.layout.left_forward_layout, parent);
    // Binds against parent, so the lookups see all of parent's descendants, including views it
    // held before this call. If parent already has a view with one of these ids, that view may be
    // the one bound.
    return bind(parent);
  }

  @NonNull
  public static LeftForwardLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv1;
      AppCompatImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      AppCompatImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      AppCompatImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv4;
      AppCompatImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      // No cast is applied here, so a root of any View type is accepted.
      return new LeftForwardLayoutBinding(rootView, iv1, iv2, iv3, iv4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
