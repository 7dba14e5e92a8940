/*
 * Wraps the account-suggestion layout so callers get typed, non-null references to twelve named
 * views plus a nested binding for the embedded suggestion-info card. Callers either inflate the
 * layout through one of the two inflate methods, which end in bind, or call bind on a view they
 * already inflated. bind resolves each child by id in a fixed order. It either returns a fully
 * populated instance or throws, so a constructed object never holds a null view. The card is bound
 * through LayoutSuggestionInfoContainerBinding.bind, so the card's own required views must also
 * exist.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class LayoutAccountSuggestionBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and exposed through getRoot, which narrows the
   * return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accountEmailContainer;

  @NonNull
  public final LinearLayout accountInfoContainer;

  @NonNull
  public final LinearLayout accountPhoneContainer;

  @NonNull
  public final AppCompatTextView addEmailTv;

  @NonNull
  public final AppCompatTextView addPhoneNumberTv;

  @NonNull
  public final AppCompatImageView avatarContainer;

  @NonNull
  public final AppCompatImageView emailIcon;

  @NonNull
  public final AppCompatImageView phoneIcon;

  /**
   * Binding for the embedded card, not the card view itself. Its views are reached as
   * suggestionsInfoContainer.btnAccountSignIn and so on, and its root through getRoot().
   */
  @NonNull
  public final LayoutSuggestionInfoContainerBinding suggestionsInfoContainer;

  @NonNull
  public final AppCompatTextView tvAccountName;

  @NonNull
  public final AppCompatTextView tvEmail;

  @NonNull
  public final AppCompatTextView tvPhone;

  @NonNull
  public final AppCompatTextView verifyEmailTv;

  /**
   * Private, so instances only come from bind, which has already checked that every argument was
   * found. The constructor only stores references and checks nothing.
   */
  private LayoutAccountSuggestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountEmailContainer, @NonNull LinearLayout accountInfoContainer,
      @NonNull LinearLayout accountPhoneContainer, @NonNull AppCompatTextView addEmailTv,
      @NonNull AppCompatTextView addPhoneNumberTv, @NonNull AppCompatImageView avatarContainer,
      @NonNull AppCompatImageView emailIcon, @NonNull AppCompatImageView phoneIcon,
      @NonNull LayoutSuggestionInfoContainerBinding suggestionsInfoContainer,
      @NonNull AppCompatTextView tvAccountName, @NonNull AppCompatTextView tvEmail,
      @NonNull AppCompatTextView tvPhone, @NonNull AppCompatTextView verifyEmailTv) {
    this.rootView = rootView;
    this.accountEmailContainer = accountEmailContainer;
    this.accountInfoContainer = accountInfoContainer;
    this.accountPhoneContainer = accountPhoneContainer;
    this.addEmailTv = addEmailTv;
    this.addPhoneNumberTv = addPhoneNumberTv;
    this.avatarContainer = avatarContainer;
    this.emailIcon = emailIcon;
    this.phoneIcon = phoneIcon;
    this.suggestionsInfoContainer = suggestionsInfoContainer;
    this.tvAccountName = tvAccountName;
    this.tvEmail = tvEmail;
    this.tvPhone = tvPhone;
    this.verifyEmailTv = verifyEmailTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when attachToParent is true. Passing parent still
    // lets the inflater build layout params for it. The optional addView below does the attaching,
    // so the returned root is the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.layout_account_suggestion, parent, false);
    // If attachToParent is true and parent is null, addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws only after the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static LayoutAccountSuggestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, and the first null result breaks out of
    // this block with id still naming that view. For example, if tvEmail is absent, the ten
    // lookups before it succeed and id is R.id.tvEmail. The message then reads "Missing required
    // view with ID: " followed by a name of the form package:id/tvEmail.
    missingId: {
      id = R.id.accountEmailContainer;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself. Its
      // generic result is cast to the declared type, so a view with the right id but a different
      // class fails with ClassCastException.
      ConstraintLayout accountEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountEmailContainer == null) {
        break missingId;
      }

      id = R.id.accountInfoContainer;
      LinearLayout accountInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoContainer == null) {
        break missingId;
      }

      id = R.id.accountPhoneContainer;
      LinearLayout accountPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountPhoneContainer == null) {
        break missingId;
      }

      id = R.id.addEmailTv;
      AppCompatTextView addEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (addEmailTv == null) {
        break missingId;
      }

      id = R.id.addPhoneNumberTv;
      AppCompatTextView addPhoneNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (addPhoneNumberTv == null) {
        break missingId;
      }

      id = R.id.avatarContainer;
      AppCompatImageView avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.emailIcon;
      AppCompatImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.phoneIcon;
      AppCompatImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.suggestionsInfoContainer;
      // Taken as a plain View because it is handed straight to the nested bind, which does its own
      // typing. That bind casts it to CardView and looks up children only beneath it.
      View suggestionsInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsInfoContainer == null) {
        break missingId;
      }
      // Can throw on its own, with a message naming a view inside the card. In that case
      // tvAccountName and the lookups after it are never attempted.
      LayoutSuggestionInfoContainerBinding binding_suggestionsInfoContainer = LayoutSuggestionInfoContainerBinding.bind(suggestionsInfoContainer);

      id = R.id.tvAccountName;
      AppCompatTextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      AppCompatTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      AppCompatTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.verifyEmailTv;
      AppCompatTextView verifyEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (verifyEmailTv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new LayoutAccountSuggestionBinding((ConstraintLayout) rootView, accountEmailContainer,
          accountInfoContainer, accountPhoneContainer, addEmailTv, addPhoneNumberTv, avatarContainer,
          emailIcon, phoneIcon, binding_suggestionsInfoContainer, tvAccountName, tvEmail, tvPhone,
          verifyEmailTv);
    }
    // Reached only through a break, while id holds the first missing view. getResourceName turns
    // that id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
