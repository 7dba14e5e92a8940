/*
 * Binds the details layout, whose root is typed as a plain View, so the root is never cast. bind
 * requires only the contentDetails child, which it wraps in its own nested binding. It looks up
 * the four guidelines but never checks them, so each is null when the inflated layout lacks it.
 * The private constructor only stores these results.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class FragmentDetailsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Holds the same object as rootView, because bind assigns it directly instead of searching for a
   * child.
   */
  @NonNull
  public final View containerDetails;

  @NonNull
  public final ContentDetailsBinding contentDetails;

  /**
   * Callers must null-check each guideline field, because bind stores a guideline whatever the
   * lookup returns.
   */
  @Nullable
  public final Guideline guidelineBottom;

  @Nullable
  public final Guideline guidelineEnd;

  @Nullable
  public final Guideline guidelineStart;

  @Nullable
  public final Guideline guidelineTop;

  private FragmentDetailsBinding(@NonNull View rootView, @NonNull View containerDetails,
      @NonNull ContentDetailsBinding contentDetails, @Nullable Guideline guidelineBottom,
      @Nullable Guideline guidelineEnd, @Nullable Guideline guidelineStart,
      @Nullable Guideline guidelineTop) {
    this.rootView = rootView;
    this.containerDetails = containerDetails;
    this.contentDetails = contentDetails;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the view is added separately when
    // attachToParent is true, which also needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsBinding bind(@NonNull View rootView) {
    // Only contentDetails is required; the guidelines may be absent and stay null.
    int id;
    missingId: {
      View containerDetails = rootView;

      id = R.id.contentDetails;
      View contentDetails = ViewBindings.findChildViewById(rootView, id);
      if (contentDetails == null) {
        break missingId;
      }
      ContentDetailsBinding binding_contentDetails = ContentDetailsBinding.bind(contentDetails);

      // These lookups pass their ids directly and leave id untouched, because no break follows
      // them and a null result is simply stored.
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, R.id.guidelineBottom);

      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, R.id.guidelineEnd);

      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, R.id.guidelineStart);

      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, R.id.guidelineTop);

      return new FragmentDetailsBinding(rootView, containerDetails, binding_contentDetails,
          guidelineBottom, guidelineEnd, guidelineStart, guidelineTop);
    }
    // Only the contentDetails check can break out of the block, so this message always names that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
