/*
 * Resolves a SubscriptionsViewModel through Koin on each invoke, which lets an instance serve as
 * the factory of a lazy view-model delegate. The view model lives in the store of the owner that
 * ownerProducer supplies. When no extras producer is given, or it returns null, the fragment's
 * default creation extras are used.
 */
package com.zalberen.kinodaran.presenter.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.zalberen.kinodaran.presenter.viewmodel.SubscriptionsViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SubscriptionsViewModelProducer(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> SubscriptionsViewModel) {
    /**
     * Because the owner is asked again on each call, the target store can change between calls.
     * The fragment's Koin scope, qualifier and parameters go to Koin unchanged.
     */
    override fun invoke(): SubscriptionsViewModel = resolveViewModel(
        SubscriptionsViewModel::class,
        ownerProducer().viewModelStore,
        null,
        extrasProducer?.invoke() ?: thisViewModel.defaultViewModelCreationExtras,
        qualifier,
        thisViewModel.getKoinScope(),
        parameters
    )
}
