/*
 * Binds the fragment_subscription_plans layout, rooted at a ConstraintLayout, to eight required
 * child views. These include a RecyclerView, a ProgressBar and a Toolbar. inflate creates the tree
 * and passes its root to bind. bind finds each child by ID in field order and builds the instance
 * only if all eight exist. Otherwise it throws a NullPointerException naming the first absent
 * view.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class FragmentSubscriptionPlansBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imvToolbarBack;

  @NonNull
  public final AppCompatImageView ivLogoBg;

  @NonNull
  public final RecyclerView rvSubscriptionPlans;

  /**
   * A child container found by ID, distinct from the root even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout subscriptionPlansCl;

  @NonNull
  public final ProgressBar subscriptionPlansPbLoading;

  @NonNull
  public final AppCompatTextView subscriptionPlansTitle;

  /**
   * A plain Toolbar view found and cast like the other children, not a nested binding.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvRestorePurchase;

  private FragmentSubscriptionPlansBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imvToolbarBack, @NonNull AppCompatImageView ivLogoBg,
      @NonNull RecyclerView rvSubscriptionPlans, @NonNull ConstraintLayout subscriptionPlansCl,
      @NonNull ProgressBar subscriptionPlansPbLoading,
      @NonNull AppCompatTextView subscriptionPlansTitle, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvRestorePurchase) {
    this.rootView = rootView;
    this.imvToolbarBack = imvToolbarBack;
    this.ivLogoBg = ivLogoBg;
    this.rvSubscriptionPlans = rvSubscriptionPlans;
    this.subscriptionPlansCl = subscriptionPlansCl;
    this.subscriptionPlansPbLoading = subscriptionPlansPbLoading;
    this.subscriptionPlansTitle = subscriptionPlansTitle;
    this.toolbar = toolbar;
    this.tvRestorePurchase = tvRestorePurchase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since addView is called on
   * it.
   */
  @NonNull
  public static FragmentSubscriptionPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the return value while still taking layout
    // parameters from the parent; attaching is a separate step.
    View root = inflater.inflate(R.layout.fragment_subscription_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is the root of this layout and a ConstraintLayout. Children are
   * searched below it, never the root itself, so the root is not required to carry any ID.
   */
  @NonNull
  public static FragmentSubscriptionPlansBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, the throw below reports the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.imvToolbarBack;
      AppCompatImageView imvToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (imvToolbarBack == null) {
        break missingId;
      }

      id = R.id.ivLogoBg;
      AppCompatImageView ivLogoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoBg == null) {
        break missingId;
      }

      id = R.id.rvSubscriptionPlans;
      RecyclerView rvSubscriptionPlans = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscriptionPlans == null) {
        break missingId;
      }

      id = R.id.subscriptionPlansCl;
      ConstraintLayout subscriptionPlansCl = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPlansCl == null) {
        break missingId;
      }

      id = R.id.subscriptionPlansPbLoading;
      ProgressBar subscriptionPlansPbLoading = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPlansPbLoading == null) {
        break missingId;
      }

      id = R.id.subscriptionPlansTitle;
      AppCompatTextView subscriptionPlansTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPlansTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The lookup result is cast to androidx Toolbar at assignment, so a view with this ID of
      // another class throws ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvRestorePurchase;
      AppCompatTextView tvRestorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvRestorePurchase == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null.
      return new FragmentSubscriptionPlansBinding((ConstraintLayout) rootView, imvToolbarBack,
          ivLogoBg, rvSubscriptionPlans, subscriptionPlansCl, subscriptionPlansPbLoading,
          subscriptionPlansTitle, toolbar, tvRestorePurchase);
    }
    // Converts the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
