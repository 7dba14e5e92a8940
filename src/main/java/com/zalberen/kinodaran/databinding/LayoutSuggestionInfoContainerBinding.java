/*
 * Binds the suggestion-info card layout, rooted in a CardView, to eight typed fields: a background
 * image, two buttons, a guideline, an inner ConstraintLayout and three text views. The inflate
 * methods end in bind, and bind either finds every required child or throws naming the first one
 * it could not find. LayoutAccountSuggestionBinding.bind also calls this bind on its embedded
 * card, so a view missing here makes binding of that outer layout fail too.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class LayoutSuggestionInfoContainerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView blurBackground;

  @NonNull
  public final AppCompatButton btnAccountSignIn;

  @NonNull
  public final AppCompatButton btnAccountSignUp;

  /**
   * A Guideline positions sibling views inside a ConstraintLayout, but it is still a View with an
   * id, so it is looked up and required like the others.
   */
  @NonNull
  public final Guideline guidelineCenter;

  /**
   * A child found by id, separate from the root CardView. The same R.id.suggestionsInfoContainer
   * constant is also looked up by LayoutAccountSuggestionBinding.bind.
   */
  @NonNull
  public final ConstraintLayout suggestionsInfoContainer;

  @NonNull
  public final AppCompatTextView tvContinueWatching;

  @NonNull
  public final AppCompatTextView tvSaveYourList;

  @NonNull
  public final AppCompatTextView tvSyncPrefs;

  private LayoutSuggestionInfoContainerBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView blurBackground, @NonNull AppCompatButton btnAccountSignIn,
      @NonNull AppCompatButton btnAccountSignUp, @NonNull Guideline guidelineCenter,
      @NonNull ConstraintLayout suggestionsInfoContainer,
      @NonNull AppCompatTextView tvContinueWatching, @NonNull AppCompatTextView tvSaveYourList,
      @NonNull AppCompatTextView tvSyncPrefs) {
    this.rootView = rootView;
    this.blurBackground = blurBackground;
    this.btnAccountSignIn = btnAccountSignIn;
    this.btnAccountSignUp = btnAccountSignUp;
    this.guidelineCenter = guidelineCenter;
    this.suggestionsInfoContainer = suggestionsInfoContainer;
    this.tvContinueWatching = tvContinueWatching;
    this.tvSaveYourList = tvSaveYourList;
    this.tvSyncPrefs = tvSyncPrefs;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuggestionInfoContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached card whose root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSuggestionInfoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and attaches by hand below, so the returned root is the CardView
    // itself and not parent.
    View root = inflater.inflate(R.layout.layout_suggestion_info_container, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSuggestionInfoContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first absent id stops them. For example, if only
      // tvSaveYourList is missing, the six lookups before it succeed, then id holds
      // R.id.tvSaveYourList and the exception names it.
      id = R.id.blurBackground;
      AppCompatImageView blurBackground = ViewBindings.findChildViewById(rootView, id);
      if (blurBackground == null) {
        break missingId;
      }

      id = R.id.btnAccountSignIn;
      AppCompatButton btnAccountSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountSignIn == null) {
        break missingId;
      }

      id = R.id.btnAccountSignUp;
      AppCompatButton btnAccountSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountSignUp == null) {
        break missingId;
      }

      id = R.id.guidelineCenter;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.suggestionsInfoContainer;
      // Searched only among the CardView's descendants, since findChildViewById skips the root
      // view.
      ConstraintLayout suggestionsInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsInfoContainer == null) {
        break missingId;
      }

      id = R.id.tvContinueWatching;
      AppCompatTextView tvContinueWatching = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueWatching == null) {
        break missingId;
      }

      id = R.id.tvSaveYourList;
      AppCompatTextView tvSaveYourList = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveYourList == null) {
        break missingId;
      }

      id = R.id.tvSyncPrefs;
      AppCompatTextView tvSyncPrefs = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncPrefs == null) {
        break missingId;
      }

      // Casting the root to CardView makes binding a view of any other type fail here with
      // ClassCastException. When called from the account binding, that root is the view found
      // under R.id.suggestionsInfoContainer.
      return new LayoutSuggestionInfoContainerBinding((CardView) rootView, blurBackground,
          btnAccountSignIn, btnAccountSignUp, guidelineCenter, suggestionsInfoContainer,
          tvContinueWatching, tvSaveYourList, tvSyncPrefs);
    }
    // id still holds the id whose lookup returned null, because every path out of the block other
    // than the return is a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
