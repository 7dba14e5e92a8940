/*
 * Binds the item_rent_button layout, whose root is itself the only bound view, a button. bind does
 * no child lookup. It casts the root and stores it twice, as rootView and as rentButton.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.zalberen.kinodaran.R;

public final class ItemRentButtonBinding implements ViewBinding {
  @NonNull
  private final AppCompatButton rootView;

  @NonNull
  public final AppCompatButton rentButton;

  private ItemRentButtonBinding(@NonNull AppCompatButton rootView,
      @NonNull AppCompatButton rentButton) {
    this.rootView = rootView;
    this.rentButton = rentButton;
  }

  @Override
  @NonNull
  public AppCompatButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRentButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRentButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rent_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRentButtonBinding bind(@NonNull View rootView) {
    // The check is explicit because there is no child lookup that would otherwise fail first on a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not an AppCompatButton. rentButton and
    // getRoot therefore return the same object.
    AppCompatButton rentButton = (AppCompatButton) rootView;

    return new ItemRentButtonBinding((AppCompatButton) rootView, rentButton);
  }
}
