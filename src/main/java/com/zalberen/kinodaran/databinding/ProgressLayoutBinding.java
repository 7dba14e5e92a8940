/*
 * Wraps a layout whose root is itself a progress bar, so there are no children to look up. bind
 * only checks for null and casts the root, and both fields end up holding that single view.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalberen.kinodaran.R;

public final class ProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar pbLoading;

  private ProgressLayoutBinding(@NonNull ProgressBar rootView, @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLayoutBinding bind(@NonNull View rootView) {
    // This explicit check is needed because no child lookup follows that would otherwise
    // dereference rootView. @NonNull is an annotation only and does not stop a null argument at
    // run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ProgressBar pbLoading = (ProgressBar) rootView;

    // The same progress bar is passed as both root and pbLoading, so getRoot and pbLoading return
    // one object.
    return new ProgressLayoutBinding(pbLoading, pbLoading);
  }
}
