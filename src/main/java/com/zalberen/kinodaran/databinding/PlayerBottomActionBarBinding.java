/*
 * Binds the player's bottom action bar layout, a linear root holding four image views, to final
 * fields. Both inflate overloads inflate the layout and hand its root to bind. bind casts the
 * root, finds the four images in a fixed order, and either builds the binding or reports the first
 * missing id. Fields are assigned once in the private constructor and never change.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class PlayerBottomActionBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat bottomActionBar;

  @NonNull
  public final AppCompatImageView episodes;

  @NonNull
  public final AppCompatImageView lock;

  @NonNull
  public final AppCompatImageView nextEpisode;

  @NonNull
  public final AppCompatImageView setting;

  private PlayerBottomActionBarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat bottomActionBar, @NonNull AppCompatImageView episodes,
      @NonNull AppCompatImageView lock, @NonNull AppCompatImageView nextEpisode,
      @NonNull AppCompatImageView setting) {
    this.rootView = rootView;
    this.bottomActionBar = bottomActionBar;
    this.episodes = episodes;
    this.lock = lock;
    this.nextEpisode = nextEpisode;
    this.setting = setting;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBottomActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerBottomActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_bottom_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBottomActionBarBinding bind(@NonNull View rootView) {
    // The cast runs before any child lookup and throws ClassCastException if the given view is not
    // a LinearLayoutCompat.
    LinearLayoutCompat bottomActionBar = (LinearLayoutCompat) rootView;

    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the message names the
      // earliest. For example, if both lock and setting are absent, the exception reports lock.
      AppCompatImageView episodes = ViewBindings.findChildViewById(rootView, R.id.episodes);
      if (episodes == null) {
        id = R.id.episodes;
        break missingId;
      }

      AppCompatImageView lock = ViewBindings.findChildViewById(rootView, R.id.lock);
      if (lock == null) {
        id = R.id.lock;
        break missingId;
      }

      AppCompatImageView nextEpisode = ViewBindings.findChildViewById(rootView, R.id.nextEpisode);
      if (nextEpisode == null) {
        id = R.id.nextEpisode;
        break missingId;
      }

      AppCompatImageView setting = ViewBindings.findChildViewById(rootView, R.id.setting);
      if (setting == null) {
        id = R.id.setting;
        break missingId;
      }

      return new PlayerBottomActionBarBinding((LinearLayoutCompat) rootView, bottomActionBar,
          episodes, lock, nextEpisode, setting);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which makes the
    // thrown message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
