/*
 * Binds the views of the sign-in layout to typed fields so callers need not look each one up. The
 * inflate overloads inflate R.layout.fragment_sign_in and hand the root to bind. bind looks up
 * each required view under that root in a fixed sequence, casts the root to MotionLayout, and
 * wraps the included toolbar in its own ToolbarLayoutBinding. If every lookup succeeds, bind
 * passes all the views to the private constructor. If any is absent, it throws a
 * NullPointerException that names the missing id.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.zalberen.kinodaran.CustomEditText;
import com.zalberen.kinodaran.R;

/**
 * Holds one final reference per bound view; each is set once in the private constructor, and
 * instances are created only through bind.
 */
public final class FragmentSignInBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to MotionLayout, so this is the same object as
   * clSignInContainer.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final MaterialButton btnFbSignIn;

  @NonNull
  public final MaterialButton btnGoogleSignIn;

  /**
   * Not looked up by id: bind assigns the root view itself here.
   */
  @NonNull
  public final MotionLayout clSignInContainer;

  @NonNull
  public final ConstraintLayout clSmallContainerSignIn;

  @NonNull
  public final CustomEditText etEmailSignIn;

  @NonNull
  public final TextInputLayout etPasswordLayout;

  @NonNull
  public final CustomEditText etPasswordSignIn;

  @NonNull
  public final AppCompatTextView forgotPassword;

  @NonNull
  public final NestedScrollView nsSignIn;

  @NonNull
  public final AppCompatTextView or;

  @NonNull
  public final View orLine;

  @NonNull
  public final ProgressBar pbLoadingSeen;

  @NonNull
  public final ImageFilterView signInBg;

  @NonNull
  public final AppCompatTextView signInBtn;

  @NonNull
  public final LinearLayoutCompat signUp;

  /**
   * A nested binding for the included toolbar layout rather than a plain view; bind builds it from
   * the view found under R.id.toolbar.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final AppCompatTextView tvEmailError;

  @NonNull
  public final AppCompatTextView tvHaveAccount;

  @NonNull
  public final AppCompatTextView tvPasswordError;

  @NonNull
  public final AppCompatTextView tvSignIn;

  @NonNull
  public final AppCompatTextView tvSignUp;

  private FragmentSignInBinding(@NonNull MotionLayout rootView, @NonNull MaterialButton btnFbSignIn,
      @NonNull MaterialButton btnGoogleSignIn, @NonNull MotionLayout clSignInContainer,
      @NonNull ConstraintLayout clSmallContainerSignIn, @NonNull CustomEditText etEmailSignIn,
      @NonNull TextInputLayout etPasswordLayout, @NonNull CustomEditText etPasswordSignIn,
      @NonNull AppCompatTextView forgotPassword, @NonNull NestedScrollView nsSignIn,
      @NonNull AppCompatTextView or, @NonNull View orLine, @NonNull ProgressBar pbLoadingSeen,
      @NonNull ImageFilterView signInBg, @NonNull AppCompatTextView signInBtn,
      @NonNull LinearLayoutCompat signUp, @NonNull ToolbarLayoutBinding toolbar,
      @NonNull AppCompatTextView tvEmailError, @NonNull AppCompatTextView tvHaveAccount,
      @NonNull AppCompatTextView tvPasswordError, @NonNull AppCompatTextView tvSignIn,
      @NonNull AppCompatTextView tvSignUp) {
    this.rootView = rootView;
    this.btnFbSignIn = btnFbSignIn;
    this.btnGoogleSignIn = btnGoogleSignIn;
    this.clSignInContainer = clSignInContainer;
    this.clSmallContainerSignIn = clSmallContainerSignIn;
    this.etEmailSignIn = etEmailSignIn;
    this.etPasswordLayout = etPasswordLayout;
    this.etPasswordSignIn = etPasswordSignIn;
    this.forgotPassword = forgotPassword;
    this.nsSignIn = nsSignIn;
    this.or = or;
    this.orLine = orLine;
    this.pbLoadingSeen = pbLoadingSeen;
    this.signInBg = signInBg;
    this.signInBtn = signInBtn;
    this.signUp = signUp;
    this.toolbar = toolbar;
    this.tvEmailError = tvEmailError;
    this.tvHaveAccount = tvHaveAccount;
    this.tvPasswordError = tvPasswordError;
    this.tvSignIn = tvSignIn;
    this.tvSignUp = tvSignUp;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root receives no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so parent still supplies
    // layout params while the attach is done by the explicit addView; passing true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root that was inflated elsewhere; it must be a MotionLayout holding every required
   * id, or this method throws.
   */
  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // id is assigned before each lookup, so at any break it holds the id of the lookup that
    // failed; for example, if btnFbSignIn is found but btnGoogleSignIn is not, id equals
    // R.id.btnGoogleSignIn when control leaves the block.
    missingId: {
      id = R.id.btnFbSignIn;
      // findChildViewById searches the views below rootView, and a null result means no view there
      // carries this id.
      MaterialButton btnFbSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnFbSignIn == null) {
        break missingId;
      }

      id = R.id.btnGoogleSignIn;
      MaterialButton btnGoogleSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleSignIn == null) {
        break missingId;
      }

      // Needs no lookup and cannot be reported missing; the cast throws ClassCastException instead
      // if the root is not a MotionLayout.
      MotionLayout clSignInContainer = (MotionLayout) rootView;

      id = R.id.clSmallContainerSignIn;
      ConstraintLayout clSmallContainerSignIn = ViewBindings.findChildViewById(rootView, id);
      if (clSmallContainerSignIn == null) {
        break missingId;
      }

      id = R.id.etEmailSignIn;
      CustomEditText etEmailSignIn = ViewBindings.findChildViewById(rootView, id);
      if (etEmailSignIn == null) {
        break missingId;
      }

      id = R.id.etPasswordLayout;
      TextInputLayout etPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordLayout == null) {
        break missingId;
      }

      id = R.id.etPasswordSignIn;
      CustomEditText etPasswordSignIn = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordSignIn == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      AppCompatTextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.nsSignIn;
      NestedScrollView nsSignIn = ViewBindings.findChildViewById(rootView, id);
      if (nsSignIn == null) {
        break missingId;
      }

      id = R.id.or;
      AppCompatTextView or = ViewBindings.findChildViewById(rootView, id);
      if (or == null) {
        break missingId;
      }

      id = R.id.orLine;
      View orLine = ViewBindings.findChildViewById(rootView, id);
      if (orLine == null) {
        break missingId;
      }

      id = R.id.pbLoadingSeen;
      ProgressBar pbLoadingSeen = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingSeen == null) {
        break missingId;
      }

      id = R.id.signInBg;
      ImageFilterView signInBg = ViewBindings.findChildViewById(rootView, id);
      if (signInBg == null) {
        break missingId;
      }

      id = R.id.signInBtn;
      AppCompatTextView signInBtn = ViewBindings.findChildViewById(rootView, id);
      if (signInBtn == null) {
        break missingId;
      }

      id = R.id.signUp;
      LinearLayoutCompat signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only after the toolbar view is known to exist; the included layout's children are
      // bound relative to that view, not to rootView.
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      id = R.id.tvEmailError;
      AppCompatTextView tvEmailError = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailError == null) {
        break missingId;
      }

      id = R.id.tvHaveAccount;
      AppCompatTextView tvHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveAccount == null) {
        break missingId;
      }

      id = R.id.tvPasswordError;
      AppCompatTextView tvPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordError == null) {
        break missingId;
      }

      id = R.id.tvSignIn;
      AppCompatTextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      AppCompatTextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      // Reached only when every check above has passed; the root is cast again because the
      // parameter is typed as a plain View.
      return new FragmentSignInBinding((MotionLayout) rootView, btnFbSignIn, btnGoogleSignIn,
          clSignInContainer, clSmallContainerSignIn, etEmailSignIn, etPasswordLayout,
          etPasswordSignIn, forgotPassword, nsSignIn, or, orLine, pbLoadingSeen, signInBg,
          signInBtn, signUp, binding_toolbar, tvEmailError, tvHaveAccount, tvPasswordError,
          tvSignIn, tvSignUp);
    }
    // Turns the numeric id left by the break into its full resource name, so the message reports
    // the id as written in the layout instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
