/*
 * When invoked, resolves ExoPlayerViewModel through Koin. The view model store comes from
 * ownerProducer, and the creation extras come from extrasProducer or, when that is null, the
 * fragment's defaults. Resolution happens in the fragment's Koin scope, with the optional
 * qualifier and parameters passed through unchanged.
 */
package com.zalberen.kinodaran.presenter.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.zalberen.kinodaran.presenter.viewmodel.ExoPlayerViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class ExoPlayerViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ExoPlayerViewModel {

    override fun invoke(): ExoPlayerViewModel {
        // ownerProducer runs on every invocation, so the store is whichever one that owner holds
        // at that moment.
        val viewModelStore = ownerProducer().viewModelStore
        val providedExtras =
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()

        return resolveViewModel(
            ExoPlayerViewModel::class,
            viewModelStore,
            extras = providedExtras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters,
        )
    }
}
