/*
 * Creates MyListViewModel for Koin. It resolves the Application, the media manager and the media
 * repository from the scope, ignores the ParametersHolder, and passes the three values by
 * position.
 */
package com.zalberen.kinodaran.di

import android.app.Application

import androidx.lifecycle.ViewModel

import com.zalberen.kinodaran.common.manager.MediaManager
import com.zalberen.kinodaran.common.repository.MediaRepository
import com.zalberen.kinodaran.presenter.viewmodel.MyListViewModel

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MyListViewModelFactory : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    //([Scope], [ParametersHolder]) -> VM
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val application = scope.get<Application>(Application::class, null, null)
        val mediaManager = scope.get<MediaManager>(MediaManager::class, null, null)
        val mediaRepository = scope.get<MediaRepository>(MediaRepository::class, null, null)
        // Here the Application comes first, unlike in ContinueWatchingViewModelFactory, which
        // takes the same three types.
        return MyListViewModel(
            application,
            mediaManager,
            mediaRepository
        )
    }
}
