/*
 * Binds fragment_account: a ConstraintLayout root with subscription and promo cards, a feature
 * list, log-out and version text views, and two included sub-layouts that get their own binding
 * objects. bind walks fifteen ids in the same order as the fields. For accountSuggestion and
 * progressLayout it finds the included root view and hands it to the nested binding's bind,
 * storing that binding instead of the view. Any required id not found stops the walk with a
 * NullPointerException naming it, so a returned binding has all fields set.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding, not a View: the included layout's children are reached through that
   * object's own fields.
   */
  @NonNull
  public final LayoutAccountSuggestionBinding accountSuggestion;

  @NonNull
  public final LinearLayout bottomInfoContainer;

  @NonNull
  public final CardView clPromoContainer;

  @NonNull
  public final CardView clSubscriptionContainer;

  @NonNull
  public final AppCompatImageView ivLogoBg;

  @NonNull
  public final AppCompatTextView managePlan;

  /**
   * Also a nested binding, built from the view found under the progressLayout id.
   */
  @NonNull
  public final ProgressLayoutBinding progressLayout;

  @NonNull
  public final AppCompatTextView promoSubtitle;

  @NonNull
  public final AppCompatTextView promoTitle;

  @NonNull
  public final RecyclerView rvAccountFeature;

  @NonNull
  public final LinearLayout subscriptionStatusContainer;

  @NonNull
  public final ScrollView svMainContent;

  @NonNull
  public final AppCompatTextView tvLogOut;

  @NonNull
  public final AppCompatTextView tvSubscription;

  @NonNull
  public final AppCompatTextView txtVersionInfoContainer;

  /**
   * Takes the two nested bindings already built, so a FragmentAccountBinding exists only after
   * both included layouts were bound as well.
   */
  private FragmentAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAccountSuggestionBinding accountSuggestion,
      @NonNull LinearLayout bottomInfoContainer, @NonNull CardView clPromoContainer,
      @NonNull CardView clSubscriptionContainer, @NonNull AppCompatImageView ivLogoBg,
      @NonNull AppCompatTextView managePlan, @NonNull ProgressLayoutBinding progressLayout,
      @NonNull AppCompatTextView promoSubtitle, @NonNull AppCompatTextView promoTitle,
      @NonNull RecyclerView rvAccountFeature, @NonNull LinearLayout subscriptionStatusContainer,
      @NonNull ScrollView svMainContent, @NonNull AppCompatTextView tvLogOut,
      @NonNull AppCompatTextView tvSubscription, @NonNull AppCompatTextView txtVersionInfoContainer) {
    this.rootView = rootView;
    this.accountSuggestion = accountSuggestion;
    this.bottomInfoContainer = bottomInfoContainer;
    this.clPromoContainer = clPromoContainer;
    this.clSubscriptionContainer = clSubscriptionContainer;
    this.ivLogoBg = ivLogoBg;
    this.managePlan = managePlan;
    this.progressLayout = progressLayout;
    this.promoSubtitle = promoSubtitle;
    this.promoTitle = promoTitle;
    this.rvAccountFeature = rvAccountFeature;
    this.subscriptionStatusContainer = subscriptionStatusContainer;
    this.svMainContent = svMainContent;
    this.tvLogOut = tvLogOut;
    this.tvSubscription = tvSubscription;
    this.txtVersionInfoContainer = txtVersionInfoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here; the root is attached by hand below
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // Each step sets id before its lookup; e.g. if bottomInfoContainer and promoTitle are both
    // absent, the break happens at bottomInfoContainer and promoTitle is never checked.
    missingId: {
      id = R.id.accountSuggestion;
      View accountSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (accountSuggestion == null) {
        break missingId;
      }
      // The included layout's root is found by the include id, then the nested bind handles that
      // layout's own children; this call runs before any later id here is looked up, so anything
      // it throws surfaces first.
      LayoutAccountSuggestionBinding binding_accountSuggestion = LayoutAccountSuggestionBinding.bind(accountSuggestion);

      id = R.id.bottomInfoContainer;
      LinearLayout bottomInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoContainer == null) {
        break missingId;
      }

      id = R.id.clPromoContainer;
      CardView clPromoContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPromoContainer == null) {
        break missingId;
      }

      id = R.id.clSubscriptionContainer;
      CardView clSubscriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSubscriptionContainer == null) {
        break missingId;
      }

      id = R.id.ivLogoBg;
      AppCompatImageView ivLogoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoBg == null) {
        break missingId;
      }

      id = R.id.managePlan;
      AppCompatTextView managePlan = ViewBindings.findChildViewById(rootView, id);
      if (managePlan == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      // Same two-step pattern as accountSuggestion: check the include root here, then let
      // ProgressLayoutBinding bind its children.
      ProgressLayoutBinding binding_progressLayout = ProgressLayoutBinding.bind(progressLayout);

      id = R.id.promoSubtitle;
      AppCompatTextView promoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (promoSubtitle == null) {
        break missingId;
      }

      id = R.id.promoTitle;
      AppCompatTextView promoTitle = ViewBindings.findChildViewById(rootView, id);
      if (promoTitle == null) {
        break missingId;
      }

      id = R.id.rvAccountFeature;
      RecyclerView rvAccountFeature = ViewBindings.findChildViewById(rootView, id);
      if (rvAccountFeature == null) {
        break missingId;
      }

      id = R.id.subscriptionStatusContainer;
      LinearLayout subscriptionStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStatusContainer == null) {
        break missingId;
      }

      id = R.id.svMainContent;
      ScrollView svMainContent = ViewBindings.findChildViewById(rootView, id);
      if (svMainContent == null) {
        break missingId;
      }

      id = R.id.tvLogOut;
      AppCompatTextView tvLogOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLogOut == null) {
        break missingId;
      }

      id = R.id.tvSubscription;
      AppCompatTextView tvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription == null) {
        break missingId;
      }

      id = R.id.txtVersionInfoContainer;
      AppCompatTextView txtVersionInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (txtVersionInfoContainer == null) {
        break missingId;
      }

      // All fifteen lookups succeeded; the two nested bindings go where the constructor expects
      // them, and the root must be a ConstraintLayout for the cast to pass.
      return new FragmentAccountBinding((ConstraintLayout) rootView, binding_accountSuggestion,
          bottomInfoContainer, clPromoContainer, clSubscriptionContainer, ivLogoBg, managePlan,
          binding_progressLayout, promoSubtitle, promoTitle, rvAccountFeature,
          subscriptionStatusContainer, svMainContent, tvLogOut, tvSubscription,
          txtVersionInfoContainer);
    }
    // id holds the last assigned id, which is the one whose lookup returned null, since every
    // successful step moves on to assign the next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
