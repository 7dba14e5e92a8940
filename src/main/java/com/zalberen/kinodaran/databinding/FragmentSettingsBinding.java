/*
 * Binds the fragment_settings layout, rooted in a ConstraintLayout, to typed fields. inflate
 * builds the tree and calls bind. bind requires all nine child views, looks them up in a fixed
 * order and wraps the toolbar child in a ToolbarLayoutBinding. The first missing view ends the
 * lookups and is reported by name in a NullPointerException. Because nothing is optional, every
 * field is non-null on any instance that exists.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final ImageView ivLogoBg;

  @NonNull
  public final LinearLayout llSettingsLanguage;

  @NonNull
  public final LinearLayout llSettingsStreamWifiOnly;

  @NonNull
  public final SwitchCompat svStreamWifiOnly;

  /**
   * Holds a nested binding for the toolbar child rather than the view itself.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvSettingsLanguageTitle;

  @NonNull
  public final TextView tvSettingsSteamWifiOnly;

  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull ImageView ivLogoBg, @NonNull LinearLayout llSettingsLanguage,
      @NonNull LinearLayout llSettingsStreamWifiOnly, @NonNull SwitchCompat svStreamWifiOnly,
      @NonNull ToolbarLayoutBinding toolbar, @NonNull TextView tvLanguage,
      @NonNull TextView tvSettingsLanguageTitle, @NonNull TextView tvSettingsSteamWifiOnly) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.ivLogoBg = ivLogoBg;
    this.llSettingsLanguage = llSettingsLanguage;
    this.llSettingsStreamWifiOnly = llSettingsStreamWifiOnly;
    this.svStreamWifiOnly = svStreamWifiOnly;
    this.toolbar = toolbar;
    this.tvLanguage = tvLanguage;
    this.tvSettingsLanguageTitle = tvSettingsLanguageTitle;
    this.tvSettingsSteamWifiOnly = tvSettingsSteamWifiOnly;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false here, the inflater uses the parent only for layout params. The check
    // below does the attaching and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.divider1;
      // A null check follows each lookup, so the first missing view in this order decides the
      // message. For example, a layout lacking both ivLogoBg and tvLanguage reports only ivLogoBg,
      // because the break happens before tvLanguage is looked up.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.ivLogoBg;
      ImageView ivLogoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoBg == null) {
        break missingId;
      }

      id = R.id.llSettingsLanguage;
      LinearLayout llSettingsLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llSettingsLanguage == null) {
        break missingId;
      }

      id = R.id.llSettingsStreamWifiOnly;
      LinearLayout llSettingsStreamWifiOnly = ViewBindings.findChildViewById(rootView, id);
      if (llSettingsStreamWifiOnly == null) {
        break missingId;
      }

      id = R.id.svStreamWifiOnly;
      SwitchCompat svStreamWifiOnly = ViewBindings.findChildViewById(rootView, id);
      if (svStreamWifiOnly == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so ToolbarLayoutBinding.bind always receives an
      // existing view.
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      id = R.id.tvLanguage;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tvSettingsLanguageTitle;
      TextView tvSettingsLanguageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsLanguageTitle == null) {
        break missingId;
      }

      id = R.id.tvSettingsSteamWifiOnly;
      TextView tvSettingsSteamWifiOnly = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsSteamWifiOnly == null) {
        break missingId;
      }

      // The root is cast here, after every lookup has succeeded. A root that is not a
      // ConstraintLayout raises ClassCastException only once all nine children have been found.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, divider1, ivLogoBg,
          llSettingsLanguage, llSettingsStreamWifiOnly, svStreamWifiOnly, binding_toolbar,
          tvLanguage, tvSettingsLanguageTitle, tvSettingsSteamWifiOnly);
    }
    // getResourceName maps the id held at the break to its resource name, so the message gives the
    // layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
