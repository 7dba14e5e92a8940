/*
 * Binds a dialog layout whose root is a LinearLayoutCompat containing one required RecyclerView.
 * inflate produces the root and passes it to bind. bind looks up the list and either wraps both
 * views or throws a NullPointerException naming the missing id.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class FragmentPlayerAnalyticsSceneDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView scenesRv;

  private FragmentPlayerAnalyticsSceneDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView scenesRv) {
    this.rootView = rootView;
    this.scenesRv = scenesRv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerAnalyticsSceneDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerAnalyticsSceneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_player_analytics_scene_dialog, parent, false);
    if (attachToParent) {
      // Added by hand after a detached inflate; a true flag with a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerAnalyticsSceneDialogBinding bind(@NonNull View rootView) {
    int id;
    // Even with a single lookup, the labelled block gives one failure path: a break leaves id set
    // for the message built below.
    missingId: {
      id = R.id.scenesRv;
      RecyclerView scenesRv = ViewBindings.findChildViewById(rootView, id);
      if (scenesRv == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayoutCompat; a layout with any other root type
      // fails here.
      return new FragmentPlayerAnalyticsSceneDialogBinding((LinearLayoutCompat) rootView, scenesRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
