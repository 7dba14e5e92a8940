/*
 * Binds item_language_dialog, whose root view is itself the TextView exposed as text1. There are
 * no children to look up, so bind only checks the view and casts it.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalberen.kinodaran.R;

public final class ItemLanguageDialogBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private ItemLanguageDialogBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only when attachToParent is true, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.item_language_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageDialogBinding bind(@NonNull View rootView) {
    // This explicit null check fails fast with the message rootView, because no child lookup
    // exists to catch a null view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is the root itself, so getRoot() and text1 return the same object; a root that is not
    // a TextView throws ClassCastException.
    TextView text1 = (TextView) rootView;

    return new ItemLanguageDialogBinding((TextView) rootView, text1);
  }
}
