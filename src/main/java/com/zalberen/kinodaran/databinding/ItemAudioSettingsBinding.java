/*
 * Binds the item_audio_settings layout, whose root is a LinearLayoutCompat holding a text view and
 * an image view. inflate creates the view tree and delegates to bind. bind finds both children by
 * id, and the final fields are fixed at construction.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class ItemAudioSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView audioSetting;

  @NonNull
  public final AppCompatImageView audioSettingIcon;

  private ItemAudioSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView audioSetting, @NonNull AppCompatImageView audioSettingIcon) {
    this.rootView = rootView;
    this.audioSetting = audioSetting;
    this.audioSettingIcon = audioSettingIcon;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters during inflation; attaching happens
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_audio_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The two lookups share id so the throw after this block can name whichever one failed: if
    // only audioSettingIcon is missing, audioSetting is found first and the error names
    // audioSettingIcon.
    missingId: {
      id = R.id.audioSetting;
      AppCompatTextView audioSetting = ViewBindings.findChildViewById(rootView, id);
      if (audioSetting == null) {
        break missingId;
      }

      id = R.id.audioSettingIcon;
      AppCompatImageView audioSettingIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioSettingIcon == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat fails this cast with ClassCastException.
      return new ItemAudioSettingsBinding((LinearLayoutCompat) rootView, audioSetting,
          audioSettingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
