/*
 * Wraps the TV-series player's bottom action bar, whose root is a LinearLayoutCompat. The root
 * holds episodes and nextEpisode children. inflate creates the view tree and passes it to bind.
 * bind looks up the two children by ID and exposes the root twice, as getRoot() and as
 * episodesBottomActionBar. A missing child ends bind with a NullPointerException that names its
 * ID.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class TvSeriesPlayerBottomActionBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat episodes;

  @NonNull
  public final LinearLayoutCompat episodesBottomActionBar;

  @NonNull
  public final LinearLayoutCompat nextEpisode;

  /**
   * episodesBottomActionBar receives the same object as rootView, so these two references always
   * point to one view.
   */
  private TvSeriesPlayerBottomActionBarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat episodes,
      @NonNull LinearLayoutCompat episodesBottomActionBar,
      @NonNull LinearLayoutCompat nextEpisode) {
    this.rootView = rootView;
    this.episodes = episodes;
    this.episodesBottomActionBar = episodesBottomActionBar;
    this.nextEpisode = nextEpisode;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TvSeriesPlayerBottomActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvSeriesPlayerBottomActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind needs because it casts
    // that root.
    View root = inflater.inflate(R.layout.tv_series_player_bottom_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvSeriesPlayerBottomActionBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only episodes and nextEpisode can break out of this block; the root reference is never
    // looked up, so it cannot fail here.
    missingId: {
      id = R.id.episodes;
      LinearLayoutCompat episodes = ViewBindings.findChildViewById(rootView, id);
      if (episodes == null) {
        break missingId;
      }

      // The root view itself is used here with no ID lookup, so this step can never reach the
      // error path below.
      LinearLayoutCompat episodesBottomActionBar = (LinearLayoutCompat) rootView;

      id = R.id.nextEpisode;
      LinearLayoutCompat nextEpisode = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisode == null) {
        break missingId;
      }

      // rootView is passed twice, filling both the root field and episodesBottomActionBar.
      return new TvSeriesPlayerBottomActionBarBinding((LinearLayoutCompat) rootView, episodes,
          episodesBottomActionBar, nextEpisode);
    }
    // If nextEpisode is missing, id holds its ID here, because it was reassigned after the
    // episodes lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
