/*
 * Binds the fragment_web_view layout's progress bar, included toolbar and WebView to final fields,
 * following the same inflate-then-bind path as the other bindings. The LayoutInflater call never
 * attaches, and bind checks ids in order and throws a NullPointerException naming the first
 * missing one. Only a complete set of views reaches the private constructor.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressLayout;

  /**
   * Nested binding made from the view under R.id.toolbar, not the view itself.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final WebView webView;

  private FragmentWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressLayout, @NonNull ToolbarLayoutBinding toolbar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressLayout = progressLayout;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root that bind casts to
    // ConstraintLayout; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.progressLayout;
      ProgressBar progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built before webView is checked, so if this nested bind throws, the webView lookup never
      // runs.
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentWebViewBinding((ConstraintLayout) rootView, progressLayout, binding_toolbar,
          webView);
    }
    // Turns the int id held at the break back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
