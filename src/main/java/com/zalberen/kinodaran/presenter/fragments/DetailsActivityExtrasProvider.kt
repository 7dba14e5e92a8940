/*
 * Supplies CreationExtras for a view model lookup, using the given producer when there is one and
 * the host activity's defaults otherwise.
 */
package com.zalberen.kinodaran.presenter.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 *[DetailsFragment]
 */
class DetailsActivityExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // With no producer, requireActivity throws if the fragment is not attached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
