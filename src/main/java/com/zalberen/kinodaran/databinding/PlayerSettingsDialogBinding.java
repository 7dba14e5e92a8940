/*
 * Binds the player settings dialog layout: a constraint layout root holding a close icon, two
 * titles, two recycler views and a tab layout. The inflate overloads inflate the layout and pass
 * its root to bind. bind checks the six children in a fixed order and builds the binding only when
 * all are found; otherwise it throws with the first missing id. Callers reach the views only
 * through the final fields after bind returns.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.zalberen.kinodaran.R;

public final class PlayerSettingsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view itself, cast in bind; it and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout clLayoutContainer;

  @NonNull
  public final AppCompatImageView close;

  /**
   * Only a reference is kept here. No adapter or layout manager is attached by this class, so the
   * caller must set them before the list shows anything.
   */
  @NonNull
  public final RecyclerView configRecView;

  @NonNull
  public final AppCompatTextView configTitle;

  @NonNull
  public final AppCompatTextView subTitle;

  /**
   * A second, independent recycler view, separate from configRecView. Each needs its own adapter.
   */
  @NonNull
  public final RecyclerView subTitleRecView;

  @NonNull
  public final TabLayout tabLayout;

  private PlayerSettingsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLayoutContainer, @NonNull AppCompatImageView close,
      @NonNull RecyclerView configRecView, @NonNull AppCompatTextView configTitle,
      @NonNull AppCompatTextView subTitle, @NonNull RecyclerView subTitleRecView,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.clLayoutContainer = clLayoutContainer;
    this.close = close;
    this.configRecView = configRecView;
    this.configTitle = configTitle;
    this.subTitle = subTitle;
    this.subTitleRecView = subTitleRecView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the inflater does not attach; attaching, when asked for, is
    // done by addView below. A true flag therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.player_settings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerSettingsDialogBinding bind(@NonNull View rootView) {
    // Throws ClassCastException before any lookup if the root is not a ConstraintLayout.
    ConstraintLayout clLayoutContainer = (ConstraintLayout) rootView;

    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Six lookups follow in the order close, configRecView, configTitle, subTitle,
      // subTitleRecView, tabLayout. For example, if both configTitle and tabLayout are missing,
      // only configTitle is reported.
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        id = R.id.close;
        break missingId;
      }

      RecyclerView configRecView = ViewBindings.findChildViewById(rootView, R.id.configRecView);
      if (configRecView == null) {
        id = R.id.configRecView;
        break missingId;
      }

      AppCompatTextView configTitle = ViewBindings.findChildViewById(rootView, R.id.configTitle);
      if (configTitle == null) {
        id = R.id.configTitle;
        break missingId;
      }

      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, R.id.subTitle);
      if (subTitle == null) {
        id = R.id.subTitle;
        break missingId;
      }

      RecyclerView subTitleRecView = ViewBindings.findChildViewById(rootView, R.id.subTitleRecView);
      if (subTitleRecView == null) {
        id = R.id.subTitleRecView;
        break missingId;
      }

      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
      if (tabLayout == null) {
        id = R.id.tabLayout;
        break missingId;
      }

      // The root is passed twice, once cast as rootView and once as clLayoutContainer, so both
      // fields hold one object.
      return new PlayerSettingsDialogBinding((ConstraintLayout) rootView, clLayoutContainer, close,
          configRecView, configTitle, subTitle, subTitleRecView, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
