/*
 * Holds typed references to the views of the content_subscriptions layout, so callers can reach
 * each one without their own id lookups. Instances come only from bind, either directly or through
 * the two inflate methods, which inflate the layout and hand the new view tree to bind. bind looks
 * up every required child by id in a fixed order. It then either builds the binding from all of
 * them or throws with the resource name of the first one it could not find. Once built, the
 * binding only exposes these views and keeps no other state.
 */
package com.zalberen.kinodaran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalberen.kinodaran.R;

public final class ContentSubscriptionsBinding implements ViewBinding {
    /**
     * Typed ConstraintLayout because bind casts the passed view to that type; callers reach it
     * through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field below is final and set once by the private constructor after bind has
     * found its view, so each stays non-null for the life of the binding.
     */
    @NonNull
    public final Barrier barrierForButtons;

    @NonNull
    public final ConstraintLayout containerImage;

    @NonNull
    public final LinearLayout descriptionContainer;

    @NonNull
    public final LinearLayout endOnIndoContainer;

    @NonNull
    public final AppCompatTextView endsOnTv;

    @NonNull
    public final ImageView imvToolbarBack;

    @NonNull
    public final AppCompatImageView ivLogoBg;

    @NonNull
    public final AppCompatImageView manageThroughImage;

    @NonNull
    public final AppCompatTextView manageThroughTV;

    @NonNull
    public final AppCompatTextView manageThroughTitleTV;

    @NonNull
    public final LinearLayout morePeriodsContainer;

    @NonNull
    public final AppCompatTextView oneMonthAmount;

    @NonNull
    public final LinearLayout oneMonthAmountContainer;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final AppCompatTextView periodOneMonth;

    @NonNull
    public final AppCompatButton subscribeBtn;

    @NonNull
    public final AppCompatButton subscribeNow;

    @NonNull
    public final AppCompatTextView subscriptionDescription;

    @NonNull
    public final AppCompatTextView subscriptionDescription2Tv;

    @NonNull
    public final AppCompatImageView subscriptionImage;

    @NonNull
    public final RecyclerView subscriptionPeriods;

    @NonNull
    public final AppCompatTextView subscriptionRenewalHasStopped;

    @NonNull
    public final LinearLayout subscriptionStatusContainer;

    @NonNull
    public final AppCompatTextView subscriptionTitle;

    @NonNull
    public final AppCompatTextView tillDate;

    @NonNull
    public final ConstraintLayout titleContainer;

