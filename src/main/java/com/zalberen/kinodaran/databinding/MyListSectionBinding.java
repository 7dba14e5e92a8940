/*
 * Binds the my-list section layout: a ConstraintLayout root holding a divider image, a title
 * TextView and the app's OrientationAwareRecyclerView. The inflate methods end in bind, which
 * looks up the three children and either returns an instance or throws naming the first one
 * missing. The root is exposed twice, through getRoot and through the public clMyList field.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;
import com.zalberen.kinodaran.test.OrientationAwareRecyclerView;

public final class MyListSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, kept as a separate field so the root can also be used under this
   * name.
   */
  @NonNull
  public final ConstraintLayout clMyList;

  @NonNull
  public final AppCompatImageView myListSectionLine;

  @NonNull
  public final OrientationAwareRecyclerView rvHomeMyList;

  @NonNull
  public final TextView tvMyListTitle;

  private MyListSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMyList, @NonNull AppCompatImageView myListSectionLine,
      @NonNull OrientationAwareRecyclerView rvHomeMyList, @NonNull TextView tvMyListTitle) {
    this.rootView = rootView;
    this.clMyList = clMyList;
    this.myListSectionLine = myListSectionLine;
    this.rvHomeMyList = rvHomeMyList;
    this.tvMyListTitle = tvMyListTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyListSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyListSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is true, the root is added to parent below
    // instead.
    View root = inflater.inflate(R.layout.my_list_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyListSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root by cast, with no id lookup, because findChildViewById searches only
      // beneath the root. This entry can never trigger the missing-view exception, but a root that
      // is not a ConstraintLayout throws ClassCastException before any lookup runs.
      ConstraintLayout clMyList = (ConstraintLayout) rootView;

      id = R.id.myListSectionLine;
      AppCompatImageView myListSectionLine = ViewBindings.findChildViewById(rootView, id);
      if (myListSectionLine == null) {
        break missingId;
      }

      id = R.id.rvHomeMyList;
      // Declared as the app's OrientationAwareRecyclerView, so a plain RecyclerView under this id
      // fails the cast with ClassCastException.
      OrientationAwareRecyclerView rvHomeMyList = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeMyList == null) {
        break missingId;
      }

      id = R.id.tvMyListTitle;
      TextView tvMyListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyListTitle == null) {
        break missingId;
      }

      // The same cast object fills both rootView and clMyList.
      return new MyListSectionBinding((ConstraintLayout) rootView, clMyList, myListSectionLine,
          rvHomeMyList, tvMyListTitle);
    }
    // id is first assigned at the myListSectionLine lookup, so a break always leaves it set to one
    // of the three looked-up ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
