/*
 * Binds the views of the fragment_sign_up layout to one object of typed, non-null references. The
 * inflate overloads build the view tree and pass its root to bind. bind looks up each required
 * child by ID in a fixed order and wraps two included sub-layouts in their own binding types. It
 * then hands everything to the private constructor. If any lookup fails, bind stops at that view
 * and throws, naming its resource, so an instance exists only when every field is set.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.zalberen.kinodaran.CustomEditText;
import com.zalberen.kinodaran.R;

public final class FragmentSignUpBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * Not looked up by ID: bind casts the root view itself and stores it here, so this field and
   * getRoot return the same MotionLayout.
   */
  @NonNull
  public final MotionLayout clSignUpContainer;

  @NonNull
  public final ConstraintLayout clSmallContainer;

  @NonNull
  public final AppCompatTextView createAccount;

  @NonNull
  public final CustomEditText etEmailSignUp;

  @NonNull
  public final CustomEditText etName;

  @NonNull
  public final TextInputLayout etPasswordLayout;

  @NonNull
  public final CustomEditText etPasswordSignUp;

  @NonNull
  public final AppCompatImageView ivLogoBg;

  @NonNull
  public final LinearLayoutCompat llAuthContainer;

  @NonNull
  public final NestedScrollView nsSignUp;

  /**
   * Holds a nested binding for an included layout rather than a view, so its children are reached
   * through that object.
   */
  @NonNull
  public final ProgressLayoutBinding progressLayout;

  @NonNull
  public final LinearLayout signIn;

  @NonNull
  public final AppCompatTextView signUp;

  @NonNull
  public final ImageFilterView signUpBg;

  @NonNull
  public final AppCompatTextView signUpCopyright;

  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final AppCompatTextView tvBirthday;

  @NonNull
  public final AppCompatTextView tvBirthdayError;

  @NonNull
  public final AppCompatTextView tvEmailError;

  @NonNull
  public final AppCompatTextView tvHaveAccount;

  @NonNull
  public final AppCompatTextView tvInfo;

  @NonNull
  public final AppCompatTextView tvNameError;

  @NonNull
  public final AppCompatTextView tvSignIn;

  @NonNull
  public final AppCompatTextView tvSignUpPasswordError;

  /**
   * Private so that instances come only from bind, which has already checked every argument; it
   * only stores the references.
   */
  private FragmentSignUpBinding(@NonNull MotionLayout rootView,
      @NonNull MotionLayout clSignUpContainer, @NonNull ConstraintLayout clSmallContainer,
      @NonNull AppCompatTextView createAccount, @NonNull CustomEditText etEmailSignUp,
      @NonNull CustomEditText etName, @NonNull TextInputLayout etPasswordLayout,
      @NonNull CustomEditText etPasswordSignUp, @NonNull AppCompatImageView ivLogoBg,
      @NonNull LinearLayoutCompat llAuthContainer, @NonNull NestedScrollView nsSignUp,
      @NonNull ProgressLayoutBinding progressLayout, @NonNull LinearLayout signIn,
      @NonNull AppCompatTextView signUp, @NonNull ImageFilterView signUpBg,
      @NonNull AppCompatTextView signUpCopyright, @NonNull ToolbarLayoutBinding toolbar,
      @NonNull AppCompatTextView tvBirthday, @NonNull AppCompatTextView tvBirthdayError,
      @NonNull AppCompatTextView tvEmailError, @NonNull AppCompatTextView tvHaveAccount,
      @NonNull AppCompatTextView tvInfo, @NonNull AppCompatTextView tvNameError,
      @NonNull AppCompatTextView tvSignIn, @NonNull AppCompatTextView tvSignUpPasswordError) {
    this.rootView = rootView;
    this.clSignUpContainer = clSignUpContainer;
    this.clSmallContainer = clSmallContainer;
    this.createAccount = createAccount;
    this.etEmailSignUp = etEmailSignUp;
    this.etName = etName;
    this.etPasswordLayout = etPasswordLayout;
    this.etPasswordSignUp = etPasswordSignUp;
    this.ivLogoBg = ivLogoBg;
    this.llAuthContainer = llAuthContainer;
    this.nsSignUp = nsSignUp;
    this.progressLayout = progressLayout;
    this.signIn = signIn;
    this.signUp = signUp;
    this.signUpBg = signUpBg;
    this.signUpCopyright = signUpCopyright;
    this.toolbar = toolbar;
    this.tvBirthday = tvBirthday;
    this.tvBirthdayError = tvBirthdayError;
    this.tvEmailError = tvEmailError;
    this.tvHaveAccount = tvHaveAccount;
    this.tvInfo = tvInfo;
    this.tvNameError = tvNameError;
    this.tvSignIn = tvSignIn;
    this.tvSignUpPasswordError = tvSignUpPasswordError;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is attached nowhere.
   */
  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly.
   */
  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout parameters. With true,
    // inflate would return the parent instead of the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so if a view is absent the exception comes after the root was already
    // added to the parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a MotionLayout, or the casts throw ClassCastException. The
   * first view not found decides the error: if etName and later views are absent, id still holds
   * R.id.etName at the break, so only etName is named.
   */
  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it still holds the ID that was not found.
    int id;
    // Labeled block gives every failed lookup one shared exit to the throw below.
    missingId: {
      // Cast rather than looked up, because findChildViewById searches only below rootView, never
      // rootView itself.
      MotionLayout clSignUpContainer = (MotionLayout) rootView;

      id = R.id.clSmallContainer;
      // A view with this ID but a different class fails the assignment with ClassCastException
      // rather than the null check.
      ConstraintLayout clSmallContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSmallContainer == null) {
        break missingId;
      }

      id = R.id.createAccount;
      AppCompatTextView createAccount = ViewBindings.findChildViewById(rootView, id);
      if (createAccount == null) {
        break missingId;
      }

      id = R.id.etEmailSignUp;
      CustomEditText etEmailSignUp = ViewBindings.findChildViewById(rootView, id);
      if (etEmailSignUp == null) {
        break missingId;
      }

      id = R.id.etName;
      CustomEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPasswordLayout;
      TextInputLayout etPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordLayout == null) {
        break missingId;
      }

      id = R.id.etPasswordSignUp;
      CustomEditText etPasswordSignUp = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordSignUp == null) {
        break missingId;
      }

      id = R.id.ivLogoBg;
      AppCompatImageView ivLogoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoBg == null) {
        break missingId;
      }

      id = R.id.llAuthContainer;
      LinearLayoutCompat llAuthContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAuthContainer == null) {
        break missingId;
      }

      id = R.id.nsSignUp;
      NestedScrollView nsSignUp = ViewBindings.findChildViewById(rootView, id);
      if (nsSignUp == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      // Looked up as a plain View because it is the root of an included layout; here only its
      // presence is checked.
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      // Delegates to the included layout's bind, and stores that result in place of the view.
      ProgressLayoutBinding binding_progressLayout = ProgressLayoutBinding.bind(progressLayout);

      id = R.id.signIn;
      LinearLayout signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.signUp;
      AppCompatTextView signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.signUpBg;
      ImageFilterView signUpBg = ViewBindings.findChildViewById(rootView, id);
      if (signUpBg == null) {
        break missingId;
      }

      id = R.id.signUpCopyright;
      AppCompatTextView signUpCopyright = ViewBindings.findChildViewById(rootView, id);
      if (signUpCopyright == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      id = R.id.tvBirthday;
      AppCompatTextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvBirthdayError;
      AppCompatTextView tvBirthdayError = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayError == null) {
        break missingId;
      }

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

      id = R.id.tvInfo;
      AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvNameError;
      AppCompatTextView tvNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvNameError == null) {
        break missingId;
      }

      id = R.id.tvSignIn;
      AppCompatTextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      id = R.id.tvSignUpPasswordError;
      AppCompatTextView tvSignUpPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUpPasswordError == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded.
      return new FragmentSignUpBinding((MotionLayout) rootView, clSignUpContainer,
          clSmallContainer, createAccount, etEmailSignUp, etName, etPasswordLayout,
          etPasswordSignUp, ivLogoBg, llAuthContainer, nsSignUp, binding_progressLayout, signIn,
          signUp, signUpBg, signUpCopyright, binding_toolbar, tvBirthday, tvBirthdayError,
          tvEmailError, tvHaveAccount, tvInfo, tvNameError, tvSignIn, tvSignUpPasswordError);
    }
    // Turns the numeric ID into its resource name through rootView's resources so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces an absent view at bind or inflate time instead of at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
