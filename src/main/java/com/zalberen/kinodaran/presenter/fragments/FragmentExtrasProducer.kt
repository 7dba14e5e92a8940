/*
 * Wraps a fragment as a no-argument function that returns that same fragment.
 */
package com.zalberen.kinodaran.presenter.fragments

import androidx.fragment.app.Fragment

class FragmentExtrasProducer(
    private val thisViewModel: Fragment
) : (() -> Fragment) {
    override fun invoke(): Fragment = thisViewModel
}
