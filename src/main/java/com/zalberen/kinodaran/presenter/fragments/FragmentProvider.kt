/*
 * Wraps a fragment as a function that returns the same instance on every call.
 */
package com.zalberen.kinodaran.presenter.fragments

import androidx.fragment.app.Fragment

private class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
