/*
 * Binds the activity_authentication layout: bind looks up each named child under the
 * ConstraintLayout root and stores it in a final public field, and inflate feeds a freshly
 * inflated root into bind. Every lookup except gradient is required, so a layout missing any of
 * the others makes bind throw instead of returning a partly filled binding. The lookups run in a
 * fixed order inside a labeled block, and the first one that comes back null skips the rest and is
 * reported by its own ID.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zalberen.kinodaran.R;

public final class ActivityAuthenticationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout authContainer;

  @NonNull
  public final ConstraintLayout authContentMotion;

  @NonNull
  public final MaterialButton btnEmailSignUp;

  @NonNull
  public final MaterialButton btnFbSignUp;

  @NonNull
  public final MaterialButton btnGoogleSignUp;

  @NonNull
  public final AppCompatImageView close;

  /**
   * The only field that may be null, so callers must check it before use.
   */
  @Nullable
  public final View gradient;

  @NonNull
  public final AppCompatImageView ivContentBg;

  @NonNull
  public final AppCompatTextView llLanguage;

  @NonNull
  public final LinearLayout llSignInOrSignUp;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final AppCompatTextView tvCopyright;

  @NonNull
  public final TextView tvHaveAccount;

  @NonNull
  public final AppCompatTextView tvInfoH1;

  @NonNull
  public final AppCompatTextView tvInfoH2;

  @NonNull
  public final TextView tvSignInOrSignIn;

  private ActivityAuthenticationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout authContainer, @NonNull ConstraintLayout authContentMotion,
      @NonNull MaterialButton btnEmailSignUp, @NonNull MaterialButton btnFbSignUp,
      @NonNull MaterialButton btnGoogleSignUp, @NonNull AppCompatImageView close,
      @Nullable View gradient, @NonNull AppCompatImageView ivContentBg,
      @NonNull AppCompatTextView llLanguage, @NonNull LinearLayout llSignInOrSignUp,
      @NonNull ProgressBar pbLoading, @NonNull AppCompatTextView tvCopyright,
      @NonNull TextView tvHaveAccount, @NonNull AppCompatTextView tvInfoH1,
      @NonNull AppCompatTextView tvInfoH2, @NonNull TextView tvSignInOrSignIn) {
    this.rootView = rootView;
    this.authContainer = authContainer;
    this.authContentMotion = authContentMotion;
    this.btnEmailSignUp = btnEmailSignUp;
    this.btnFbSignUp = btnFbSignUp;
    this.btnGoogleSignUp = btnGoogleSignUp;
    this.close = close;
    this.gradient = gradient;
    this.ivContentBg = ivContentBg;
    this.llLanguage = llLanguage;
    this.llSignInOrSignUp = llSignInOrSignUp;
    this.pbLoading = pbLoading;
    this.tvCopyright = tvCopyright;
    this.tvHaveAccount = tvHaveAccount;
    this.tvInfoH1 = tvInfoH1;
    this.tvInfoH2 = tvInfoH2;
    this.tvSignInOrSignIn = tvSignInOrSignIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so inflate returns the layout's own root, which is what
    // bind expects; parent is still passed so the root's layout params are built from it. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticationBinding bind(@NonNull View rootView) {
    // id always holds the ID of the most recent lookup, so when a break leaves the block it names
    // the missing view; if authContainer and authContentMotion are found but btnEmailSignUp is
    // not, id is R.id.btnEmailSignUp when the exception is built.
    int id;
    missingId: {
      id = R.id.authContainer;
      // findChildViewById searches the views below rootView and returns null when none of them has
      // the ID.
      FrameLayout authContainer = ViewBindings.findChildViewById(rootView, id);
      if (authContainer == null) {
        break missingId;
      }

      id = R.id.authContentMotion;
      ConstraintLayout authContentMotion = ViewBindings.findChildViewById(rootView, id);
      if (authContentMotion == null) {
        break missingId;
      }

      id = R.id.btnEmailSignUp;
      MaterialButton btnEmailSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailSignUp == null) {
        break missingId;
      }

      id = R.id.btnFbSignUp;
      MaterialButton btnFbSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnFbSignUp == null) {
        break missingId;
      }

      id = R.id.btnGoogleSignUp;
      MaterialButton btnGoogleSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleSignUp == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      View gradient = ViewBindings.findChildViewById(rootView, R.id.gradient);

      // The gradient lookup just above neither sets id nor breaks, so a missing gradient is never
      // reported; until this line id still holds R.id.close.
      id = R.id.ivContentBg;
      AppCompatImageView ivContentBg = ViewBindings.findChildViewById(rootView, id);
      if (ivContentBg == null) {
        break missingId;
      }

      id = R.id.llLanguage;
      AppCompatTextView llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.llSignInOrSignUp;
      LinearLayout llSignInOrSignUp = ViewBindings.findChildViewById(rootView, id);
      if (llSignInOrSignUp == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvCopyright;
      AppCompatTextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tvHaveAccount;
      TextView tvHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveAccount == null) {
        break missingId;
      }

      id = R.id.tvInfoH1;
      AppCompatTextView tvInfoH1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoH1 == null) {
        break missingId;
      }

      id = R.id.tvInfoH2;
      AppCompatTextView tvInfoH2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoH2 == null) {
        break missingId;
      }

      id = R.id.tvSignInOrSignIn;
      TextView tvSignInOrSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInOrSignIn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException even when every child was found.
      return new ActivityAuthenticationBinding((ConstraintLayout) rootView, authContainer,
          authContentMotion, btnEmailSignUp, btnFbSignUp, btnGoogleSignUp, close, gradient,
          ivContentBg, llLanguage, llSignInOrSignUp, pbLoading, tvCopyright, tvHaveAccount,
          tvInfoH1, tvInfoH2, tvSignInOrSignIn);
    }
    // Reached only through a break, so the message names the first required view that was not
    // found, turning its integer ID into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than returning null, so callers of bind and inflate never receive a null
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
