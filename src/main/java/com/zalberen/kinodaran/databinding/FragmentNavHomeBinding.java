/*
 * Binds the home tab layout, a FrameLayout root with one required FrameLayout child. Both inflate
 * overloads end in bind. bind looks up that child and throws a NullPointerException carrying its
 * resource name if the child is absent. Otherwise it wraps the root and the child through the
 * private constructor.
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

public final class FragmentNavHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout navHomeContainer;

  private FragmentNavHomeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout navHomeContainer) {
    this.rootView = rootView;
    this.navHomeContainer = navHomeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the returned root has no parent layout params and the caller
    // must add it to the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching, so the add happens afterwards as one explicit step.
    View root = inflater.inflate(R.layout.fragment_nav_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavHomeBinding bind(@NonNull View rootView) {
    int id = R.id.nav_home_container;
    FrameLayout navHomeContainer = ViewBindings.findChildViewById(rootView, id);
    if (navHomeContainer == null) {
      // The resource name is looked up only on failure, turning the numeric id into a readable
      // name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentNavHomeBinding((FrameLayout) rootView, navHomeContainer);
  }
}
