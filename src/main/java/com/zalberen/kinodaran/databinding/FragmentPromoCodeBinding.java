/*
 * Gives callers typed references to the views of the fragment_promo_code layout, so they need no
 * repeated id lookups. Both inflate overloads build the view tree and pass it to bind. bind looks
 * up each required child by id in a fixed order, wraps the toolbar child in a ToolbarLayoutBinding
 * and builds the instance. If a required child is absent, bind throws rather than returning a
 * partly filled binding, so every field is non-null on any instance that exists.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class FragmentPromoCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root itself rather than looking
   * up a child.
   */
  @NonNull
  public final ConstraintLayout clAddPhoneLayoutContainer;

  @NonNull
  public final CardView descriptionContainer;

  @NonNull
  public final AppCompatTextView disclaimer;

  @NonNull
  public final AppCompatTextView enterVerificationAddressTv;

  @NonNull
  public final AppCompatImageView ivLogoBg;

  @NonNull
  public final AppCompatButton nextBtn;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Holds the nested binding built from the child with id toolbar, not the view itself, so the
   * toolbar's own views are reached through this object.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final AppCompatEditText verificationAddressEt;

  private FragmentPromoCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAddPhoneLayoutContainer,
      @NonNull CardView descriptionContainer, @NonNull AppCompatTextView disclaimer,
      @NonNull AppCompatTextView enterVerificationAddressTv,
      @NonNull AppCompatImageView ivLogoBg, @NonNull AppCompatButton nextBtn,
      @NonNull ProgressBar pbLoading, @NonNull ToolbarLayoutBinding toolbar,
      @NonNull AppCompatEditText verificationAddressEt) {
    this.rootView = rootView;
    this.clAddPhoneLayoutContainer = clAddPhoneLayoutContainer;
    this.descriptionContainer = descriptionContainer;
    this.disclaimer = disclaimer;
    this.enterVerificationAddressTv = enterVerificationAddressTv;
    this.ivLogoBg = ivLogoBg;
    this.nextBtn = nextBtn;
    this.pbLoading = pbLoading;
    this.toolbar = toolbar;
    this.verificationAddressEt = verificationAddressEt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is attached nowhere and gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root, because
    // attach is false here. Attaching is left to the check below.
    View root = inflater.inflate(R.layout.fragment_promo_code, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromoCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-view error.
      ConstraintLayout clAddPhoneLayoutContainer = (ConstraintLayout) rootView;

      id = R.id.descriptionContainer;
      // Suppose descriptionContainer is found but disclaimer is not. Then id still holds
      // R.id.disclaimer at the break, and only that name reaches the message, even if later views
      // are missing too.
      CardView descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      AppCompatTextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.enterVerificationAddressTv;
      AppCompatTextView enterVerificationAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (enterVerificationAddressTv == null) {
        break missingId;
      }

      id = R.id.ivLogoBg;
      AppCompatImageView ivLogoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoBg == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      AppCompatButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is created only after the null check above, so
      // ToolbarLayoutBinding.bind always receives an existing view here.
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      id = R.id.verificationAddressEt;
      AppCompatEditText verificationAddressEt = ViewBindings.findChildViewById(rootView, id);
      if (verificationAddressEt == null) {
        break missingId;
      }

      return new FragmentPromoCodeBinding((ConstraintLayout) rootView, clAddPhoneLayoutContainer,
          descriptionContainer, disclaimer, enterVerificationAddressTv, ivLogoBg, nextBtn,
          pbLoading, binding_toolbar, verificationAddressEt);
    }
    // getResourceName maps the numeric id held at the break to its resource name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
