/*
 * Holds typed references to the views of the cast_expanded_controller_activity layout so callers
 * can use them without looking each one up by id. The inflate overloads build the view tree from
 * that layout and hand its root to bind. bind finds every required child by id, throws on the
 * first one that is absent, and otherwise passes all of them to the private constructor. The root
 * view is kept twice, as the value getRoot returns and as expandedControllerLayout, so both refer
 * to one RelativeLayout. Every field is final and set once, so a binding never changes which views
 * it points to.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;
import com.zalberen.kinodaran.R;

/**
 * Instances come only from bind, since the constructor is private, so each public field holds a
 * view once an instance exists.
 */
public final class CastExpandedControllerActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets it to the same object as expandedControllerLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a plain View rather than an ImageView, so any view type under this id satisfies
   * bind.
   */
  @NonNull
  public final View adBackgroundImageView;

  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final ImageView adImageView;

  @NonNull
  public final TextView adInProgressLabel;

  @NonNull
  public final TextView adLabel;

  @NonNull
  public final TextView adSkipButton;

  @NonNull
  public final TextView adSkipText;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final ImageView backgroundPlaceHolderImageView;

  @NonNull
  public final ImageView blurredBackgroundImageView;

  @NonNull
  public final ImageButton button0;

  @NonNull
  public final ImageButton button1;

  @NonNull
  public final ImageButton button2;

  @NonNull
  public final ImageButton button3;

  @NonNull
  public final ImageButton buttonPlayPauseToggle;

  /**
   * Both this CastSeekBar and the plain seekBar below are required; bind fails if either id is
   * missing.
   */
  @NonNull
  public final CastSeekBar castSeekBar;

  @NonNull
  public final RelativeLayout controllers;

  @NonNull
  public final TextView endText;

  @NonNull
  public final RelativeLayout endTextContainer;

  /**
   * Not looked up by id: bind fills it with the root view itself, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout expandedControllerLayout;

  @NonNull
  public final ImageView liveIndicatorDot;

  @NonNull
  public final TextView liveIndicatorText;

  @NonNull
  public final RelativeLayout liveIndicators;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final RelativeLayout seekBarIndicators;

  @NonNull
  public final TextView startText;

  @NonNull
  public final RelativeLayout startTextContainer;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tooltip;

  @NonNull
  public final RelativeLayout tooltipContainer;

  /**
   * Every instance goes through bind, so the constructor gets its views only after all of them
   * have been found.
   */
  private CastExpandedControllerActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull View adBackgroundImageView, @NonNull RelativeLayout adContainer,
      @NonNull ImageView adImageView, @NonNull TextView adInProgressLabel,
      @NonNull TextView adLabel, @NonNull TextView adSkipButton, @NonNull TextView adSkipText,
      @NonNull ImageView backgroundImageView, @NonNull ImageView backgroundPlaceHolderImageView,
      @NonNull ImageView blurredBackgroundImageView, @NonNull ImageButton button0,
      @NonNull ImageButton button1, @NonNull ImageButton button2, @NonNull ImageButton button3,
      @NonNull ImageButton buttonPlayPauseToggle, @NonNull CastSeekBar castSeekBar,
      @NonNull RelativeLayout controllers, @NonNull TextView endText,
      @NonNull RelativeLayout endTextContainer, @NonNull RelativeLayout expandedControllerLayout,
      @NonNull ImageView liveIndicatorDot, @NonNull TextView liveIndicatorText,
      @NonNull RelativeLayout liveIndicators, @NonNull ProgressBar loadingIndicator,
      @NonNull SeekBar seekBar, @NonNull RelativeLayout seekBarIndicators,
      @NonNull TextView startText, @NonNull RelativeLayout startTextContainer,
      @NonNull TextView statusText, @NonNull Toolbar toolbar, @NonNull TextView tooltip,
      @NonNull RelativeLayout tooltipContainer) {
    // Each argument goes straight into the field of the same name, with no null check here,
    // because bind has already rejected absent views.
    this.rootView = rootView;
    this.adBackgroundImageView = adBackgroundImageView;
    this.adContainer = adContainer;
    this.adImageView = adImageView;
    this.adInProgressLabel = adInProgressLabel;
    this.adLabel = adLabel;
    this.adSkipButton = adSkipButton;
    this.adSkipText = adSkipText;
    this.backgroundImageView = backgroundImageView;
    this.backgroundPlaceHolderImageView = backgroundPlaceHolderImageView;
    this.blurredBackgroundImageView = blurredBackgroundImageView;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonPlayPauseToggle = buttonPlayPauseToggle;
    this.castSeekBar = castSeekBar;
    this.controllers = controllers;
    this.endText = endText;
    this.endTextContainer = endTextContainer;
    this.expandedControllerLayout = expandedControllerLayout;
    this.liveIndicatorDot = liveIndicatorDot;
    this.liveIndicatorText = liveIndicatorText;
    this.liveIndicators = liveIndicators;
    this.loadingIndicator = loadingIndicator;
    this.seekBar = seekBar;
    this.seekBarIndicators = seekBarIndicators;
    this.startText = startText;
    this.startTextContainer = startTextContainer;
    this.statusText = statusText;
    this.toolbar = toolbar;
    this.tooltip = tooltip;
    this.tooltipContainer = tooltipContainer;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the result is attached nowhere and the caller must add
   * getRoot() to a hierarchy itself.
   */
  @NonNull
  public static CastExpandedControllerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastExpandedControllerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent. The parent is still passed so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.cast_expanded_controller_activity, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception comes after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Expects a RelativeLayout root that contains every listed id among its descendants. A missing
   * child ends in a NullPointerException. A root of another type fails with ClassCastException
   * once the lookups reach the cast.
   */
  @NonNull
  public static CastExpandedControllerActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // id is assigned before each lookup, and break follows the null check at once, so an early
    // exit leaves id holding exactly the failed lookup. For example, if ad_container is absent, id
    // is R.id.ad_container and none of the later ids is tried.
    missingId: {
      // Lookups follow the field order, so the error names the first missing id in that order,
      // which may not be the only one missing.
      id = R.id.ad_background_image_view;
      View adBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (adBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.ad_container;
      RelativeLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_image_view;
      ImageView adImageView = ViewBindings.findChildViewById(rootView, id);
      if (adImageView == null) {
        break missingId;
      }

      id = R.id.ad_in_progress_label;
      TextView adInProgressLabel = ViewBindings.findChildViewById(rootView, id);
      if (adInProgressLabel == null) {
        break missingId;
      }

      id = R.id.ad_label;
      TextView adLabel = ViewBindings.findChildViewById(rootView, id);
      if (adLabel == null) {
        break missingId;
      }

      id = R.id.ad_skip_button;
      TextView adSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (adSkipButton == null) {
        break missingId;
      }

      id = R.id.ad_skip_text;
      TextView adSkipText = ViewBindings.findChildViewById(rootView, id);
      if (adSkipText == null) {
        break missingId;
      }

      id = R.id.background_image_view;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.background_place_holder_image_view;
      ImageView backgroundPlaceHolderImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundPlaceHolderImageView == null) {
        break missingId;
      }

      id = R.id.blurred_background_image_view;
      ImageView blurredBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (blurredBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.button_0;
      ImageButton button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button_1;
      ImageButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_2;
      ImageButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_3;
      ImageButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button_play_pause_toggle;
      ImageButton buttonPlayPauseToggle = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayPauseToggle == null) {
        break missingId;
      }

      // Found the same way as the plain SeekBar further down; both must exist.
      id = R.id.cast_seek_bar;
      CastSeekBar castSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (castSeekBar == null) {
        break missingId;
      }

      id = R.id.controllers;
      RelativeLayout controllers = ViewBindings.findChildViewById(rootView, id);
      if (controllers == null) {
        break missingId;
      }

      id = R.id.end_text;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.end_text_container;
      RelativeLayout endTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (endTextContainer == null) {
        break missingId;
      }

      // The root itself serves as this view, so no lookup is made. The assignment leaves id
      // unchanged, so a later failure still reports its own id.
      RelativeLayout expandedControllerLayout = (RelativeLayout) rootView;

      id = R.id.live_indicator_dot;
      ImageView liveIndicatorDot = ViewBindings.findChildViewById(rootView, id);
      if (liveIndicatorDot == null) {
        break missingId;
      }

      id = R.id.live_indicator_text;
      TextView liveIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (liveIndicatorText == null) {
        break missingId;
      }

      id = R.id.live_indicators;
      RelativeLayout liveIndicators = ViewBindings.findChildViewById(rootView, id);
      if (liveIndicators == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_indicators;
      RelativeLayout seekBarIndicators = ViewBindings.findChildViewById(rootView, id);
      if (seekBarIndicators == null) {
        break missingId;
      }

      id = R.id.start_text;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = R.id.start_text_container;
      RelativeLayout startTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (startTextContainer == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tooltip;
      TextView tooltip = ViewBindings.findChildViewById(rootView, id);
      if (tooltip == null) {
        break missingId;
      }

      id = R.id.tooltip_container;
      RelativeLayout tooltipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tooltipContainer == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. rootView is cast again here, and the same
      // object is passed as both rootView and expandedControllerLayout.
      return new CastExpandedControllerActivityBinding((RelativeLayout) rootView,
          adBackgroundImageView, adContainer, adImageView, adInProgressLabel, adLabel, adSkipButton,
          adSkipText, backgroundImageView, backgroundPlaceHolderImageView,
          blurredBackgroundImageView, button0, button1, button2, button3, buttonPlayPauseToggle,
          castSeekBar, controllers, endText, endTextContainer, expandedControllerLayout,
          liveIndicatorDot, liveIndicatorText, liveIndicators, loadingIndicator, seekBar,
          seekBarIndicators, startText, startTextContainer, statusText, toolbar, tooltip,
          tooltipContainer);
    }
    // Gives the full resource name. For example, if the toolbar is absent the message ends in
    // "com.zalberen.kinodaran:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that handle a missing view must catch NullPointerException; the message is the fixed
    // prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
