/*
 * Binds a dialog layout whose root is a NestedScrollView holding two RecyclerViews, three text
 * views and a share image. inflate creates the root and bind resolves the six children in order.
 * If one is absent, bind throws a NullPointerException with the first absent view's resource name.
 * On success the private constructor stores the views as final fields, reached with no further
 * lookups.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class FragmentPlayerAnalyticsDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView actionsRv;

  @NonNull
  public final RecyclerView logsRv;

  @NonNull
  public final AppCompatTextView playbackDuration;

  @NonNull
  public final AppCompatTextView sessionDuration;

  @NonNull
  public final AppCompatImageView share;

  @NonNull
  public final AppCompatTextView startEndTime;

  /**
   * Private, so every instance has passed the six lookups in bind.
   */
  private FragmentPlayerAnalyticsDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView actionsRv, @NonNull RecyclerView logsRv,
      @NonNull AppCompatTextView playbackDuration, @NonNull AppCompatTextView sessionDuration,
      @NonNull AppCompatImageView share, @NonNull AppCompatTextView startEndTime) {
    this.rootView = rootView;
    this.actionsRv = actionsRv;
    this.logsRv = logsRv;
    this.playbackDuration = playbackDuration;
    this.sessionDuration = sessionDuration;
    this.share = share;
    this.startEndTime = startEndTime;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView itself, typed precisely so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentPlayerAnalyticsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerAnalyticsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used here only for layout params; attaching happens below, and a true flag
    // with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_player_analytics_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerAnalyticsDialogBinding bind(@NonNull View rootView) {
    // Doubles as failure state: after a break it still names the lookup that failed.
    int id;
    missingId: {
      id = R.id.actionsRv;
      RecyclerView actionsRv = ViewBindings.findChildViewById(rootView, id);
      if (actionsRv == null) {
        break missingId;
      }

      // The two lists are looked up by separate ids, so each must exist on its own; finding one
      // does not satisfy the other.
      id = R.id.logsRv;
      RecyclerView logsRv = ViewBindings.findChildViewById(rootView, id);
      if (logsRv == null) {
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

      id = R.id.share;
      AppCompatImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.startEndTime;
      AppCompatTextView startEndTime = ViewBindings.findChildViewById(rootView, id);
      if (startEndTime == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a NestedScrollView; another root type fails with a
      // ClassCastException.
      return new FragmentPlayerAnalyticsDialogBinding((NestedScrollView) rootView, actionsRv, logsRv,
          playbackDuration, sessionDuration, share, startEndTime);
    }
    // Example: if actionsRv and logsRv exist but playbackDuration does not, id equals
    // R.id.playbackDuration when the block is left, so that name goes into the message and
    // sessionDuration onward are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
