/*
 * Wraps the purchases screen layout by inflating it or taking an existing root, resolving each
 * required child by id and keeping the results in final fields, so callers read views without
 * further lookups. Both inflate overloads end in bind, the only place the children are checked.
 * The included progress and toolbar layouts are held as their own binding objects, not as plain
 * views. Instances can only be made through the static methods, since the constructor is private.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class FragmentMyPurchasesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogoBg;

  /**
   * Holds the binding of the included progress layout, not the included view itself, so its inner
   * views are reached through this object.
   */
  @NonNull
  public final ProgressLayoutBinding progressLayout;

  @NonNull
  public final RecyclerView rvMyPurchaseItems;

  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvNoMyPurchasesItems;

  /**
   * Private, so every instance comes from bind after all five children have been found.
   */
  private FragmentMyPurchasesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLogoBg, @NonNull ProgressLayoutBinding progressLayout,
      @NonNull RecyclerView rvMyPurchaseItems, @NonNull ToolbarLayoutBinding toolbar,
      @NonNull TextView tvNoMyPurchasesItems) {
    this.rootView = rootView;
    this.ivLogoBg = ivLogoBg;
    this.progressLayout = progressLayout;
    this.rvMyPurchaseItems = rvMyPurchaseItems;
    this.toolbar = toolbar;
    this.tvNoMyPurchasesItems = tvNoMyPurchasesItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyPurchasesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout gets no layout params from a parent and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyPurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand below, so the same root reaches
    // bind either way; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_my_purchases, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyPurchasesBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id of the first
    // view that was not found.
    int id;
    missingId: {
      id = R.id.ivLogoBg;
      ImageView ivLogoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoBg == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      // Reached only once the included view exists; binding its contents is left to
      // ProgressLayoutBinding.bind.
      ProgressLayoutBinding binding_progressLayout = ProgressLayoutBinding.bind(progressLayout);

      id = R.id.rvMyPurchaseItems;
      RecyclerView rvMyPurchaseItems = ViewBindings.findChildViewById(rootView, id);
      if (rvMyPurchaseItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      id = R.id.tvNoMyPurchasesItems;
      TextView tvNoMyPurchasesItems = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMyPurchasesItems == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentMyPurchasesBinding((ConstraintLayout) rootView, ivLogoBg,
          binding_progressLayout, rvMyPurchaseItems, binding_toolbar, tvNoMyPurchasesItems);
    }
    // Reached only through a break, and lookups run in field order: if ivLogoBg exists but
    // progressLayout does not, the message names com.zalberen.kinodaran:id/progressLayout and the
    // later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
