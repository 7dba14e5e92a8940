/*
 * Fetches a MainViewModel with a plain Koin get on the scope tied to the given component. No
 * ViewModelStore is involved, so Koin's definition decides whether an instance is shared.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.content.ComponentCallbacks
import com.zalberen.kinodaran.presenter.viewmodel.MainViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 *[DetailsFragment]
 */
class DetailsMainViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> MainViewModel {
    override fun invoke(): MainViewModel {
        // The qualifier and parameters pass through unchanged, and Koin throws if no matching
        // definition exists.
        return callbacks.getKoinScope().get<MainViewModel>(qualifier = qualifier, parameters = parameters)
    }
}
