/*
 * Binds the fragment_search layout to typed fields, with a ToolbarSearchBinding for its toolbar
 * child. The inflate overloads build the tree and pass it to bind. bind requires all six children
 * and throws a NullPointerException naming the first one absent in lookup order. An instance
 * therefore exists only when every child was found, and all its fields are non-null.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flMock;

  @NonNull
  public final FrameLayout flSwipeDetectorContainer;

  @NonNull
  public final RecyclerView rvSearchItems;

  /**
   * A nested ToolbarSearchBinding rather than a view, so the toolbar's children are reached
   * through it.
   */
  @NonNull
  public final ToolbarSearchBinding toolbar;

  @NonNull
  public final TextView tvNetworkError;

  @NonNull
  public final TextView tvNoSearch;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flMock,
      @NonNull FrameLayout flSwipeDetectorContainer, @NonNull RecyclerView rvSearchItems,
      @NonNull ToolbarSearchBinding toolbar, @NonNull TextView tvNetworkError,
      @NonNull TextView tvNoSearch) {
    this.rootView = rootView;
    this.flMock = flMock;
    this.flSwipeDetectorContainer = flSwipeDetectorContainer;
    this.rvSearchItems = rvSearchItems;
    this.toolbar = toolbar;
    this.tvNetworkError = tvNetworkError;
    this.tvNoSearch = tvNoSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout params for the root. Attaching is left to
    // the check below, which calls addView and so needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.flMock;
      FrameLayout flMock = ViewBindings.findChildViewById(rootView, id);
      if (flMock == null) {
        break missingId;
      }

      id = R.id.flSwipeDetectorContainer;
      FrameLayout flSwipeDetectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSwipeDetectorContainer == null) {
        break missingId;
      }

      id = R.id.rvSearchItems;
      RecyclerView rvSearchItems = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchItems == null) {
        break missingId;
      }

      // Suppose flMock, flSwipeDetectorContainer and rvSearchItems are all found but toolbar is
      // not. The break then leaves id at R.id.toolbar, and the message reports that name.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarSearchBinding binding_toolbar = ToolbarSearchBinding.bind(toolbar);

      id = R.id.tvNetworkError;
      TextView tvNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkError == null) {
        break missingId;
      }

      id = R.id.tvNoSearch;
      TextView tvNoSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSearch == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded. A root that is not a
      // ConstraintLayout therefore passes all six lookups before failing with ClassCastException.
      return new FragmentSearchBinding((ConstraintLayout) rootView, flMock,
          flSwipeDetectorContainer, rvSearchItems, binding_toolbar, tvNetworkError, tvNoSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
