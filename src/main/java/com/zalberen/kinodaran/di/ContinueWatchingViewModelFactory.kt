/*
 * Creates ContinueWatchingViewModel for Koin. It resolves the media manager, the media repository
 * and the Application from the scope and passes them to the constructor. The argument order here
 * differs from the neighbouring factories, where the Application comes first.
 */
package com.zalberen.kinodaran.di

import android.app.Application

import androidx.lifecycle.ViewModel

import com.zalberen.kinodaran.common.manager.MediaManager
import com.zalberen.kinodaran.common.repository.MediaRepository
import com.zalberen.kinodaran.presenter.viewmodel.ContinueWatchingViewModel

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContinueWatchingViewModelFactory : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    //([Scope], [ParametersHolder]) -> VM
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val mediaManager = scope.get<MediaManager>(MediaManager::class, null, null)
        val mediaRepository = scope.get<MediaRepository>(MediaRepository::class, null, null)
        val application = scope.get<Application>(Application::class, null, null)
        // The Application is passed last, matching this constructor's signature.
        return ContinueWatchingViewModel(mediaManager, mediaRepository, application)
    }
}
