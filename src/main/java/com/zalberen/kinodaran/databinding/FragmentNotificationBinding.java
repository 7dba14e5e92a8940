/*
 * Binds the notification screen layout, a ConstraintLayout that must contain fifteen named
 * children: buttons, text views, images and a nested ConstraintLayout. Instances come from inflate
 * or bind. inflate only produces the root, and bind resolves each child in a fixed order, stopping
 * at the first one that is absent. Every child is then exposed as a final public field, while the
 * root stays private behind getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton allowBtn;

  @NonNull
  public final AppCompatTextView allowToStayText;

  @NonNull
  public final AppCompatImageView bgImage;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final AppCompatButton dontAskBtn;

  @NonNull
  public final AppCompatTextView minutesAgoText;

  @NonNull
  public final AppCompatTextView notificationDescription;

  @NonNull
  public final AppCompatImageView notificationFirstSection;

  /**
   * A nested ConstraintLayout, found by id from the root like the other children and checked
   * independently of the root's own type.
   */
  @NonNull
  public final ConstraintLayout notificationFirstSectionContainer;

  @NonNull
  public final AppCompatImageView notificationFourthSection;

  @NonNull
  public final AppCompatImageView notificationIcon;

  @NonNull
  public final AppCompatImageView notificationSecondSection;

  @NonNull
  public final AppCompatImageView notificationThirdSection;

  @NonNull
  public final AppCompatTextView notificationTitle;

  @NonNull
  public final AppCompatTextView pushNotificationText;

  /**
   * Receives views that bind has already checked for null; the parameter order must match the bind
   * call exactly, since many arguments share a type and a swap would still compile.
   */
  private FragmentNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton allowBtn, @NonNull AppCompatTextView allowToStayText,
      @NonNull AppCompatImageView bgImage, @NonNull AppCompatImageView closeBtn,
      @NonNull AppCompatButton dontAskBtn, @NonNull AppCompatTextView minutesAgoText,
      @NonNull AppCompatTextView notificationDescription,
      @NonNull AppCompatImageView notificationFirstSection,
      @NonNull ConstraintLayout notificationFirstSectionContainer,
      @NonNull AppCompatImageView notificationFourthSection,
      @NonNull AppCompatImageView notificationIcon,
      @NonNull AppCompatImageView notificationSecondSection,
      @NonNull AppCompatImageView notificationThirdSection,
      @NonNull AppCompatTextView notificationTitle, @NonNull AppCompatTextView pushNotificationText) {
    this.rootView = rootView;
    this.allowBtn = allowBtn;
    this.allowToStayText = allowToStayText;
    this.bgImage = bgImage;
    this.closeBtn = closeBtn;
    this.dontAskBtn = dontAskBtn;
    this.minutesAgoText = minutesAgoText;
    this.notificationDescription = notificationDescription;
    this.notificationFirstSection = notificationFirstSection;
    this.notificationFirstSectionContainer = notificationFirstSectionContainer;
    this.notificationFourthSection = notificationFourthSection;
    this.notificationIcon = notificationIcon;
    this.notificationSecondSection = notificationSecondSection;
    this.notificationThirdSection = notificationThirdSection;
    this.notificationTitle = notificationTitle;
    this.pushNotificationText = pushNotificationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so both paths hand the same root to bind; any attaching
    // happens below.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // Declared before the labelled block so the failure path after it can read which lookup broke
    // out.
    int id;
    missingId: {
      // Lookups run in the order written here, alphabetical by id, and that order decides which id
      // is reported when several views are missing.
      id = R.id.allowBtn;
      AppCompatButton allowBtn = ViewBindings.findChildViewById(rootView, id);
      if (allowBtn == null) {
        break missingId;
      }

      id = R.id.allowToStayText;
      AppCompatTextView allowToStayText = ViewBindings.findChildViewById(rootView, id);
      if (allowToStayText == null) {
        break missingId;
      }

      id = R.id.bgImage;
      AppCompatImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dontAskBtn;
      AppCompatButton dontAskBtn = ViewBindings.findChildViewById(rootView, id);
      if (dontAskBtn == null) {
        break missingId;
      }

      id = R.id.minutesAgoText;
      AppCompatTextView minutesAgoText = ViewBindings.findChildViewById(rootView, id);
      if (minutesAgoText == null) {
        break missingId;
      }

      id = R.id.notificationDescription;
      AppCompatTextView notificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (notificationDescription == null) {
        break missingId;
      }

      id = R.id.notificationFirstSection;
      AppCompatImageView notificationFirstSection = ViewBindings.findChildViewById(rootView, id);
      if (notificationFirstSection == null) {
        break missingId;
      }

      // Found by id from the root like any other child; being a ConstraintLayout itself has no
      // bearing on the root cast below.
      id = R.id.notificationFirstSectionContainer;
      ConstraintLayout notificationFirstSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationFirstSectionContainer == null) {
        break missingId;
      }

      id = R.id.notificationFourthSection;
      AppCompatImageView notificationFourthSection = ViewBindings.findChildViewById(rootView, id);
      if (notificationFourthSection == null) {
        break missingId;
      }

      id = R.id.notificationIcon;
      AppCompatImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notificationSecondSection;
      AppCompatImageView notificationSecondSection = ViewBindings.findChildViewById(rootView, id);
      if (notificationSecondSection == null) {
        break missingId;
      }

      id = R.id.notificationThirdSection;
      AppCompatImageView notificationThirdSection = ViewBindings.findChildViewById(rootView, id);
      if (notificationThirdSection == null) {
        break missingId;
      }

      id = R.id.notificationTitle;
      AppCompatTextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.pushNotificationText;
      AppCompatTextView pushNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationText == null) {
        break missingId;
      }

      // All fifteen locals are non-null here; the cast still needs the root view itself to be a
      // ConstraintLayout.
      return new FragmentNotificationBinding((ConstraintLayout) rootView, allowBtn, allowToStayText,
          bgImage, closeBtn, dontAskBtn, minutesAgoText, notificationDescription,
          notificationFirstSection, notificationFirstSectionContainer, notificationFourthSection,
          notificationIcon, notificationSecondSection, notificationThirdSection, notificationTitle,
          pushNotificationText);
    }
    // Example: with both closeBtn and notificationTitle absent, the break at closeBtn fires first,
    // so id is R.id.closeBtn, the message names com.zalberen.kinodaran:id/closeBtn, and
    // notificationTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
