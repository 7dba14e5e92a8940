/*
 * Looks up a DetailsViewModel through Koin when called. The owner's ViewModelStore holds the
 * instance, and the creation extras come from extrasProducer or else from the fragment. The scope
 * comes from the fragment. The choice of owner decides who shares the instance and how long it
 * lives.
 */
package com.zalberen.kinodaran.presenter.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.zalberen.kinodaran.presenter.viewmodel.DetailsViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 *[DetailsFragment]
 */
class DetailsViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> DetailsViewModel {
    /**
     * Calling resolveViewModel requires opting in to internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): DetailsViewModel {
        // An existing DetailsViewModel in that store is reused; only when none exists is one
        // created with the given parameters.
        return resolveViewModel<DetailsViewModel>(
            vmClass = DetailsViewModel::class,
            viewModelStore = ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier ,
            scope = fragment.getKoinScope(),
            parameters = parameters,
        )
    }
}
