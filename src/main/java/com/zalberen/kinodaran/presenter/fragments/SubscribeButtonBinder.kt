/*
 * Builds the subscription play button for the details screen. The price is formatted into a
 * localized string, and a click opens the subscriptions screen.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.zalberen.kinodaran.R

fun bindSubscribeButton(
    activity: FragmentActivity,
    price: String,
    fragment: DetailsFragment
): View = fragment.setButton(
    String.format(activity.getString(R.string.media_details_play_subscription), price)
) { fragment.openSubscriptions() }
