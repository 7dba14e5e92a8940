/*
 * Binds the fragment_reset_password layout, whose root is a MotionLayout, to typed fields. The
 * inflate overloads build the tree and pass it to bind, which resolves each child by id in a fixed
 * order and throws on the first required one that is absent. Four lookups, for guidelineEnd,
 * guidelineStart, llAuthContainer and toolbar, are allowed to come back empty and leave their
 * fields null. Callers must null-check those four fields; every other field is non-null once
 * construction succeeds.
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
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.CustomEditText;
import com.zalberen.kinodaran.R;

public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * Same object as rootView, because bind takes it by casting the root, not from a child lookup.
   */
  @NonNull
  public final MotionLayout clResetPassContainer;

  @NonNull
  public final ConstraintLayout clResetPassSmallContainer;

  @NonNull
  public final CustomEditText etEmailResetPass;

  /**
   * Nullable because bind stores whatever the lookup returns without checking it. The field is
   * null whenever the inflated tree has no view with this id.
   */
  @Nullable
  public final Guideline guidelineEnd;

  @Nullable
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatImageView ivLogoBg;

  @Nullable
  public final LinearLayoutCompat llAuthContainer;

  @NonNull
  public final NestedScrollView nsResetPass;

  @NonNull
  public final ProgressBar pbLoadingSeen;

  @NonNull
  public final AppCompatTextView resetBtn;

  @NonNull
  public final ImageFilterView resetBtnBg;

  /**
   * Null when no toolbar view is found; otherwise it is a ToolbarLayoutBinding wrapping that view.
   */
  @Nullable
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final AppCompatTextView tvInfo;

  @NonNull
  public final AppCompatTextView tvResetPass;

  @NonNull
  public final AppCompatTextView tvResetPassError;

  private FragmentResetPasswordBinding(@NonNull MotionLayout rootView,
      @NonNull MotionLayout clResetPassContainer,
      @NonNull ConstraintLayout clResetPassSmallContainer,
      @NonNull CustomEditText etEmailResetPass, @Nullable Guideline guidelineEnd,
      @Nullable Guideline guidelineStart, @NonNull AppCompatImageView ivLogoBg,
      @Nullable LinearLayoutCompat llAuthContainer, @NonNull NestedScrollView nsResetPass,
      @NonNull ProgressBar pbLoadingSeen, @NonNull AppCompatTextView resetBtn,
      @NonNull ImageFilterView resetBtnBg, @Nullable ToolbarLayoutBinding toolbar,
      @NonNull AppCompatTextView tvInfo, @NonNull AppCompatTextView tvResetPass,
      @NonNull AppCompatTextView tvResetPassError) {
    this.rootView = rootView;
    this.clResetPassContainer = clResetPassContainer;
    this.clResetPassSmallContainer = clResetPassSmallContainer;
    this.etEmailResetPass = etEmailResetPass;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivLogoBg = ivLogoBg;
    this.llAuthContainer = llAuthContainer;
    this.nsResetPass = nsResetPass;
    this.pbLoadingSeen = pbLoadingSeen;
    this.resetBtn = resetBtn;
    this.resetBtnBg = resetBtnBg;
    this.toolbar = toolbar;
    this.tvInfo = tvInfo;
    this.tvResetPass = tvResetPass;
    this.tvResetPassError = tvResetPassError;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root the parent's layout params while leaving
    // attachment to the check below. That check calls addView, so it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // A root that is not a MotionLayout fails this cast with ClassCastException before any
      // lookup runs.
      MotionLayout clResetPassContainer = (MotionLayout) rootView;

      id = R.id.clResetPassSmallContainer;
      ConstraintLayout clResetPassSmallContainer = ViewBindings.findChildViewById(rootView, id);
      if (clResetPassSmallContainer == null) {
        break missingId;
      }

      id = R.id.etEmailResetPass;
      CustomEditText etEmailResetPass = ViewBindings.findChildViewById(rootView, id);
      if (etEmailResetPass == null) {
        break missingId;
      }

      // No null check here: a missing guideline is stored as null and the lookups continue.
      // Overwriting id is harmless, because the next required lookup reassigns it before any break
      // can happen.
      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ivLogoBg;
      AppCompatImageView ivLogoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoBg == null) {
        break missingId;
      }

      // This lookup is optional like the guidelines. With llAuthContainer absent and nsResetPass
      // present, bind goes on and the field ends up null. If nsResetPass were absent as well, the
      // error would name nsResetPass.
      id = R.id.llAuthContainer;
      LinearLayoutCompat llAuthContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.nsResetPass;
      NestedScrollView nsResetPass = ViewBindings.findChildViewById(rootView, id);
      if (nsResetPass == null) {
        break missingId;
      }

      id = R.id.pbLoadingSeen;
      ProgressBar pbLoadingSeen = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingSeen == null) {
        break missingId;
      }

      id = R.id.resetBtn;
      AppCompatTextView resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.resetBtnBg;
      ImageFilterView resetBtnBg = ViewBindings.findChildViewById(rootView, id);
      if (resetBtnBg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      // binding_toolbar is assigned on both branches, so it is definitely set before the
      // constructor call. ToolbarLayoutBinding.bind is reached only with a non-null view.
      ToolbarLayoutBinding binding_toolbar;
      if (toolbar != null) {
        binding_toolbar = ToolbarLayoutBinding.bind(toolbar);
      } else {
        binding_toolbar = null;
      }

      id = R.id.tvInfo;
      AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvResetPass;
      AppCompatTextView tvResetPass = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPass == null) {
        break missingId;
      }

      id = R.id.tvResetPassError;
      AppCompatTextView tvResetPassError = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPassError == null) {
        break missingId;
      }

      return new FragmentResetPasswordBinding((MotionLayout) rootView, clResetPassContainer,
          clResetPassSmallContainer, etEmailResetPass, guidelineEnd, guidelineStart, ivLogoBg,
          llAuthContainer, nsResetPass, pbLoadingSeen, resetBtn, resetBtnBg, binding_toolbar,
          tvInfo, tvResetPass, tvResetPassError);
    }
    // Reached only through a break. The last value written to id is then always the required view
    // that failed, never one of the optional lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
