/*
 * Binds the views of the fragment_verification layout to typed, final fields so callers reach them
 * without repeated lookups. Either inflate overload reads the layout and hands its top view to
 * bind. bind looks up each required id in a fixed order, wraps the included toolbar in a
 * ToolbarLayoutBinding, and only then calls the private constructor. A missing id ends bind with a
 * NullPointerException naming it, so a binding that exists has every field set. The binding keeps
 * no state beyond references into the inflated view hierarchy.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;
import com.zalberen.kinodaran.R;

/**
 * Implementing ViewBinding lets shared code ask any binding for its root through getRoot without
 * knowing the concrete layout.
 */
public final class FragmentVerificationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to ConstraintLayout
   * because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView afterSecondsTv;

  /**
   * A Guideline is a ConstraintLayout positioning helper that draws nothing, yet bind still
   * requires it, so removing it from the layout makes bind throw for its id.
   */
  @NonNull
  public final Guideline centerHorizontalGuideline;

  @NonNull
  public final CardView descriptionContainer;

  @NonNull
  public final AppCompatImageView fifthIv;

  @NonNull
  public final AppCompatImageView firstIv;

  @NonNull
  public final AppCompatImageView firthIv;

  @NonNull
  public final AppCompatImageView fourthIv;

  @NonNull
  public final AppCompatImageView ivLogoBg;

  @NonNull
  public final AppCompatTextView papsCount;

  @NonNull
  public final ProgressBar pbAddPhone;

  @NonNull
  public final AppCompatImageView secondIv;

  @NonNull
  public final ConstraintLayout sendSmsAgainBtn;

  @NonNull
  public final AppCompatTextView sendSmsAgainTv;

  @NonNull
  public final AppCompatImageView sixthIv;

  /**
   * Holds a nested binding rather than a view; ToolbarLayoutBinding.bind builds it from the view
   * found under R.id.toolbar.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final LinearLayoutCompat verificationCodeLayout;

  @NonNull
  public final PinView verificationCodeView;

  @NonNull
  public final AppCompatTextView verificationConfirmDescription;

  @NonNull
  public final AppCompatTextView verificationConfirmTitle;

  @NonNull
  public final ProgressBar verificationPbLoading;

  /**
   * Private, so bind is the only way to build a binding, and bind passes only views it has already
   * null-checked.
   */
  private FragmentVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView afterSecondsTv, @NonNull Guideline centerHorizontalGuideline,
      @NonNull CardView descriptionContainer, @NonNull AppCompatImageView fifthIv,
      @NonNull AppCompatImageView firstIv, @NonNull AppCompatImageView firthIv,
      @NonNull AppCompatImageView fourthIv, @NonNull AppCompatImageView ivLogoBg,
      @NonNull AppCompatTextView papsCount, @NonNull ProgressBar pbAddPhone,
      @NonNull AppCompatImageView secondIv, @NonNull ConstraintLayout sendSmsAgainBtn,
      @NonNull AppCompatTextView sendSmsAgainTv, @NonNull AppCompatImageView sixthIv,
      @NonNull ToolbarLayoutBinding toolbar, @NonNull LinearLayoutCompat verificationCodeLayout,
      @NonNull PinView verificationCodeView,
      @NonNull AppCompatTextView verificationConfirmDescription,
      @NonNull AppCompatTextView verificationConfirmTitle,
      @NonNull ProgressBar verificationPbLoading) {
    this.rootView = rootView;
    this.afterSecondsTv = afterSecondsTv;
    this.centerHorizontalGuideline = centerHorizontalGuideline;
    this.descriptionContainer = descriptionContainer;
    this.fifthIv = fifthIv;
    this.firstIv = firstIv;
    this.firthIv = firthIv;
    this.fourthIv = fourthIv;
    this.ivLogoBg = ivLogoBg;
    this.papsCount = papsCount;
    this.pbAddPhone = pbAddPhone;
    this.secondIv = secondIv;
    this.sendSmsAgainBtn = sendSmsAgainBtn;
    this.sendSmsAgainTv = sendSmsAgainTv;
    this.sixthIv = sixthIv;
    this.toolbar = toolbar;
    this.verificationCodeLayout = verificationCodeLayout;
    this.verificationCodeView = verificationCodeView;
    this.verificationConfirmDescription = verificationConfirmDescription;
    this.verificationConfirmTitle = verificationConfirmTitle;
    this.verificationPbLoading = verificationPbLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attaching, LayoutInflater builds no LayoutParams from the root's
   * layout_ attributes; the caller gives the root its params, for example by adding it to a
   * container.
   */
  @NonNull
  public static FragmentVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because parent.addView is then called on
   * it.
   */
  @NonNull
  public static FragmentVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so LayoutInflater returns the layout's own top view
    // instead of parent; bind needs that view because it casts it to ConstraintLayout, while
    // parent still supplies LayoutParams for it.
    View root = inflater.inflate(R.layout.fragment_verification, parent, false);
    if (attachToParent) {
      // Attaching after inflation adds the root as parent's last child, using the params computed
      // during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs no inflation, so it also works on a tree inflated elsewhere; rootView must be the
   * layout's top ConstraintLayout, and each id is searched for among its descendants.
   */
  @NonNull
  public static FragmentVerificationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null: if both ivLogoBg and sixthIv were
      // absent, the break at ivLogoBg leaves id equal to R.id.ivLogoBg, so only that name reaches
      // the exception.
      id = R.id.afterSecondsTv;
      // The lookup is generic, so a view of the wrong class for an id surfaces as a
      // ClassCastException on this assignment rather than as a missing view.
      AppCompatTextView afterSecondsTv = ViewBindings.findChildViewById(rootView, id);
      if (afterSecondsTv == null) {
        break missingId;
      }

      id = R.id.centerHorizontalGuideline;
      Guideline centerHorizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerHorizontalGuideline == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      CardView descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.fifthIv;
      AppCompatImageView fifthIv = ViewBindings.findChildViewById(rootView, id);
      if (fifthIv == null) {
        break missingId;
      }

      id = R.id.firstIv;
      AppCompatImageView firstIv = ViewBindings.findChildViewById(rootView, id);
      if (firstIv == null) {
        break missingId;
      }

      id = R.id.firthIv;
      AppCompatImageView firthIv = ViewBindings.findChildViewById(rootView, id);
      if (firthIv == null) {
        break missingId;
      }

      id = R.id.fourthIv;
      AppCompatImageView fourthIv = ViewBindings.findChildViewById(rootView, id);
      if (fourthIv == null) {
        break missingId;
      }

      id = R.id.ivLogoBg;
      AppCompatImageView ivLogoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoBg == null) {
        break missingId;
      }

      id = R.id.papsCount;
      AppCompatTextView papsCount = ViewBindings.findChildViewById(rootView, id);
      if (papsCount == null) {
        break missingId;
      }

      id = R.id.pbAddPhone;
      ProgressBar pbAddPhone = ViewBindings.findChildViewById(rootView, id);
      if (pbAddPhone == null) {
        break missingId;
      }

      id = R.id.secondIv;
      AppCompatImageView secondIv = ViewBindings.findChildViewById(rootView, id);
      if (secondIv == null) {
        break missingId;
      }

      id = R.id.sendSmsAgainBtn;
      ConstraintLayout sendSmsAgainBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendSmsAgainBtn == null) {
        break missingId;
      }

      id = R.id.sendSmsAgainTv;
      AppCompatTextView sendSmsAgainTv = ViewBindings.findChildViewById(rootView, id);
      if (sendSmsAgainTv == null) {
        break missingId;
      }

      id = R.id.sixthIv;
      AppCompatImageView sixthIv = ViewBindings.findChildViewById(rootView, id);
      if (sixthIv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The included toolbar is found as a plain View and only then wrapped, so a missing include
      // is reported under R.id.toolbar before ToolbarLayoutBinding.bind is called.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built before the later lookups, so if this nested bind throws, verificationCodeLayout and
      // the views after it are never checked.
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      id = R.id.verificationCodeLayout;
      LinearLayoutCompat verificationCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeLayout == null) {
        break missingId;
      }

      id = R.id.verificationCodeView;
      PinView verificationCodeView = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeView == null) {
        break missingId;
      }

      id = R.id.verificationConfirmDescription;
      AppCompatTextView verificationConfirmDescription = ViewBindings.findChildViewById(rootView, id);
      if (verificationConfirmDescription == null) {
        break missingId;
      }

      id = R.id.verificationConfirmTitle;
      AppCompatTextView verificationConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationConfirmTitle == null) {
        break missingId;
      }

      id = R.id.verificationPbLoading;
      ProgressBar verificationPbLoading = ViewBindings.findChildViewById(rootView, id);
      if (verificationPbLoading == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new FragmentVerificationBinding((ConstraintLayout) rootView, afterSecondsTv,
          centerHorizontalGuideline, descriptionContainer, fifthIv, firstIv, firthIv, fourthIv,
          ivLogoBg, papsCount, pbAddPhone, secondIv, sendSmsAgainBtn, sendSmsAgainTv, sixthIv,
          binding_toolbar, verificationCodeLayout, verificationCodeView,
          verificationConfirmDescription, verificationConfirmTitle, verificationPbLoading);
    }
    // Gives the full "package:id/name" form, e.g. "com.zalberen.kinodaran:id/afterSecondsTv".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown although nothing was dereferenced, so a caller that wants
    // to handle a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
