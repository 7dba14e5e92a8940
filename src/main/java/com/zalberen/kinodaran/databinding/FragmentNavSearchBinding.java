/*
 * Binds the search tab layout, a FrameLayout root that must contain a FrameLayout with the search
 * container id. inflate produces the root and hands it to bind, the one place that child is
 * checked. A layout that drops or renames the view fails at bind time with a NullPointerException
 * naming the id, not later when the field is used.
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

public final class FragmentNavSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout navSearchContainer;

  private FragmentNavSearchBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout navSearchContainer) {
    this.rootView = rootView;
    this.navSearchContainer = navSearchContainer;
  }

  /**
   * Returns the same FrameLayout that was passed to bind, typed precisely so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nav_search, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavSearchBinding bind(@NonNull View rootView) {
    int id = R.id.nav_search_container;
    // A view of a different class under this id makes the assignment throw a ClassCastException
    // rather than return null.
    FrameLayout navSearchContainer = ViewBindings.findChildViewById(rootView, id);
    if (navSearchContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentNavSearchBinding((FrameLayout) rootView, navSearchContainer);
  }
}
