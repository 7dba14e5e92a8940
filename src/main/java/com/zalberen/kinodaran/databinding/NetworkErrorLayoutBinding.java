/*
 * Holds typed references to the network error layout's root container and its retry text view.
 * Callers either use an inflate overload, all of which end in bind, or pass an already inflated
 * view straight to bind. bind looks up each required child by id and throws if one is absent, so a
 * returned binding always has every field set.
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

public final class NetworkErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat networkErrorContainer;

  @NonNull
  public final AppCompatTextView tvTapToRetry;

  private NetworkErrorLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat networkErrorContainer,
      @NonNull AppCompatTextView tvTapToRetry) {
    this.rootView = rootView;
    this.networkErrorContainer = networkErrorContainer;
    this.tvTapToRetry = tvTapToRetry;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so parent only supplies layout params. Attaching is done
    // by the addView call below, which means a true flag with a null parent fails at that call.
    View root = inflater.inflate(R.layout.network_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkErrorLayoutBinding bind(@NonNull View rootView) {
    LinearLayoutCompat networkErrorContainer = (LinearLayoutCompat) rootView;

    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      AppCompatTextView tvTapToRetry = ViewBindings.findChildViewById(rootView, R.id.tvTapToRetry);
      if (tvTapToRetry == null) {
        id = R.id.tvTapToRetry;
        break missingId;
      }

      return new NetworkErrorLayoutBinding((LinearLayoutCompat) rootView, networkErrorContainer,
          tvTapToRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
