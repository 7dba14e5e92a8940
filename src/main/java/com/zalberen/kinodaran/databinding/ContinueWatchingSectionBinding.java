/*
 * Binds the continue_watching_section layout. inflate creates the view tree, and bind pulls out
 * the title text, the yellow-line image and the OrientationAwareRecyclerView by id, throwing with
 * the name of the first one it cannot find. The layout's root is exposed twice, as clMyList and
 * through getRoot.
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

public final class ContinueWatchingSectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the same view as rootView, taken from the root directly instead of by a lookup.
     */
    @NonNull
    public final ConstraintLayout clMyList;

    @NonNull
    public final AppCompatImageView continueWatchingYellowLine;

    @NonNull
    public final OrientationAwareRecyclerView rvHomeContinueWatchingList;

    @NonNull
    public final TextView tvContinueWatchingListTitle;

    private ContinueWatchingSectionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clMyList, @NonNull AppCompatImageView continueWatchingYellowLine,
            @NonNull OrientationAwareRecyclerView rvHomeContinueWatchingList,
            @NonNull TextView tvContinueWatchingListTitle) {
        this.rootView = rootView;
        this.clMyList = clMyList;
        this.continueWatchingYellowLine = continueWatchingYellowLine;
        this.rvHomeContinueWatchingList = rvHomeContinueWatchingList;
        this.tvContinueWatchingListTitle = tvContinueWatchingListTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContinueWatchingSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContinueWatchingSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params and attaching happens afterwards, so bind
        // always receives the layout root, not the parent; attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.continue_watching_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContinueWatchingSectionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // findChildViewById searches only the root's descendants, so the root itself is taken
            // by a cast. That cast runs before any lookup, so a root that is not a
            // ConstraintLayout throws ClassCastException before any missing child is detected.
            ConstraintLayout clMyList = (ConstraintLayout) rootView;

            id = R.id.continue_watching_yellow_line;
            AppCompatImageView continueWatchingYellowLine = ViewBindings.findChildViewById(rootView, id);
            if (continueWatchingYellowLine == null) {
                break missingId;
            }

            id = R.id.rvHomeContinueWatchingList;
            OrientationAwareRecyclerView rvHomeContinueWatchingList = ViewBindings.findChildViewById(rootView, id);
            if (rvHomeContinueWatchingList == null) {
                break missingId;
            }

            id = R.id.tvContinueWatchingListTitle;
            TextView tvContinueWatchingListTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvContinueWatchingListTitle == null) {
                break missingId;
            }

            // rootView and clMyList are the same view here, so both fields point at one
            // ConstraintLayout.
            return new ContinueWatchingSectionBinding((ConstraintLayout) rootView, clMyList,
                    continueWatchingYellowLine, rvHomeContinueWatchingList, tvContinueWatchingListTitle);
        }
        // Holds the id of the lookup that failed; a missing title, for example, gives a message
        // ending in "id/tvContinueWatchingListTitle".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
