/*
 * Binds the fragment_my_list layout, a ConstraintLayout root with five required children; one of
 * them, toolbar, is an include stored as a ToolbarLayoutBinding. inflate creates the tree and
 * passes the root to bind, which looks up ivLogoBg, pbLoading, rvMyListItems, toolbar and
 * tvNoMyListItems in that order. All five must exist. The first absent one stops the lookups and
 * is reported by name in a NullPointerException, so a partly filled instance is never built.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class FragmentMyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLogoBg;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvMyListItems;

  /**
   * Holds the include's binding, so views inside the toolbar are reached through that object, not
   * through fields of this class.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvNoMyListItems;

  private FragmentMyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLogoBg, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvMyListItems, @NonNull ToolbarLayoutBinding toolbar,
      @NonNull TextView tvNoMyListItems) {
    this.rootView = rootView;
    this.ivLogoBg = ivLogoBg;
    this.pbLoading = pbLoading;
    this.rvMyListItems = rvMyListItems;
    this.toolbar = toolbar;
    this.tvNoMyListItems = tvNoMyListItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout root that bind expects;
    // parent, if given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_my_list, parent, false);
    // Setting the flag to true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyListBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.ivLogoBg;
      AppCompatImageView ivLogoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoBg == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvMyListItems;
      RecyclerView rvMyListItems = ViewBindings.findChildViewById(rootView, id);
      if (rvMyListItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because only the binding built from it is kept.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before tvNoMyListItems is looked up, so any exception from this nested bind
      // propagates before that later id is checked, and without the missing-id message.
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      id = R.id.tvNoMyListItems;
      TextView tvNoMyListItems = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMyListItems == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; otherwise this cast throws ClassCastException, even
      // though all five lookups succeeded.
      return new FragmentMyListBinding((ConstraintLayout) rootView, ivLogoBg, pbLoading,
          rvMyListItems, binding_toolbar, tvNoMyListItems);
    }
    // Example: if rvMyListItems is the first absent view, id holds R.id.rvMyListItems, and toolbar
    // and tvNoMyListItems were never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
