/*
 * Binds the item_subscription layout, whose LinearLayout root holds thirteen named child views:
 * text views, an image view, a card and nested containers. bind looks each one up by id in the
 * order the fields are declared. It builds the holder only once all thirteen are found, and the
 * first null lookup ends binding with an exception naming that id. The inflate overloads create
 * the root and send it through bind, so every path shares the same checks.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class ItemSubscriptionBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the passed view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView activeStatus;

  /**
   * If the view with this id is not a CardView, the assignment in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final CardView clSubscriptionContainer;

  @NonNull
  public final AppCompatTextView from;

  @NonNull
  public final AppCompatImageView ivSubscriptionProvides;

  @NonNull
  public final AppCompatTextView managePlan;

  @NonNull
  public final AppCompatTextView planDescription;

  @NonNull
  public final ConstraintLayout planDescriptionContainer;

  @NonNull
  public final AppCompatTextView planTitle;

  @NonNull
  public final AppCompatTextView subscriptionAmount;

  @NonNull
  public final ConstraintLayout subscriptionContainer;

  @NonNull
  public final LinearLayout subscriptionStatusContainer;

  @NonNull
  public final AppCompatTextView tvSubscriptionEndTime;

  @NonNull
  public final AppCompatTextView tvSubscriptionProvides;

  /**
   * Takes the root first, then the views in the same order as the fields. Code outside this class
   * cannot call it, so every instance has passed the lookups in bind.
   */
  private ItemSubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView activeStatus, @NonNull CardView clSubscriptionContainer,
      @NonNull AppCompatTextView from, @NonNull AppCompatImageView ivSubscriptionProvides,
      @NonNull AppCompatTextView managePlan, @NonNull AppCompatTextView planDescription,
      @NonNull ConstraintLayout planDescriptionContainer, @NonNull AppCompatTextView planTitle,
      @NonNull AppCompatTextView subscriptionAmount,
      @NonNull ConstraintLayout subscriptionContainer,
      @NonNull LinearLayout subscriptionStatusContainer,
      @NonNull AppCompatTextView tvSubscriptionEndTime,
      @NonNull AppCompatTextView tvSubscriptionProvides) {
    this.rootView = rootView;
    this.activeStatus = activeStatus;
    this.clSubscriptionContainer = clSubscriptionContainer;
    this.from = from;
    this.ivSubscriptionProvides = ivSubscriptionProvides;
    this.managePlan = managePlan;
    this.planDescription = planDescription;
    this.planDescriptionContainer = planDescriptionContainer;
    this.planTitle = planTitle;
    this.subscriptionAmount = subscriptionAmount;
    this.subscriptionContainer = subscriptionContainer;
    this.subscriptionStatusContainer = subscriptionStatusContainer;
    this.tvSubscriptionEndTime = tvSubscriptionEndTime;
    this.tvSubscriptionProvides = tvSubscriptionProvides;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the returned view is the item root; attaching, when
    // requested, happens next with addView.
    View root = inflater.inflate(R.layout.item_subscription, parent, false);
    if (attachToParent) {
      // If parent is null while attachToParent is true, this call throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labeled block lets any of the thirteen checks jump to the shared error path below,
    // carrying the last id assigned. For example, a missing subscriptionAmount leaves id at
    // R.id.subscriptionAmount, and the four lookups after it are skipped.
    missingId: {
      id = R.id.activeStatus;
      // ViewBindings.findChildViewById searches the root's children and their descendants but not
      // the root itself, so views inside the nested containers are found, while an id on the root
      // would not be.
      AppCompatTextView activeStatus = ViewBindings.findChildViewById(rootView, id);
      if (activeStatus == null) {
        break missingId;
      }

      id = R.id.clSubscriptionContainer;
      CardView clSubscriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSubscriptionContainer == null) {
        break missingId;
      }

      id = R.id.from;
      AppCompatTextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.ivSubscriptionProvides;
      AppCompatImageView ivSubscriptionProvides = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscriptionProvides == null) {
        break missingId;
      }

      id = R.id.managePlan;
      AppCompatTextView managePlan = ViewBindings.findChildViewById(rootView, id);
      if (managePlan == null) {
        break missingId;
      }

      id = R.id.planDescription;
      AppCompatTextView planDescription = ViewBindings.findChildViewById(rootView, id);
      if (planDescription == null) {
        break missingId;
      }

      id = R.id.planDescriptionContainer;
      ConstraintLayout planDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (planDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.planTitle;
      AppCompatTextView planTitle = ViewBindings.findChildViewById(rootView, id);
      if (planTitle == null) {
        break missingId;
      }

      id = R.id.subscriptionAmount;
      AppCompatTextView subscriptionAmount = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionAmount == null) {
        break missingId;
      }

      id = R.id.subscriptionContainer;
      ConstraintLayout subscriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionContainer == null) {
        break missingId;
      }

      id = R.id.subscriptionStatusContainer;
      LinearLayout subscriptionStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStatusContainer == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionEndTime;
      AppCompatTextView tvSubscriptionEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionEndTime == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionProvides;
      AppCompatTextView tvSubscriptionProvides = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionProvides == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned views; the cast requires the root to be a
      // LinearLayout.
      return new ItemSubscriptionBinding((LinearLayout) rootView, activeStatus,
          clSubscriptionContainer, from, ivSubscriptionProvides, managePlan, planDescription,
          planDescriptionContainer, planTitle, subscriptionAmount, subscriptionContainer,
          subscriptionStatusContainer, tvSubscriptionEndTime, tvSubscriptionProvides);
    }
    // Turns the numeric id into its resource name for the message; the exception thrown is a
    // NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
