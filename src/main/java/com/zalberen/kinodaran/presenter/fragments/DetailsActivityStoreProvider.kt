/*
 * Returns the host activity's ViewModelStore, so view models kept there are shared with the
 * activity rather than held by the fragment.
 */
package com.zalberen.kinodaran.presenter.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 *[DetailsFragment]
 */
class DetailsActivityStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // requireActivity throws when the fragment is detached.
        return fragment.requireActivity().viewModelStore
    }
}
