/*
 * Creates a DetailsViewModel from the scope's Application and MediaManager, in the
 * Scope-plus-parameters shape Koin expects of a definition.
 */
package com.zalberen.kinodaran.di

import android.app.Application

import com.zalberen.kinodaran.common.manager.MediaManager
import com.zalberen.kinodaran.presenter.viewmodel.DetailsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DetailsViewModelDefinition : Function2<Scope, ParametersHolder, DetailsViewModel> {

    /**
     * Caller parameters are ignored; both dependencies come from the scope.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): DetailsViewModel = DetailsViewModel(
        application = scope.get<Application>(),
        mediaManager = scope.get<MediaManager>(),
    )
}
