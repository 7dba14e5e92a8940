/*
 * Binds the bottom_sheet_dialog_subtitle layout: a LinearLayout root that is also exposed as
 * bottomSheetContainer, holding title and value texts for audio, subtitles and available
 * languages. bind finds the six text views by ID in a fixed order and casts the root for the
 * container, throwing if any text view is missing; both inflate overloads create the root and pass
 * it to bind. A binding that is returned has every field non-null.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class BottomSheetDialogSubtitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView audioTitle;

  @NonNull
  public final AppCompatTextView audios;

  @NonNull
  public final AppCompatTextView availableLanguages;

  @NonNull
  public final AppCompatTextView availableLanguagesTitle;

  /**
   * Refers to the root view itself, so it is the same object as getRoot().
   */
  @NonNull
  public final LinearLayout bottomSheetContainer;

  @NonNull
  public final AppCompatTextView subtitleTitle;

  @NonNull
  public final AppCompatTextView subtitles;

  private BottomSheetDialogSubtitleBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView audioTitle, @NonNull AppCompatTextView audios,
      @NonNull AppCompatTextView availableLanguages,
      @NonNull AppCompatTextView availableLanguagesTitle,
      @NonNull LinearLayout bottomSheetContainer, @NonNull AppCompatTextView subtitleTitle,
      @NonNull AppCompatTextView subtitles) {
    this.rootView = rootView;
    this.audioTitle = audioTitle;
    this.audios = audios;
    this.availableLanguages = availableLanguages;
    this.availableLanguagesTitle = availableLanguagesTitle;
    this.bottomSheetContainer = bottomSheetContainer;
    this.subtitleTitle = subtitleTitle;
    this.subtitles = subtitles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns this layout's root; attaching is done
    // by the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogSubtitleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break leaves it naming the missing view; with audioTitle
    // and audios present but availableLanguages absent, the message names R.id.availableLanguages.
    missingId: {
      id = R.id.audioTitle;
      AppCompatTextView audioTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioTitle == null) {
        break missingId;
      }

      id = R.id.audios;
      AppCompatTextView audios = ViewBindings.findChildViewById(rootView, id);
      if (audios == null) {
        break missingId;
      }

      id = R.id.availableLanguages;
      AppCompatTextView availableLanguages = ViewBindings.findChildViewById(rootView, id);
      if (availableLanguages == null) {
        break missingId;
      }

      id = R.id.availableLanguagesTitle;
      AppCompatTextView availableLanguagesTitle = ViewBindings.findChildViewById(rootView, id);
      if (availableLanguagesTitle == null) {
        break missingId;
      }

      // The container comes from casting the root between the lookups, so it cannot break out; a
      // root of another type throws ClassCastException here, after the first four lookups have
      // already run.
      LinearLayout bottomSheetContainer = (LinearLayout) rootView;

      id = R.id.subtitleTitle;
      AppCompatTextView subtitleTitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTitle == null) {
        break missingId;
      }

      id = R.id.subtitles;
      AppCompatTextView subtitles = ViewBindings.findChildViewById(rootView, id);
      if (subtitles == null) {
        break missingId;
      }

      return new BottomSheetDialogSubtitleBinding((LinearLayout) rootView, audioTitle, audios,
          availableLanguages, availableLanguagesTitle, bottomSheetContainer, subtitleTitle,
          subtitles);
    }
    // Reached only when one of the six text views is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
