/*
 * Binds the record audio dialog layout: a constraint layout root with a status container, a status
 * text view and a voice command image. The inflate overloads inflate the layout and pass the root
 * to bind. bind looks up the three children in order and either builds the binding or throws with
 * the first missing id. The root is cast to ConstraintLayout only when the binding is built.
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

public final class RecordAudioDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain LinearLayout rather than the compat variant used elsewhere, matching what the
   * layout declares under this id.
   */
  @NonNull
  public final LinearLayout recordingStatusContainer;

  @NonNull
  public final AppCompatTextView recordingStatusTv;

  @NonNull
  public final AppCompatImageView voiceCommandIv;

  private RecordAudioDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout recordingStatusContainer,
      @NonNull AppCompatTextView recordingStatusTv,
      @NonNull AppCompatImageView voiceCommandIv) {
    this.rootView = rootView;
    this.recordingStatusContainer = recordingStatusContainer;
    this.recordingStatusTv = recordingStatusTv;
    this.voiceCommandIv = voiceCommandIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordAudioDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordAudioDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true the root is added with addView,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.record_audio_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordAudioDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of checks is container, text, image. For example, if the text and image are both
      // absent, only recordingStatusTv is reported.
      LinearLayout recordingStatusContainer = ViewBindings.findChildViewById(rootView, R.id.recordingStatusContainer);
      if (recordingStatusContainer == null) {
        id = R.id.recordingStatusContainer;
        break missingId;
      }

      AppCompatTextView recordingStatusTv = ViewBindings.findChildViewById(rootView, R.id.recordingStatusTv);
      if (recordingStatusTv == null) {
        id = R.id.recordingStatusTv;
        break missingId;
      }

      AppCompatImageView voiceCommandIv = ViewBindings.findChildViewById(rootView, R.id.voiceCommandIv);
      if (voiceCommandIv == null) {
        id = R.id.voiceCommandIv;
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all three lookups succeed. A root of
      // another type passes the lookups and then throws ClassCastException here.
      return new RecordAudioDialogBinding((ConstraintLayout) rootView, recordingStatusContainer,
          recordingStatusTv, voiceCommandIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName converts the id into its resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
