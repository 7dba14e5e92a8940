/*
 * Wraps the language list-item layout: a ConstraintLayout root holding a check image and a
 * language text view. inflate builds the view tree and hands it to bind, which finds both children
 * by ID. bind either returns a binding with both views set or throws a NullPointerException naming
 * the first ID it could not find.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView check;

  @NonNull
  public final AppCompatTextView language;

  /**
   * Only bind calls this, after both lookups succeed.
   */
  private ItemLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView check,
      @NonNull AppCompatTextView language) {
    this.rootView = rootView;
    this.check = check;
    this.language = language;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the item root. The caller then decides
    // whether to add it to the parent.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The check image is looked up before the language text. If both are missing, the error names
    // check.
    missingId: {
      id = R.id.check;
      AppCompatImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.language;
      AppCompatTextView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      // The cast requires the item layout root to be a ConstraintLayout.
      return new ItemLanguageBinding((ConstraintLayout) rootView, check, language);
    }
    // id still holds the failed lookup's ID, because each lookup sets it just before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
