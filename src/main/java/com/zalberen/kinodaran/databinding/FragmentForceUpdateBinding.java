/*
 * Binds the fragment_force_update layout: a LinearLayoutCompat root with two required children,
 * ivLogo and updateApp, exposed as final fields. inflate builds the tree and passes its root to
 * bind. bind looks up each id in order and either constructs the binding or throws, naming the
 * first id it could not find.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zalberen.kinodaran.R;

public final class FragmentForceUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final MaterialButton updateApp;

  private FragmentForceUpdateBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivLogo, @NonNull MaterialButton updateApp) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.updateApp = updateApp;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root; the inflater still uses
    // parent, when given, to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_force_update, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForceUpdateBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Example: if ivLogo exists but updateApp does not, id holds R.id.updateApp at the break, and
    // the exception names it.
    missingId: {
      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.updateApp;
      MaterialButton updateApp = ViewBindings.findChildViewById(rootView, id);
      if (updateApp == null) {
        break missingId;
      }

      // rootView must be a LinearLayoutCompat; a root of another type throws ClassCastException
      // here, after both lookups have passed.
      return new FragmentForceUpdateBinding((LinearLayoutCompat) rootView, ivLogo, updateApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
