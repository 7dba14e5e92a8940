/*
 * Binds the edit-profile layout into typed, final fields: text views, containers, the username
 * edit text and two nested bindings, one for the included toolbar and one for the pbLoading
 * include. inflate builds the view tree and passes its root to bind. bind resolves twenty-two
 * children by id in a fixed order, reuses the root as the container field, and builds the binding
 * only when every lookup succeeded. A missing child stops bind at that lookup with a
 * NullPointerException naming its id.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

/**
 * Only bind creates instances, because the constructor is private; getRoot returns the same object
 * as the container field.
 */
public final class FragmentEditProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addEmail;

  @NonNull
  public final AppCompatTextView addPhoneNumber;

  @NonNull
  public final AppCompatTextView birthday;

  @NonNull
  public final ConstraintLayout birthdayContainer;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView email;

  @NonNull
  public final ConstraintLayout emailContainer;

  @NonNull
  public final AppCompatTextView gender;

  @NonNull
  public final ConstraintLayout genderContainer;

  @NonNull
  public final AppCompatTextView genderHint;

  @NonNull
  public final LinearLayoutCompat llEditUserContainer;

  /**
   * Holds a nested binding for the pbLoading include, not a progress bar view, so its contents are
   * reached through this object.
   */
  @NonNull
  public final ProgressLayoutBinding pbLoading;

  /**
   * Unlike the other containers, bind assigns this lookup to a RelativeLayout, so the view with
   * this id must be one or the assignment throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout phoneContainer;

  @NonNull
  public final AppCompatTextView phoneNumber;

  /**
   * Holds a nested binding over the included toolbar, not the view itself.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final AppCompatTextView tvBirthday;

  @NonNull
  public final AppCompatTextView tvBirthdayError;

  @NonNull
  public final AppCompatTextView tvDeleteAccount;

  @NonNull
  public final AppCompatTextView tvDeleteAccountDescription;

  @NonNull
  public final AppCompatTextView tvNameError;

  @NonNull
  public final AppCompatTextView tvPhone;

  @NonNull
  public final AppCompatTextView tvVerifyEmail;

  @NonNull
  public final AppCompatEditText username;

  /**
   * Stores values in parameter order without checking them; bind never passes null, because it
   * returns before this call when a lookup fails.
   */
  private FragmentEditProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addEmail, @NonNull AppCompatTextView addPhoneNumber,
      @NonNull AppCompatTextView birthday, @NonNull ConstraintLayout birthdayContainer,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView email,
      @NonNull ConstraintLayout emailContainer, @NonNull AppCompatTextView gender,
      @NonNull ConstraintLayout genderContainer, @NonNull AppCompatTextView genderHint,
      @NonNull LinearLayoutCompat llEditUserContainer, @NonNull ProgressLayoutBinding pbLoading,
      @NonNull RelativeLayout phoneContainer, @NonNull AppCompatTextView phoneNumber,
      @NonNull ToolbarLayoutBinding toolbar, @NonNull AppCompatTextView tvBirthday,
      @NonNull AppCompatTextView tvBirthdayError, @NonNull AppCompatTextView tvDeleteAccount,
      @NonNull AppCompatTextView tvDeleteAccountDescription,
      @NonNull AppCompatTextView tvNameError, @NonNull AppCompatTextView tvPhone,
      @NonNull AppCompatTextView tvVerifyEmail, @NonNull AppCompatEditText username) {
    this.rootView = rootView;
    this.addEmail = addEmail;
    this.addPhoneNumber = addPhoneNumber;
    this.birthday = birthday;
    this.birthdayContainer = birthdayContainer;
    this.container = container;
    this.email = email;
    this.emailContainer = emailContainer;
    this.gender = gender;
    this.genderContainer = genderContainer;
    this.genderHint = genderHint;
    this.llEditUserContainer = llEditUserContainer;
    this.pbLoading = pbLoading;
    this.phoneContainer = phoneContainer;
    this.phoneNumber = phoneNumber;
    this.toolbar = toolbar;
    this.tvBirthday = tvBirthday;
    this.tvBirthdayError = tvBirthdayError;
    this.tvDeleteAccount = tvDeleteAccount;
    this.tvDeleteAccountDescription = tvDeleteAccountDescription;
    this.tvNameError = tvNameError;
    this.tvPhone = tvPhone;
    this.tvVerifyEmail = tvVerifyEmail;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params, and the view is
    // added at most once, below.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent throws here, so that flag needs a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.addEmail;
      AppCompatTextView addEmail = ViewBindings.findChildViewById(rootView, id);
      if (addEmail == null) {
        break missingId;
      }

      id = R.id.addPhoneNumber;
      AppCompatTextView addPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (addPhoneNumber == null) {
        break missingId;
      }

      id = R.id.birthday;
      AppCompatTextView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.birthdayContainer;
      ConstraintLayout birthdayContainer = ViewBindings.findChildViewById(rootView, id);
      if (birthdayContainer == null) {
        break missingId;
      }

      // The cast comes after four lookups and before the rest; a root that is not a
      // ConstraintLayout throws ClassCastException here, and the later ids are never checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.email;
      AppCompatTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailContainer;
      ConstraintLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.gender;
      AppCompatTextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.genderContainer;
      ConstraintLayout genderContainer = ViewBindings.findChildViewById(rootView, id);
      if (genderContainer == null) {
        break missingId;
      }

      id = R.id.genderHint;
      AppCompatTextView genderHint = ViewBindings.findChildViewById(rootView, id);
      if (genderHint == null) {
        break missingId;
      }

      id = R.id.llEditUserContainer;
      LinearLayoutCompat llEditUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEditUserContainer == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      // Looked up as a plain View because only its binding is kept.
      View pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }
      // The result of ProgressLayoutBinding.bind is stored in place of the view, so the
      // constructor receives the nested binding.
      ProgressLayoutBinding binding_pbLoading = ProgressLayoutBinding.bind(pbLoading);

      id = R.id.phoneContainer;
      RelativeLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      AppCompatTextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is replaced by its nested binding, as with pbLoading.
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

      id = R.id.tvDeleteAccount;
      AppCompatTextView tvDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccount == null) {
        break missingId;
      }

      id = R.id.tvDeleteAccountDescription;
      AppCompatTextView tvDeleteAccountDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccountDescription == null) {
        break missingId;
      }

      id = R.id.tvNameError;
      AppCompatTextView tvNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvNameError == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      AppCompatTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvVerifyEmail;
      AppCompatTextView tvVerifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyEmail == null) {
        break missingId;
      }

      id = R.id.username;
      // This is the last lookup, so control reaches the constructor only after all twenty-two
      // children are found.
      AppCompatEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Many arguments share the AppCompatTextView type, so swapping two of them would still
      // compile and put views in the wrong fields; the order must match the constructor's
      // parameters exactly.
      return new FragmentEditProfileBinding((ConstraintLayout) rootView, addEmail, addPhoneNumber,
          birthday, birthdayContainer, container, email, emailContainer, gender, genderContainer,
          genderHint, llEditUserContainer, binding_pbLoading, phoneContainer, phoneNumber,
          binding_toolbar, tvBirthday, tvBirthdayError, tvDeleteAccount, tvDeleteAccountDescription,
          tvNameError, tvPhone, tvVerifyEmail, username);
    }
    // id holds the failed lookup. For example, a missing tvPhone leaves id at R.id.tvPhone, and no
    // later views such as tvVerifyEmail are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
