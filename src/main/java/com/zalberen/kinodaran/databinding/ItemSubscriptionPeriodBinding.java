/*
 * Binds the item_subscription_period layout, a CardView root with seven child views. The inflate
 * overloads build the root without the inflater attaching it, then call bind. bind looks up
 * bestOffer, blurBackground, container and the four period text views by id, in declaration order.
 * Only when all of them are found is the holder built; otherwise the resource name of the first
 * missing id is thrown.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class ItemSubscriptionPeriodBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the passed view to CardView, so a root of a different
   * type fails there.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView bestOffer;

  @NonNull
  public final AppCompatImageView blurBackground;

  /**
   * Typed as LinearLayout; a view with this id of another type causes a ClassCastException at its
   * assignment in bind.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView period;

  @NonNull
  public final AppCompatTextView periodAmount;

  @NonNull
  public final AppCompatTextView periodAmountPerMonth;

  @NonNull
  public final AppCompatTextView periodPercentage;

  /**
   * Private, so every instance goes through the null checks in bind first.
   */
  private ItemSubscriptionPeriodBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView bestOffer, @NonNull AppCompatImageView blurBackground,
      @NonNull LinearLayout container, @NonNull AppCompatTextView period,
      @NonNull AppCompatTextView periodAmount, @NonNull AppCompatTextView periodAmountPerMonth,
      @NonNull AppCompatTextView periodPercentage) {
    this.rootView = rootView;
    this.bestOffer = bestOffer;
    this.blurBackground = blurBackground;
    this.container = container;
    this.period = period;
    this.periodAmount = periodAmount;
    this.periodAmountPerMonth = periodAmountPerMonth;
    this.periodPercentage = periodPercentage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_subscription_period, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionPeriodBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores id before its lookup, so a break leaves id naming the failed view. If
    // period is absent, for example, the three lookups after it are never tried and the message
    // names period.
    missingId: {
      id = R.id.bestOffer;
      AppCompatTextView bestOffer = ViewBindings.findChildViewById(rootView, id);
      if (bestOffer == null) {
        break missingId;
      }

      id = R.id.blurBackground;
      AppCompatImageView blurBackground = ViewBindings.findChildViewById(rootView, id);
      if (blurBackground == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.period;
      AppCompatTextView period = ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      id = R.id.periodAmount;
      AppCompatTextView periodAmount = ViewBindings.findChildViewById(rootView, id);
      if (periodAmount == null) {
        break missingId;
      }

      id = R.id.periodAmountPerMonth;
      AppCompatTextView periodAmountPerMonth = ViewBindings.findChildViewById(rootView, id);
      if (periodAmountPerMonth == null) {
        break missingId;
      }

      id = R.id.periodPercentage;
      AppCompatTextView periodPercentage = ViewBindings.findChildViewById(rootView, id);
      if (periodPercentage == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new ItemSubscriptionPeriodBinding((CardView) rootView, bestOffer, blurBackground,
          container, period, periodAmount, periodAmountPerMonth, periodPercentage);
    }
    // Builds the message from the resource name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
