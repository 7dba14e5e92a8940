/*
 * Holds the toolbar's root ConstraintLayout and its back icon, action button and title views,
 * found by id once in bind. Both inflate overloads inflate toolbar_layout and pass the root to
 * bind, which either returns a binding with every view present or throws an exception naming the
 * first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

/**
 * Binds toolbar_layout, the toolbar that screens include with the id toolbar.
 */
public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imvToolbarBack;

  @NonNull
  public final AppCompatTextView tvToolbarActionButton;

  @NonNull
  public final AppCompatTextView tvToolbarTitle;

  /**
   * Private: instances come only from bind, which has checked that each view exists.
   */
  private ToolbarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imvToolbarBack, @NonNull AppCompatTextView tvToolbarActionButton,
      @NonNull AppCompatTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.imvToolbarBack = imvToolbarBack;
    this.tvToolbarActionButton = tvToolbarActionButton;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so bind always gets the layout's own root; attachToParent
    // true needs a non-null parent, because parent.addView is then called on it.
    View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it holds the id of the first view not found,
    // which the exception message then names.
    missingId: {
      id = R.id.imvToolbarBack;
      AppCompatImageView imvToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (imvToolbarBack == null) {
        break missingId;
      }

      id = R.id.tvToolbarActionButton;
      AppCompatTextView tvToolbarActionButton = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarActionButton == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ToolbarLayoutBinding((ConstraintLayout) rootView, imvToolbarBack,
          tvToolbarActionButton, tvToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
