/*
 * Binds the fragment_subscription_for_free layout, whose root is a LinearLayoutCompat, to five
 * required child views. inflate builds the tree and calls bind. bind checks each child in turn and
 * throws a NullPointerException naming the first one it does not find, so a returned instance
 * always has every field set.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalberen.kinodaran.R;

public final class FragmentSubscriptionForFreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton addPhoneBtn;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final AppCompatTextView kinodaranSubscriptionDescTV;

  @NonNull
  public final AppCompatTextView kinodaranSubscriptionTV;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  /**
   * Private so that only bind, after its checks, can create instances.
   */
  private FragmentSubscriptionForFreeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton addPhoneBtn, @NonNull AppCompatImageView closeBtn,
      @NonNull AppCompatTextView kinodaranSubscriptionDescTV,
      @NonNull AppCompatTextView kinodaranSubscriptionTV,
      @NonNull LottieAnimationView lottieAnimation) {
    this.rootView = rootView;
    this.addPhoneBtn = addPhoneBtn;
    this.closeBtn = closeBtn;
    this.kinodaranSubscriptionDescTV = kinodaranSubscriptionDescTV;
    this.kinodaranSubscriptionTV = kinodaranSubscriptionTV;
    this.lottieAnimation = lottieAnimation;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionForFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since addView is called on
   * it.
   */
  @NonNull
  public static FragmentSubscriptionForFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root is returned. The parent only shapes its
    // layout parameters, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_subscription_for_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root itself is not looked up; only the five children are searched, in field order. The
   * first absent one stops the search, so if closeBtn and lottieAnimation are both absent, only
   * closeBtn is reported.
   */
  @NonNull
  public static FragmentSubscriptionForFreeBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the shared throw, with id still holding the ID
    // that was searched for.
    missingId: {
      id = R.id.addPhoneBtn;
      AppCompatButton addPhoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (addPhoneBtn == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.kinodaranSubscriptionDescTV;
      AppCompatTextView kinodaranSubscriptionDescTV = ViewBindings.findChildViewById(rootView, id);
      if (kinodaranSubscriptionDescTV == null) {
        break missingId;
      }

      id = R.id.kinodaranSubscriptionTV;
      AppCompatTextView kinodaranSubscriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (kinodaranSubscriptionTV == null) {
        break missingId;
      }

      id = R.id.lottieAnimation;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      // Casts the root without a check; a root of another type throws ClassCastException here
      // after all lookups passed.
      return new FragmentSubscriptionForFreeBinding((LinearLayoutCompat) rootView, addPhoneBtn,
          closeBtn, kinodaranSubscriptionDescTV, kinodaranSubscriptionTV, lottieAnimation);
    }
    // Converts the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
