/*
 * Binds the custom_controller layout to typed fields for its buttons, images, text views, time bar
 * and guidelines. inflate builds the tree and hands it to bind. bind looks up thirteen required
 * children in a fixed order and either returns the binding or throws naming the first id it did
 * not find. Beyond these view references the binding keeps no state.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;
import com.zalberen.kinodaran.custom.thumbnail.DefaultThumbnailTimeBar;

public final class CustomControllerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A MediaRouteButton from androidx.mediarouter; bind only finds it and configures nothing on
     * it.
     */
    @NonNull
    public final MediaRouteButton castBtn;

    @NonNull
    public final AppCompatTextView exoDuration;

    @NonNull
    public final AppCompatImageView exoFfwd;

    @NonNull
    public final AppCompatImageView exoPlayPause;

    @NonNull
    public final AppCompatTextView exoPosition;

    @NonNull
    public final DefaultThumbnailTimeBar exoProgress;

    @NonNull
    public final AppCompatImageView exoRew;

    /**
     * Guidelines are ConstraintLayout helper views with ids, so they are looked up and required
     * like any other child.
     */
    @NonNull
    public final Guideline guideline1;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final Guideline guidelineCenterVertical;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView minimizeBtn;

    @NonNull
    public final AppCompatTextView movieTitle;

    /**
     * The parameter order must match the positional call in bind. exoFfwd, exoPlayPause, exoRew,
     * ivBack and minimizeBtn share the type AppCompatImageView, so swapping any two would still
     * compile.
     */
    private CustomControllerBinding(@NonNull ConstraintLayout rootView,
            @NonNull MediaRouteButton castBtn, @NonNull AppCompatTextView exoDuration,
            @NonNull AppCompatImageView exoFfwd, @NonNull AppCompatImageView exoPlayPause,
            @NonNull AppCompatTextView exoPosition, @NonNull DefaultThumbnailTimeBar exoProgress,
            @NonNull AppCompatImageView exoRew, @NonNull Guideline guideline1,
            @NonNull Guideline guideline2, @NonNull Guideline guidelineCenterVertical,
            @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView minimizeBtn,
            @NonNull AppCompatTextView movieTitle) {
        this.rootView = rootView;
        this.castBtn = castBtn;
        this.exoDuration = exoDuration;
        this.exoFfwd = exoFfwd;
        this.exoPlayPause = exoPlayPause;
        this.exoPosition = exoPosition;
        this.exoProgress = exoProgress;
        this.exoRew = exoRew;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.guidelineCenterVertical = guidelineCenterVertical;
        this.ivBack = ivBack;
        this.minimizeBtn = minimizeBtn;
        this.movieTitle = movieTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout_ attributes are not turned into layout
     * params, and nothing is attached.
     */
    @NonNull
    public static CustomControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomControllerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so inflate returns the layout root that bind needs, and the
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.custom_controller, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomControllerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id is reassigned before each lookup, so after a break it names the child that was
        // missing.
        missingId: {
            id = R.id.castBtn;
            MediaRouteButton castBtn = ViewBindings.findChildViewById(rootView, id);
            if (castBtn == null) {
                break missingId;
            }

            // The snake_case ids map to camelCase fields, for example R.id.exo_play_pause to
            // exoPlayPause, so a search for a field name will not find its id in the layout.
            id = R.id.exo_duration;
            AppCompatTextView exoDuration = ViewBindings.findChildViewById(rootView, id);
            if (exoDuration == null) {
                break missingId;
            }

            id = R.id.exo_ffwd;
            AppCompatImageView exoFfwd = ViewBindings.findChildViewById(rootView, id);
            if (exoFfwd == null) {
                break missingId;
            }

            id = R.id.exo_play_pause;
            AppCompatImageView exoPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (exoPlayPause == null) {
                break missingId;
            }

            id = R.id.exo_position;
            AppCompatTextView exoPosition = ViewBindings.findChildViewById(rootView, id);
            if (exoPosition == null) {
                break missingId;
            }

            id = R.id.exo_progress;
            // If the view with id exo_progress is not a DefaultThumbnailTimeBar, this assignment
            // throws ClassCastException instead of the missing-view error.
            DefaultThumbnailTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
            if (exoProgress == null) {
                break missingId;
            }

            id = R.id.exo_rew;
            AppCompatImageView exoRew = ViewBindings.findChildViewById(rootView, id);
            if (exoRew == null) {
                break missingId;
            }

            id = R.id.guideline1;
            Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
            if (guideline1 == null) {
                break missingId;
            }

            id = R.id.guideline2;
            Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
            if (guideline2 == null) {
                break missingId;
            }

            id = R.id.guideline_center_vertical;
            Guideline guidelineCenterVertical = ViewBindings.findChildViewById(rootView, id);
            if (guidelineCenterVertical == null) {
                break missingId;
            }

            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.minimizeBtn;
            AppCompatImageView minimizeBtn = ViewBindings.findChildViewById(rootView, id);
            if (minimizeBtn == null) {
                break missingId;
            }

            id = R.id.movieTitle;
            AppCompatTextView movieTitle = ViewBindings.findChildViewById(rootView, id);
            if (movieTitle == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded; the root is cast last, so a root
            // that is not a ConstraintLayout fails only after every child was found.
            return new CustomControllerBinding((ConstraintLayout) rootView, castBtn, exoDuration,
                    exoFfwd, exoPlayPause, exoPosition, exoProgress, exoRew, guideline1, guideline2,
                    guidelineCenterVertical, ivBack, minimizeBtn, movieTitle);
        }
        // A missing minimizeBtn, for example, yields a resource name ending in "id/minimizeBtn",
        // which the NullPointerException message carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
