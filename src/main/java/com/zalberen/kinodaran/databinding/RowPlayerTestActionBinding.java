/*
 * Binds the row_player_test_action layout, whose root is a LinearLayoutCompat holding a nested
 * LinearLayoutCompat and four text views. inflate creates the view tree and hands its root to
 * bind. bind resolves each child by id and constructs the binding only when all five are found,
 * leaving every public field non-null.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class RowPlayerTestActionBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; its declared type matches the cast in bind, so a root of any
   * other class makes bind throw ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat contentItems;

  @NonNull
  public final AppCompatTextView duration;

  @NonNull
  public final AppCompatTextView index;

  @NonNull
  public final AppCompatTextView isExecute;

  @NonNull
  public final AppCompatTextView type;

  private RowPlayerTestActionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat contentItems, @NonNull AppCompatTextView duration,
      @NonNull AppCompatTextView index, @NonNull AppCompatTextView isExecute,
      @NonNull AppCompatTextView type) {
    this.rootView = rootView;
    this.contentItems = contentItems;
    this.duration = duration;
    this.index = index;
    this.isExecute = isExecute;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPlayerTestActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is left detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPlayerTestActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; parent, when given, only supplies layout params,
    // and the addView step below does the attaching. A true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_player_test_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPlayerTestActionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Five lookups run in the order listed; the first one that returns null breaks out with id
    // still naming it, and the later ones are not tried. For example, if only isExecute and type
    // are absent, the message names isExecute.
    missingId: {
      id = R.id.contentItems;
      LinearLayoutCompat contentItems = ViewBindings.findChildViewById(rootView, id);
      if (contentItems == null) {
        break missingId;
      }

      id = R.id.duration;
      AppCompatTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.index;
      AppCompatTextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.isExecute;
      AppCompatTextView isExecute = ViewBindings.findChildViewById(rootView, id);
      if (isExecute == null) {
        break missingId;
      }

      id = R.id.type;
      AppCompatTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root is cast to LinearLayoutCompat here.
      return new RowPlayerTestActionBinding((LinearLayoutCompat) rootView, contentItems, duration,
          index, isExecute, type);
    }
    // Turns the numeric id back into its resource name so that the NullPointerException message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
