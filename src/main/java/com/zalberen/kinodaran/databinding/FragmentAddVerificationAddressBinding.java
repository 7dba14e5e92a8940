/*
 * Binds the add-verification-address layout into one object of typed, final view fields. Either
 * inflate overload builds the view tree and passes its root to bind. bind looks up each required
 * child by id, wraps the toolbar child in its own nested binding, and calls the private
 * constructor only when every lookup succeeded. A missing child makes bind throw a
 * NullPointerException naming that id, so a caller gets either a fully populated binding or none.
 * The root also serves as clAddPhoneLayoutContainer.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

/**
 * Only bind creates instances, because the constructor is private, and every field is final, so a
 * binding keeps the views it found when it was built.
 */
public final class FragmentAddVerificationAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar addVerificationAddressPbLoading;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout clAddPhoneLayoutContainer;

  @NonNull
  public final AppCompatImageView clearVerificationAddressIv;

  @NonNull
  public final AppCompatTextView disclaimer;

  @NonNull
  public final AppCompatTextView enterVerificationAddressTv;

  @NonNull
  public final AppCompatImageView ivLogoBg;

  @NonNull
  public final LinearLayoutCompat nextBtn;

  @NonNull
  public final ProgressBar pbAddPhone;

  /**
   * Holds a nested binding over the included toolbar, not the toolbar view itself, so its inner
   * views are reached through this object.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final AppCompatTextView tvAddVerificationAddressError;

  @NonNull
  public final ConstraintLayout verificationAddressContainer;

  @NonNull
  public final AppCompatEditText verificationAddressEt;

  /**
   * Stores values without checking them; bind never passes null, because it returns before this
   * call when any lookup fails.
   */
  private FragmentAddVerificationAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar addVerificationAddressPbLoading,
      @NonNull ConstraintLayout clAddPhoneLayoutContainer,
      @NonNull AppCompatImageView clearVerificationAddressIv,
      @NonNull AppCompatTextView disclaimer, @NonNull AppCompatTextView enterVerificationAddressTv,
      @NonNull AppCompatImageView ivLogoBg, @NonNull LinearLayoutCompat nextBtn,
      @NonNull ProgressBar pbAddPhone, @NonNull ToolbarLayoutBinding toolbar,
      @NonNull AppCompatTextView tvAddVerificationAddressError,
      @NonNull ConstraintLayout verificationAddressContainer,
      @NonNull AppCompatEditText verificationAddressEt) {
    this.rootView = rootView;
    this.addVerificationAddressPbLoading = addVerificationAddressPbLoading;
    this.clAddPhoneLayoutContainer = clAddPhoneLayoutContainer;
    this.clearVerificationAddressIv = clearVerificationAddressIv;
    this.disclaimer = disclaimer;
    this.enterVerificationAddressTv = enterVerificationAddressTv;
    this.ivLogoBg = ivLogoBg;
    this.nextBtn = nextBtn;
    this.pbAddPhone = pbAddPhone;
    this.toolbar = toolbar;
    this.tvAddVerificationAddressError = tvAddVerificationAddressError;
    this.verificationAddressContainer = verificationAddressContainer;
    this.verificationAddressEt = verificationAddressEt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddVerificationAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddVerificationAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view there, so the view is added at most once, below.
    View root = inflater.inflate(R.layout.fragment_add_verification_address, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and a null parent throws here, so that flag needs a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddVerificationAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.addVerificationAddressPbLoading;
      ProgressBar addVerificationAddressPbLoading = ViewBindings.findChildViewById(rootView, id);
      if (addVerificationAddressPbLoading == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout, and the
      // remaining lookups then never run.
      ConstraintLayout clAddPhoneLayoutContainer = (ConstraintLayout) rootView;

      id = R.id.clearVerificationAddressIv;
      AppCompatImageView clearVerificationAddressIv = ViewBindings.findChildViewById(rootView, id);
      if (clearVerificationAddressIv == null) {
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
      LinearLayoutCompat nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.pbAddPhone;
      ProgressBar pbAddPhone = ViewBindings.findChildViewById(rootView, id);
      if (pbAddPhone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is found as a plain View, and the result of ToolbarLayoutBinding.bind is
      // stored in its place.
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      id = R.id.tvAddVerificationAddressError;
      AppCompatTextView tvAddVerificationAddressError = ViewBindings.findChildViewById(rootView, id);
      if (tvAddVerificationAddressError == null) {
        break missingId;
      }

      id = R.id.verificationAddressContainer;
      ConstraintLayout verificationAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (verificationAddressContainer == null) {
        break missingId;
      }

      id = R.id.verificationAddressEt;
      AppCompatEditText verificationAddressEt = ViewBindings.findChildViewById(rootView, id);
      if (verificationAddressEt == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null; this root cast repeats the
      // earlier one, so it cannot fail here.
      return new FragmentAddVerificationAddressBinding((ConstraintLayout) rootView,
          addVerificationAddressPbLoading, clAddPhoneLayoutContainer, clearVerificationAddressIv,
          disclaimer, enterVerificationAddressTv, ivLogoBg, nextBtn, pbAddPhone, binding_toolbar,
          tvAddVerificationAddressError, verificationAddressContainer, verificationAddressEt);
    }
    // id still holds the lookup that failed, because each step sets id before searching and the
    // break skips the steps after it. For example, a missing nextBtn leaves id at R.id.nextBtn,
    // and the message ends with a name in package:type/entry form that ends in id/nextBtn.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the lookups stop at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
