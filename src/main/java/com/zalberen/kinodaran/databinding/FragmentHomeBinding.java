/*
 * Binds the fragment_home layout, whose FrameLayout root contains six required views; one of them,
 * an include, is wrapped in NetworkErrorLayoutBinding. Either inflate overload builds the tree and
 * calls bind. bind looks up flMock, mainContainer, networkErrorLayout, pbLoading, playerSceneBtn
 * and rvHomeCategories in that order. It builds the instance only when all six are present;
 * otherwise it throws, naming the first missing id.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;
import com.zalberen.kinodaran.test.OrientationAwareRecyclerView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flMock;

  @NonNull
  public final ConstraintLayout mainContainer;

  /**
   * Stores the include's binding, not its root view, so the include's inner views are reached
   * through this object.
   */
  @NonNull
  public final NetworkErrorLayoutBinding networkErrorLayout;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final Button playerSceneBtn;

  /**
   * Typed as the project's OrientationAwareRecyclerView, so a plain RecyclerView under this id
   * fails the cast during lookup.
   */
  @NonNull
  public final OrientationAwareRecyclerView rvHomeCategories;

  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flMock,
      @NonNull ConstraintLayout mainContainer, @NonNull NetworkErrorLayoutBinding networkErrorLayout,
      @NonNull ProgressBar pbLoading, @NonNull Button playerSceneBtn,
      @NonNull OrientationAwareRecyclerView rvHomeCategories) {
    this.rootView = rootView;
    this.flMock = flMock;
    this.mainContainer = mainContainer;
    this.networkErrorLayout = networkErrorLayout;
    this.pbLoading = pbLoading;
    this.playerSceneBtn = playerSceneBtn;
    this.rvHomeCategories = rvHomeCategories;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root, which bind later casts to
    // FrameLayout.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true flag needs a non-null parent; a null parent makes the addView call throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.flMock;
      FrameLayout flMock = ViewBindings.findChildViewById(rootView, id);
      if (flMock == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.networkErrorLayout;
      View networkErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorLayout == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates directly and does not go through the
      // missing-id message below; pbLoading and the later ids are then never checked.
      NetworkErrorLayoutBinding binding_networkErrorLayout = NetworkErrorLayoutBinding.bind(networkErrorLayout);

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.playerSceneBtn;
      Button playerSceneBtn = ViewBindings.findChildViewById(rootView, id);
      if (playerSceneBtn == null) {
        break missingId;
      }

      id = R.id.rvHomeCategories;
      OrientationAwareRecyclerView rvHomeCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeCategories == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all six lookups pass, and it throws
      // ClassCastException for any other root type.
      return new FragmentHomeBinding((FrameLayout) rootView, flMock, mainContainer,
          binding_networkErrorLayout, pbLoading, playerSceneBtn, rvHomeCategories);
    }
    // Example: if only playerSceneBtn is absent, id holds R.id.playerSceneBtn here, because the
    // later rvHomeCategories assignment is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