    /**
     * Private, so bind is the only way to build an instance and no unchecked view reaches these
     * fields. bind passes 27 views by position, and many parameters share a type such as
     * AppCompatTextView, so swapping two of them would still compile but would bind views to the
     * wrong fields.
     */
    private ContentSubscriptionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier barrierForButtons, @NonNull ConstraintLayout containerImage,
            @NonNull LinearLayout descriptionContainer, @NonNull LinearLayout endOnIndoContainer,
            @NonNull AppCompatTextView endsOnTv, @NonNull ImageView imvToolbarBack,
            @NonNull AppCompatImageView ivLogoBg, @NonNull AppCompatImageView manageThroughImage,
            @NonNull AppCompatTextView manageThroughTV, @NonNull AppCompatTextView manageThroughTitleTV,
            @NonNull LinearLayout morePeriodsContainer, @NonNull AppCompatTextView oneMonthAmount,
            @NonNull LinearLayout oneMonthAmountContainer, @NonNull ProgressBar pbLoading,
            @NonNull AppCompatTextView periodOneMonth, @NonNull AppCompatButton subscribeBtn,
            @NonNull AppCompatButton subscribeNow, @NonNull AppCompatTextView subscriptionDescription,
            @NonNull AppCompatTextView subscriptionDescription2Tv, @NonNull AppCompatImageView subscriptionImage,
            @NonNull RecyclerView subscriptionPeriods,
            @NonNull AppCompatTextView subscriptionRenewalHasStopped,
            @NonNull LinearLayout subscriptionStatusContainer,
            @NonNull AppCompatTextView subscriptionTitle, @NonNull AppCompatTextView tillDate,
            @NonNull ConstraintLayout titleContainer) {
        this.rootView = rootView;
        this.barrierForButtons = barrierForButtons;
        this.containerImage = containerImage;
        this.descriptionContainer = descriptionContainer;
        this.endOnIndoContainer = endOnIndoContainer;
        this.endsOnTv = endsOnTv;
        this.imvToolbarBack = imvToolbarBack;
        this.ivLogoBg = ivLogoBg;
        this.manageThroughImage = manageThroughImage;
        this.manageThroughTV = manageThroughTV;
        this.manageThroughTitleTV = manageThroughTitleTV;
        this.morePeriodsContainer = morePeriodsContainer;
        this.oneMonthAmount = oneMonthAmount;
        this.oneMonthAmountContainer = oneMonthAmountContainer;
        this.pbLoading = pbLoading;
        this.periodOneMonth = periodOneMonth;
        this.subscribeBtn = subscribeBtn;
        this.subscribeNow = subscribeNow;
        this.subscriptionDescription = subscriptionDescription;
        this.subscriptionDescription2Tv = subscriptionDescription2Tv;
        this.subscriptionImage = subscriptionImage;
        this.subscriptionPeriods = subscriptionPeriods;
        this.subscriptionRenewalHasStopped = subscriptionRenewalHasStopped;
        this.subscriptionStatusContainer = subscriptionStatusContainer;
        this.subscriptionTitle = subscriptionTitle;
        this.tillDate = tillDate;
        this.titleContainer = titleContainer;
    }

    /**
     * Returns the same view that bind received, so the view a caller attaches or sets as content
     * is the one whose children these fields point to.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so LayoutInflater does not turn the root's layout_ attributes
     * into layout params, and nothing is attached.
     */
    @NonNull
    public static ContentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since addView is then called on it.
     */
    @NonNull
    public static ContentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes attachToRoot false: the parent is used only to build the root's layout
        // params, and inflate then returns the layout's own root instead of the parent, which is
        // what bind must receive.
        View root = inflater.inflate(R.layout.content_subscriptions, parent, false);
        // Attaching by hand keeps the returned view as the layout root; addView(View) reuses the
        // layout params set on the child during inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        // A layout missing any required id throws here, after the root may already have been added
        // to parent.
        return bind(root);
    }

    /**
     * Does not inflate anything; rootView must already be a tree with all these ids, each on a
     * view of the declared type, under a ConstraintLayout root.
     */
    @NonNull
    public static ContentSubscriptionsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id is overwritten before every lookup, so when a break leaves the block it still holds
        // the id whose lookup failed, and the code after the block needs no other flag.
        missingId: {
            // Lookups run in field order and stop at the first miss: if both subscribeNow and
            // tillDate were absent, only subscribeNow is reported, because its check comes first.
            id = R.id.barrierForButtons;
            // findChildViewById searches the root's descendants, and its generic result is cast to
            // the declared type, so a view with the right id but another class throws
            // ClassCastException here instead of the missing-view error.
            Barrier barrierForButtons = ViewBindings.findChildViewById(rootView, id);
            if (barrierForButtons == null) {
                break missingId;
            }

            id = R.id.containerImage;
            ConstraintLayout containerImage = ViewBindings.findChildViewById(rootView, id);
            if (containerImage == null) {
                break missingId;
            }

            id = R.id.descriptionContainer;
            LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
            if (descriptionContainer == null) {
                break missingId;
            }

            id = R.id.endOnIndoContainer;
            LinearLayout endOnIndoContainer = ViewBindings.findChildViewById(rootView, id);
            if (endOnIndoContainer == null) {
                break missingId;
            }

            id = R.id.endsOnTv;
            AppCompatTextView endsOnTv = ViewBindings.findChildViewById(rootView, id);
            if (endsOnTv == null) {
                break missingId;
            }

            id = R.id.imvToolbarBack;
            ImageView imvToolbarBack = ViewBindings.findChildViewById(rootView, id);
            if (imvToolbarBack == null) {
                break missingId;
            }

            id = R.id.ivLogoBg;
            AppCompatImageView ivLogoBg = ViewBindings.findChildViewById(rootView, id);
            if (ivLogoBg == null) {
                break missingId;
            }

            id = R.id.manageThroughImage;
            AppCompatImageView manageThroughImage = ViewBindings.findChildViewById(rootView, id);
            if (manageThroughImage == null) {
                break missingId;
            }

            id = R.id.manageThroughTV;
            AppCompatTextView manageThroughTV = ViewBindings.findChildViewById(rootView, id);
            if (manageThroughTV == null) {
                break missingId;
            }

            id = R.id.manageThroughTitleTV;
            AppCompatTextView manageThroughTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (manageThroughTitleTV == null) {
                break missingId;
            }

            id = R.id.morePeriodsContainer;
            LinearLayout morePeriodsContainer = ViewBindings.findChildViewById(rootView, id);
            if (morePeriodsContainer == null) {
                break missingId;
            }

            id = R.id.oneMonthAmount;
            AppCompatTextView oneMonthAmount = ViewBindings.findChildViewById(rootView, id);
            if (oneMonthAmount == null) {
                break missingId;
            }

            id = R.id.oneMonthAmountContainer;
            LinearLayout oneMonthAmountContainer = ViewBindings.findChildViewById(rootView, id);
            if (oneMonthAmountContainer == null) {
                break missingId;
            }

            // Every view here is required; a layout variant that drops one, such as pbLoading,
            // makes bind throw rather than leave a field null.
            id = R.id.pbLoading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.periodOneMonth;
            AppCompatTextView periodOneMonth = ViewBindings.findChildViewById(rootView, id);
            if (periodOneMonth == null) {
                break missingId;
            }

            id = R.id.subscribeBtn;
            AppCompatButton subscribeBtn = ViewBindings.findChildViewById(rootView, id);
            if (subscribeBtn == null) {
                break missingId;
            }

            id = R.id.subscribeNow;
            AppCompatButton subscribeNow = ViewBindings.findChildViewById(rootView, id);
            if (subscribeNow == null) {
                break missingId;
            }

            id = R.id.subscriptionDescription;
            AppCompatTextView subscriptionDescription = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionDescription == null) {
                break missingId;
            }

            id = R.id.subscriptionDescription2Tv;
            AppCompatTextView subscriptionDescription2Tv = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionDescription2Tv == null) {
                break missingId;
            }

            id = R.id.subscriptionImage;
            AppCompatImageView subscriptionImage = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionImage == null) {
                break missingId;
            }

            // bind only finds this RecyclerView; it sets no adapter or layout manager on it.
            id = R.id.subscriptionPeriods;
            RecyclerView subscriptionPeriods = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionPeriods == null) {
                break missingId;
            }

            id = R.id.subscriptionRenewalHasStopped;
            AppCompatTextView subscriptionRenewalHasStopped = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionRenewalHasStopped == null) {
                break missingId;
            }

            id = R.id.subscriptionStatusContainer;
            LinearLayout subscriptionStatusContainer = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionStatusContainer == null) {
                break missingId;
            }

            id = R.id.subscriptionTitle;
            AppCompatTextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionTitle == null) {
                break missingId;
            }

            id = R.id.tillDate;
            AppCompatTextView tillDate = ViewBindings.findChildViewById(rootView, id);
            if (tillDate == null) {
                break missingId;
            }

            id = R.id.titleContainer;
            ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            // Reached only when all 26 lookups succeeded; the root is cast last, so a root of
            // another type throws ClassCastException only after every child was found.
            return new ContentSubscriptionsBinding((ConstraintLayout) rootView, barrierForButtons,
                    containerImage, descriptionContainer, endOnIndoContainer, endsOnTv,
                    imvToolbarBack, ivLogoBg, manageThroughImage, manageThroughTV,
                    manageThroughTitleTV, morePeriodsContainer, oneMonthAmount, oneMonthAmountContainer,
                    pbLoading, periodOneMonth, subscribeBtn, subscribeNow, subscriptionDescription,
                    subscriptionDescription2Tv, subscriptionImage, subscriptionPeriods,
                    subscriptionRenewalHasStopped, subscriptionStatusContainer, subscriptionTitle,
                    tillDate, titleContainer);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so a missing
        // subscribeNow gives a name ending in "id/subscribeNow".
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException carrying that name, and no binding is
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
