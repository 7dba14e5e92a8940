/*
 * Binds the fragment_subscriptions layout: one required included layout wrapped as its own
 * binding, plus four guidelines that may be null. inflate builds the tree and calls bind. bind
 * throws only when the included layout is absent. Absent guidelines are simply stored as null.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class FragmentSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding, not a view; the included layout's children are reached through it.
   */
  @NonNull
  public final ContentSubscriptionsBinding contentSubscriptions;

  /**
   * May be null, unlike the other fields, so callers must check before use.
   */
  @Nullable
  public final Guideline guidelineBottom;

  @Nullable
  public final Guideline guidelineEnd;

  @Nullable
  public final Guideline guidelineStart;

  @Nullable
  public final Guideline guidelineTop;

  private FragmentSubscriptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentSubscriptionsBinding contentSubscriptions,
      @Nullable Guideline guidelineBottom, @Nullable Guideline guidelineEnd,
      @Nullable Guideline guidelineStart, @Nullable Guideline guidelineTop) {
    this.rootView = rootView;
    this.contentSubscriptions = contentSubscriptions;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as this layout's root rather than the parent; attaching happens
    // below.
    View root = inflater.inflate(R.layout.fragment_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionsBinding bind(@NonNull View rootView) {
    // Only the contentSubscriptions lookup sets id, since it is the only lookup that can lead to
    // the throw.
    int id;
    missingId: {
      id = R.id.contentSubscriptions;
      View contentSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (contentSubscriptions == null) {
        break missingId;
      }
      // Delegates to the included layout's own bind, and the result replaces the plain view.
      ContentSubscriptionsBinding binding_contentSubscriptions = ContentSubscriptionsBinding.bind(contentSubscriptions);

      // Guidelines are optional and may be absent in some layout variants
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, R.id.guidelineBottom);

      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, R.id.guidelineEnd);

      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, R.id.guidelineStart);

      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, R.id.guidelineTop);

      // Null guidelines pass straight through to the constructor.
      return new FragmentSubscriptionsBinding((ConstraintLayout) rootView,
          binding_contentSubscriptions, guidelineBottom, guidelineEnd, guidelineStart,
          guidelineTop);
    }
    // Only reachable when contentSubscriptions is absent, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
