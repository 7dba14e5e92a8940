/*
 * Holds typed references to the views of the cast_mini_controller layout and is built the same
 * way. inflate creates the tree and calls bind. bind finds each required child by id and either
 * throws on the first absent one or passes them all to the private constructor. The LinearLayout
 * root is stored as rootView and is also exposed as containerAll.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class CastMiniControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView button0;

  @NonNull
  public final ImageView button1;

  @NonNull
  public final ImageView button2;

  /**
   * Typed as a plain View, so any view type under the center id satisfies bind.
   */
  @NonNull
  public final View center;

  /**
   * The same object as the root, not a child found by id.
   */
  @NonNull
  public final LinearLayout containerAll;

  @NonNull
  public final RelativeLayout containerCurrent;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final MediaRouteButton miniCastBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Private, so bind is the only way to get an instance, and only after every view has been found.
   */
  private CastMiniControllerBinding(@NonNull LinearLayout rootView, @NonNull ImageView button0,
      @NonNull ImageView button1, @NonNull ImageView button2, @NonNull View center,
      @NonNull LinearLayout containerAll, @NonNull RelativeLayout containerCurrent,
      @NonNull ImageView iconView, @NonNull MediaRouteButton miniCastBtn,
      @NonNull ProgressBar progressBar, @NonNull TextView subtitleView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.center = center;
    this.containerAll = containerAll;
    this.containerCurrent = containerCurrent;
    this.iconView = iconView;
    this.miniCastBtn = miniCastBtn;
    this.progressBar = progressBar;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastMiniControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastMiniControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the layout's root is returned; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.cast_mini_controller, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws after the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static CastMiniControllerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // id is set right before each lookup, so an early exit leaves it naming the failed one. For
    // example, a missing icon_view leaves id equal to R.id.icon_view and skips the miniCastBtn,
    // progressBar and text lookups.
    missingId: {
      id = R.id.button_0;
      ImageView button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button_1;
      ImageView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_2;
      ImageView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      // No lookup here: the root itself is taken. A root that is not a LinearLayout fails with
      // ClassCastException once button_0 through center have been found.
      LinearLayout containerAll = (LinearLayout) rootView;

      id = R.id.container_current;
      RelativeLayout containerCurrent = ViewBindings.findChildViewById(rootView, id);
      if (containerCurrent == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.miniCastBtn;
      MediaRouteButton miniCastBtn = ViewBindings.findChildViewById(rootView, id);
      if (miniCastBtn == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when every view was found; rootView and containerAll are the same object.
      return new CastMiniControllerBinding((LinearLayout) rootView, button0, button1, button2,
          center, containerAll, containerCurrent, iconView, miniCastBtn, progressBar, subtitleView,
          titleView);
    }
    // For example, a missing center view produces "com.zalberen.kinodaran:id/center" in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message is the fixed prefix plus
    // the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
