/*
 * Holds direct references to the views of the row_player_log layout: a ConstraintLayout root with
 * one LinearLayoutCompat and eight text views. Callers either call inflate, which builds the view
 * tree and then calls bind, or pass an already inflated root straight to bind. bind looks up each
 * child by resource id and builds an instance only when every lookup succeeds, so every public
 * field is non-null and final once a binding exists.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class RowPlayerLogBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout to match the cast in bind; getRoot returns it with that narrower
   * type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat contentItems;

  @NonNull
  public final AppCompatTextView endDuration;

  @NonNull
  public final AppCompatTextView itemId;

  @NonNull
  public final AppCompatTextView logName;

  @NonNull
  public final AppCompatTextView mediaId;

  @NonNull
  public final AppCompatTextView playbackDuration;

  @NonNull
  public final AppCompatTextView sessionDuration;

  @NonNull
  public final AppCompatTextView startDuration;

  @NonNull
  public final AppCompatTextView streamType;

  /**
   * Private, so instances come only from bind after every view has been found; the fields are set
   * once here and never change.
   */
  private RowPlayerLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat contentItems, @NonNull AppCompatTextView endDuration,
      @NonNull AppCompatTextView itemId, @NonNull AppCompatTextView logName,
      @NonNull AppCompatTextView mediaId, @NonNull AppCompatTextView playbackDuration,
      @NonNull AppCompatTextView sessionDuration, @NonNull AppCompatTextView startDuration,
      @NonNull AppCompatTextView streamType) {
    this.rootView = rootView;
    this.contentItems = contentItems;
    this.endDuration = endDuration;
    this.itemId = itemId;
    this.logName = logName;
    this.mediaId = mediaId;
    this.playbackDuration = playbackDuration;
    this.sessionDuration = sessionDuration;
    this.startDuration = startDuration;
    this.streamType = streamType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPlayerLogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params from the root's XML attributes, and
    // the row is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPlayerLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so parent only supplies
    // layout params built from the root's XML attributes. Attaching is left to the addView step,
    // and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.row_player_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPlayerLogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block is left either by the return at its end or by a break when a lookup yields
    // null. id is set before each lookup, so after a break it still holds the id that failed.
    // Lookups run in field order, so with both itemId and mediaId absent the message names itemId
    // and the later lookups never run.
    missingId: {
      id = R.id.contentItems;
      LinearLayoutCompat contentItems = ViewBindings.findChildViewById(rootView, id);
      if (contentItems == null) {
        break missingId;
      }

      id = R.id.endDuration;
      AppCompatTextView endDuration = ViewBindings.findChildViewById(rootView, id);
      if (endDuration == null) {
        break missingId;
      }

      id = R.id.itemId;
      AppCompatTextView itemId = ViewBindings.findChildViewById(rootView, id);
      if (itemId == null) {
        break missingId;
      }

      id = R.id.logName;
      AppCompatTextView logName = ViewBindings.findChildViewById(rootView, id);
      if (logName == null) {
        break missingId;
      }

      id = R.id.mediaId;
      AppCompatTextView mediaId = ViewBindings.findChildViewById(rootView, id);
      if (mediaId == null) {
        break missingId;
      }

      id = R.id.playbackDuration;
      AppCompatTextView playbackDuration = ViewBindings.findChildViewById(rootView, id);
      if (playbackDuration == null) {
        break missingId;
      }

      id = R.id.sessionDuration;
      AppCompatTextView sessionDuration = ViewBindings.findChildViewById(rootView, id);
      if (sessionDuration == null) {
        break missingId;
      }

      id = R.id.startDuration;
      AppCompatTextView startDuration = ViewBindings.findChildViewById(rootView, id);
      if (startDuration == null) {
        break missingId;
      }

      id = R.id.streamType;
      AppCompatTextView streamType = ViewBindings.findChildViewById(rootView, id);
      if (streamType == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root passed to bind is not a ConstraintLayout.
      return new RowPlayerLogBinding((ConstraintLayout) rootView, contentItems, endDuration,
          itemId, logName, mediaId, playbackDuration, sessionDuration, startDuration, streamType);
    }
    // getResourceName returns the package:type/entry form, so the message ends with the package
    // name followed by something like :id/streamType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
