/*
 * Wraps the audio-settings dialog layout in typed view references. Either inflate builds the view
 * tree from the layout resource, optionally adds it to a parent, and passes the root to bind. bind
 * looks up seven child views by ID in a fixed order and stores them in public final fields through
 * the private constructor. If any lookup fails, bind stops there and throws a NullPointerException
 * naming the missing ID, so a built instance never holds a null view.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class AudioSettingsDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout audioContainer;

  @NonNull
  public final RecyclerView audioLanguages;

  @NonNull
  public final RecyclerView audioSubtitles;

  @NonNull
  public final AppCompatTextView close;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleAudio;

  @NonNull
  public final TextView titleSubtitles;

  /**
   * Private, so bind is the only way to build an instance, and every field has already been
   * checked for null.
   */
  private AudioSettingsDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout audioContainer, @NonNull RecyclerView audioLanguages,
      @NonNull RecyclerView audioSubtitles, @NonNull AppCompatTextView close,
      @NonNull View divider, @NonNull TextView titleAudio, @NonNull TextView titleSubtitles) {
    this.rootView = rootView;
    this.audioContainer = audioContainer;
    this.audioLanguages = audioLanguages;
    this.audioSubtitles = audioSubtitles;
    this.close = close;
    this.divider = divider;
    this.titleAudio = titleAudio;
    this.titleSubtitles = titleSubtitles;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater cannot build layout params for the root, so the root's
    // layout_ attributes in the XML take no effect until something adds the view to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attaching here would
    // make inflate return the parent instead of the layout root, so the view is added separately
    // below.
    View root = inflater.inflate(R.layout.audio_settings_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the caller must pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSettingsDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup leaves this labeled block to the error path below; the return inside runs
    // only when all seven views were found.
    missingId: {
      id = R.id.audioContainer;
      LinearLayout audioContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioContainer == null) {
        break missingId;
      }

      id = R.id.audioLanguages;
      RecyclerView audioLanguages = ViewBindings.findChildViewById(rootView, id);
      if (audioLanguages == null) {
        break missingId;
      }

      id = R.id.audio_subtitles;
      RecyclerView audioSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (audioSubtitles == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatTextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.titleAudio;
      TextView titleAudio = ViewBindings.findChildViewById(rootView, id);
      if (titleAudio == null) {
        break missingId;
      }

      id = R.id.titleSubtitles;
      TextView titleSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (titleSubtitles == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout; any other root type throws ClassCastException
      // here.
      return new AudioSettingsDialogBinding((RelativeLayout) rootView, audioContainer,
          audioLanguages, audioSubtitles, close, divider, titleAudio, titleSubtitles);
    }
    // getResourceName turns the numeric ID into readable text of the form package:type/name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
