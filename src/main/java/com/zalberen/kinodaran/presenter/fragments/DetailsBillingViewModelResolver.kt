/*
 * Resolves a BillingVM through Koin when invoked. The store comes from ownerProducer, and the
 * extras come from extrasProducer or else from the fragment's defaults. The Koin scope is taken
 * from the fragment. Nothing is resolved at construction; each lambda runs only during invoke.
 */
package com.zalberen.kinodaran.presenter.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.zalberen.kinodaran.presenter.viewmodel.BillingVM
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 *[DetailsFragment]
 */
class DetailsBillingViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> BillingVM {
    /**
     * resolveViewModel is marked as internal Koin API, so this opt-in is needed to call it.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): BillingVM {
        // A BillingVM already held in the chosen store under this class and qualifier is reused;
        // otherwise Koin builds one with the parameters.
        return resolveViewModel<BillingVM>(
            vmClass = BillingVM::class,
            viewModelStore = ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier ,
            scope = fragment.getKoinScope(),
            parameters = parameters,
        )
    }
}
