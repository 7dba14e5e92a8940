/*
 * Builds an ActivitySharedViewModel through Koin each time it is invoked, so it can act as the
 * factory function of a lazy view-model delegate. The view model is stored in whatever owner
 * ownerProducer returns. Creation extras fall back to the fragment's defaults when no producer is
 * given or it yields null.
 */
package com.zalberen.kinodaran.presenter.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.zalberen.kinodaran.presenter.viewmodel.ActivitySharedViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ActivitySharedViewModelProducer(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> ActivitySharedViewModel) {
    /**
     * The owner is re-read on every call, and resolution uses the fragment's Koin scope together
     * with the optional qualifier and parameters.
     */
    override fun invoke(): ActivitySharedViewModel = resolveViewModel(
        ActivitySharedViewModel::class,
        ownerProducer().viewModelStore,
        null,
        extrasProducer?.invoke() ?: thisViewModel.defaultViewModelCreationExtras,
        qualifier,
        thisViewModel.getKoinScope(),
        parameters
    )
}
