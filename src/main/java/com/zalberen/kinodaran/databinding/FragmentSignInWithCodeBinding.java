/*
 * Binds the views of the sign-in-with-code layout to typed fields. The inflate overloads inflate
 * R.layout.fragment_sign_in_with_code and pass the root to bind. bind checks each required view
 * under that root in a fixed sequence, treats the root itself as the ConstraintLayout container,
 * and wraps the included toolbar in a ToolbarLayoutBinding. Any missing view makes bind throw a
 * NullPointerException with that view's resource name, and otherwise it returns a fully populated
 * instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;
import com.zalberen.kinodaran.R;

public final class FragmentSignInWithCodeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, so this is the same object as
   * signInContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final ProgressBar pbSignInWithCode;

  @NonNull
  public final AppCompatImageView secondIv;

  /**
   * Not looked up by id: bind assigns the root view itself here.
   */
  @NonNull
  public final ConstraintLayout signInContainer;

  @NonNull
  public final AppCompatTextView signInDescription;

  @NonNull
  public final AppCompatTextView signInTitle;

  @NonNull
  public final AppCompatImageView sixthIv;

  /**
   * A nested binding for the included toolbar layout, built from the view found under
   * R.id.toolbar.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final LinearLayoutCompat verificationCodeLayout;

  @NonNull
  public final PinView verificationCodeView;

  @NonNull
  public final ProgressBar verificationPbLoading;

  /**
   * Private, so instances come only from bind, which passes this constructor only non-null views.
   */
  private FragmentSignInWithCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView descriptionContainer, @NonNull AppCompatImageView fifthIv,
      @NonNull AppCompatImageView firstIv, @NonNull AppCompatImageView firthIv,
      @NonNull AppCompatImageView fourthIv, @NonNull AppCompatImageView ivLogoBg,
      @NonNull ProgressBar pbSignInWithCode, @NonNull AppCompatImageView secondIv,
      @NonNull ConstraintLayout signInContainer, @NonNull AppCompatTextView signInDescription,
      @NonNull AppCompatTextView signInTitle, @NonNull AppCompatImageView sixthIv,
      @NonNull ToolbarLayoutBinding toolbar, @NonNull LinearLayoutCompat verificationCodeLayout,
      @NonNull PinView verificationCodeView, @NonNull ProgressBar verificationPbLoading) {
    this.rootView = rootView;
    this.descriptionContainer = descriptionContainer;
    this.fifthIv = fifthIv;
    this.firstIv = firstIv;
    this.firthIv = firthIv;
    this.fourthIv = fourthIv;
    this.ivLogoBg = ivLogoBg;
    this.pbSignInWithCode = pbSignInWithCode;
    this.secondIv = secondIv;
    this.signInContainer = signInContainer;
    this.signInDescription = signInDescription;
    this.signInTitle = signInTitle;
    this.sixthIv = sixthIv;
    this.toolbar = toolbar;
    this.verificationCodeLayout = verificationCodeLayout;
    this.verificationCodeView = verificationCodeView;
    this.verificationPbLoading = verificationPbLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root receives no container layout params and stays detached.
   */
  @NonNull
  public static FragmentSignInWithCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInWithCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params while the attach is done
    // by the explicit addView; attachToParent set to true with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_sign_in_with_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root inflated from this layout; a root that is not a ConstraintLayout or lacks a
   * required id makes it throw.
   */
  @NonNull
  public static FragmentSignInWithCodeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // Each lookup first stores its id, so a break leaves the failing id behind; for example, if
    // descriptionContainer is found and fifthIv is not, id equals R.id.fifthIv when control leaves
    // the block.
    missingId: {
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

      id = R.id.pbSignInWithCode;
      ProgressBar pbSignInWithCode = ViewBindings.findChildViewById(rootView, id);
      if (pbSignInWithCode == null) {
        break missingId;
      }

      id = R.id.secondIv;
      AppCompatImageView secondIv = ViewBindings.findChildViewById(rootView, id);
      if (secondIv == null) {
        break missingId;
      }

      // The root itself, not a child, so this step needs no lookup and has no missing-id branch;
      // the cast fails with ClassCastException for any other root type.
      ConstraintLayout signInContainer = (ConstraintLayout) rootView;

      id = R.id.signInDescription;
      AppCompatTextView signInDescription = ViewBindings.findChildViewById(rootView, id);
      if (signInDescription == null) {
        break missingId;
      }

      id = R.id.signInTitle;
      AppCompatTextView signInTitle = ViewBindings.findChildViewById(rootView, id);
      if (signInTitle == null) {
        break missingId;
      }

      id = R.id.sixthIv;
      AppCompatImageView sixthIv = ViewBindings.findChildViewById(rootView, id);
      if (sixthIv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only once the toolbar view is known to exist; the included layout's children are
      // bound relative to that view.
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

      id = R.id.verificationPbLoading;
      ProgressBar verificationPbLoading = ViewBindings.findChildViewById(rootView, id);
      if (verificationPbLoading == null) {
        break missingId;
      }

      // Reached only when every check has passed, so each argument meets the constructor's
      // non-null annotations.
      return new FragmentSignInWithCodeBinding((ConstraintLayout) rootView, descriptionContainer,
          fifthIv, firstIv, firthIv, fourthIv, ivLogoBg, pbSignInWithCode, secondIv, signInContainer,
          signInDescription, signInTitle, sixthIv, binding_toolbar, verificationCodeLayout,
          verificationCodeView, verificationPbLoading);
    }
    // Converts the id left by the break into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
