/*
 * Binds the item_season layout, a FrameLayout root that holds one button. inflate creates the root
 * and passes it to bind. bind finds btnSeason by id and throws with the name of that id when the
 * button is absent.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class ItemSeasonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSeason;

  /**
   * Private; instances come only from bind after the button lookup succeeds.
   */
  private ItemSeasonBinding(@NonNull FrameLayout rootView, @NonNull Button btnSeason) {
    this.rootView = rootView;
    this.btnSeason = btnSeason;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the item root, not the parent.
    View root = inflater.inflate(R.layout.item_season, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeasonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // With only one lookup, a break here always means btnSeason was not found.
    missingId: {
      id = R.id.btnSeason;
      Button btnSeason = ViewBindings.findChildViewById(rootView, id);
      if (btnSeason == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new ItemSeasonBinding((FrameLayout) rootView, btnSeason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
