/*
 * Binds the continue-watching layout. Either inflate overload creates the view tree, and bind
 * resolves five required children by id, wrapping the toolbar child in its own nested binding,
 * before the private constructor stores them in final fields. A missing child makes bind throw a
 * NullPointerException naming that id instead of returning a partial binding.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class FragmentContinueWatchingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogoBg;

  @NonNull
  public final ProgressBar pbLoadingSeen;

  @NonNull
  public final RecyclerView rvContinueWatchingItems;

  /**
   * Holds a nested binding for the included toolbar, not the raw view, so its children are reached
   * through this object.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvNoContinueWatchingItems;

  private FragmentContinueWatchingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLogoBg, @NonNull ProgressBar pbLoadingSeen,
      @NonNull RecyclerView rvContinueWatchingItems, @NonNull ToolbarLayoutBinding toolbar,
      @NonNull TextView tvNoContinueWatchingItems) {
    this.rootView = rootView;
    this.ivLogoBg = ivLogoBg;
    this.pbLoadingSeen = pbLoadingSeen;
    this.rvContinueWatchingItems = rvContinueWatchingItems;
    this.toolbar = toolbar;
    this.tvNoContinueWatchingItems = tvNoContinueWatchingItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContinueWatchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContinueWatchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params, and adding the
    // view is left to the flag below.
    View root = inflater.inflate(R.layout.fragment_continue_watching, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContinueWatchingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The root is exposed only through getRoot, not as a field, and its ConstraintLayout cast
    // happens only at the final return, so a root of another type fails only after every child has
    // been found.
    missingId: {
      id = R.id.ivLogoBg;
      ImageView ivLogoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoBg == null) {
        break missingId;
      }

      id = R.id.pbLoadingSeen;
      ProgressBar pbLoadingSeen = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingSeen == null) {
        break missingId;
      }

      id = R.id.rvContinueWatchingItems;
      RecyclerView rvContinueWatchingItems = ViewBindings.findChildViewById(rootView, id);
      if (rvContinueWatchingItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The result of ToolbarLayoutBinding.bind, not the found view, is passed to the constructor.
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      id = R.id.tvNoContinueWatchingItems;
      TextView tvNoContinueWatchingItems = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContinueWatchingItems == null) {
        break missingId;
      }

      return new FragmentContinueWatchingBinding((ConstraintLayout) rootView, ivLogoBg,
          pbLoadingSeen, rvContinueWatchingItems, binding_toolbar, tvNoContinueWatchingItems);
    }
    // If tvNoContinueWatchingItems is absent, for instance, id holds
    // R.id.tvNoContinueWatchingItems when control leaves the block, and that resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
