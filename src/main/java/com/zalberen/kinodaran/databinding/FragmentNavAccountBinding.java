/*
 * Binds the account tab layout, whose FrameLayout root must hold one FrameLayout container. Either
 * inflate overload inflates the layout and passes its root to bind. bind checks that the container
 * exists and builds the instance through the private constructor. A missing container raises a
 * NullPointerException naming its resource id.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class FragmentNavAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout navAccountContainer;

  /**
   * Private, so instances only come from bind after the container lookup has succeeded.
   */
  private FragmentNavAccountBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout navAccountContainer) {
    this.rootView = rootView;
    this.navAccountContainer = navAccountContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nav_account, parent, false);
    // The view is added to parent by hand, so a true flag with a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavAccountBinding bind(@NonNull View rootView) {
    int id = R.id.nav_account_container;
    // Searches beneath rootView for the id; a view of another class under that id fails this
    // assignment with a ClassCastException instead of yielding null.
    FrameLayout navAccountContainer = ViewBindings.findChildViewById(rootView, id);
    if (navAccountContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casts the root to FrameLayout; a layout with any other root type fails here.
    return new FragmentNavAccountBinding((FrameLayout) rootView, navAccountContainer);
  }
}
