/*
 * A producer lambda that always hands back the fragment captured at construction.
 */
package com.zalberen.kinodaran.presenter.fragments

import androidx.fragment.app.Fragment

/**
 *[DetailsFragment]
 */
class DetailsFragmentProvider3(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        // Nothing is created or looked up here.
        return fragment
    }
}
