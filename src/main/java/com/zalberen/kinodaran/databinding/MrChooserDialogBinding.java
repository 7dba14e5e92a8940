/*
 * Binds a chooser-dialog layout rooted in a LinearLayout to three views: a LinearLayout under the
 * platform id android.R.id.empty, a ListView and a title TextView. Both inflate methods end in
 * bind. bind returns an instance only when all three views are present, and otherwise throws
 * naming the first missing id.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class MrChooserDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named after the platform id it is found by, not after an app id.
   */
  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ListView mrChooserList;

  @NonNull
  public final TextView mrChooserTitle;

  private MrChooserDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout empty,
      @NonNull ListView mrChooserList, @NonNull TextView mrChooserTitle) {
    this.rootView = rootView;
    this.empty = empty;
    this.mrChooserList = mrChooserList;
    this.mrChooserTitle = mrChooserTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MrChooserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the dialog content detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MrChooserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only when attachToParent is true, so the root returned
    // is the dialog's LinearLayout.
    View root = inflater.inflate(R.layout.mr_chooser_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MrChooserDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Uses the framework's android.R.id instead of the app's R.id. A missing view here is
      // therefore reported by getResourceName in the android package, as android:id/empty.
      id = android.R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      // Reached only if the empty view exists, so a missing list is reported only after that check
      // passes.
      id = R.id.mr_chooser_list;
      ListView mrChooserList = ViewBindings.findChildViewById(rootView, id);
      if (mrChooserList == null) {
        break missingId;
      }

      id = R.id.mr_chooser_title;
      TextView mrChooserTitle = ViewBindings.findChildViewById(rootView, id);
      if (mrChooserTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new MrChooserDialogBinding((LinearLayout) rootView, empty, mrChooserList,
          mrChooserTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
