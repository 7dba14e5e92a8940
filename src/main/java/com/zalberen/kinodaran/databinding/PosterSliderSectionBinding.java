/*
 * Binds the poster slider section layout: a constraint layout root containing a page indicator and
 * an image slider list. Inflate overloads inflate and delegate to bind, which finds both children
 * and either builds the binding or throws naming the first missing id.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;
import com.zalberen.kinodaran.test.OrientationAwareRecyclerView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class PosterSliderSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollingPagerIndicator indicator;

  /**
   * Its type is whatever the layout declares under this id. A view with the id but another class
   * fails with ClassCastException when assigned in bind.
   */
  @NonNull
  public final OrientationAwareRecyclerView rvImageSlider;

  private PosterSliderSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollingPagerIndicator indicator,
      @NonNull OrientationAwareRecyclerView rvImageSlider) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.rvImageSlider = rvImageSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosterSliderSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosterSliderSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.poster_slider_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No field besides rootView stands for the root, so the root is cast only once, when the
   * constructor is called.
   */
  @NonNull
  public static PosterSliderSectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The indicator is looked up first, so if both views are missing the message names
      // indicator.
      ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, R.id.indicator);
      if (indicator == null) {
        id = R.id.indicator;
        break missingId;
      }

      OrientationAwareRecyclerView rvImageSlider = ViewBindings.findChildViewById(rootView, R.id.rvImageSlider);
      if (rvImageSlider == null) {
        id = R.id.rvImageSlider;
        break missingId;
      }

      return new PosterSliderSectionBinding((ConstraintLayout) rootView, indicator, rvImageSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though the cause is a missing view, so
    // callers catching it see the id only in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
