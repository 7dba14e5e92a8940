/*
 * Wraps the item_home_category layout, exposing its ConstraintLayout root, an image view, an
 * OrientationAwareRecyclerView and a TextView. Views come from inflate, which inflates the layout
 * and delegates to bind, or straight from bind for an existing view. bind resolves the three
 * children in a fixed order and either constructs the binding or throws for the first missing one.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;
import com.zalberen.kinodaran.test.OrientationAwareRecyclerView;

public final class ItemHomeCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView categoriesYellowLine;

  @NonNull
  public final OrientationAwareRecyclerView rvHomeCategoryItems;

  @NonNull
  public final TextView tvCategoriesTitle;

  private ItemHomeCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView categoriesYellowLine,
      @NonNull OrientationAwareRecyclerView rvHomeCategoryItems,
      @NonNull TextView tvCategoriesTitle) {
    this.rootView = rootView;
    this.categoriesYellowLine = categoriesYellowLine;
    this.rvHomeCategoryItems = rvHomeCategoryItems;
    this.tvCategoriesTitle = tvCategoriesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps control of attaching here; parent is dereferenced
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go categoriesYellowLine, then rvHomeCategoryItems, then tvCategoriesTitle. id tracks
    // the current one, so if both later views are missing only rvHomeCategoryItems is named.
    missingId: {
      id = R.id.categoriesYellowLine;
      AppCompatImageView categoriesYellowLine = ViewBindings.findChildViewById(rootView, id);
      if (categoriesYellowLine == null) {
        break missingId;
      }

      id = R.id.rvHomeCategoryItems;
      // findChildViewById returns the match with the declared type without checking it, so a view
      // under this id that is not an OrientationAwareRecyclerView fails with ClassCastException
      // rather than returning null.
      OrientationAwareRecyclerView rvHomeCategoryItems = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeCategoryItems == null) {
        break missingId;
      }

      id = R.id.tvCategoriesTitle;
      TextView tvCategoriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoriesTitle == null) {
        break missingId;
      }

      // All three children were found, so the only remaining failure is a root that is not a
      // ConstraintLayout.
      return new ItemHomeCategoryBinding((ConstraintLayout) rootView, categoriesYellowLine,
          rvHomeCategoryItems, tvCategoriesTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
