/*
 * Gives the host activity's default ViewModelProvider.Factory, so view models built with it are
 * created the way the activity would create them.
 */
package com.zalberen.kinodaran.presenter.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 *[DetailsFragment]
 */
class DetailsActivityFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // This is read on every call, so the fragment must be attached at that time.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
