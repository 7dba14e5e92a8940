/*
 * Binds the activity_auth_container layout, whose root is itself a FrameLayout, so one view is
 * exposed both as the root and as authContainer. Both inflate overloads end in bind, and bind can
 * also be called directly on a view that is already inflated.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalberen.kinodaran.R;

public final class ActivityAuthContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout authContainer;

  private ActivityAuthContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout authContainer) {
    this.rootView = rootView;
    this.authContainer = authContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_auth_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthContainerBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming the parameter, before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the root is the container; a root of any other type fails this
    // cast with ClassCastException.
    FrameLayout authContainer = (FrameLayout) rootView;

    return new ActivityAuthContainerBinding((FrameLayout) rootView, authContainer);
  }
}
