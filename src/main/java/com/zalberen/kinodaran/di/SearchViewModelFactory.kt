/*
 * Creates SearchViewModel for Koin. It resolves the Application and the search repository from the
 * scope and passes them by position.
 */
package com.zalberen.kinodaran.di

import android.app.Application

import androidx.lifecycle.ViewModel

import com.zalberen.kinodaran.common.repository.SearchRepository
import com.zalberen.kinodaran.presenter.viewmodel.SearchViewModel

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SearchViewModelFactory : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    //([Scope], [ParametersHolder]) -> VM
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // If either lookup finds no definition, Koin throws and the view model is not created.
        val application = scope.get<Application>(Application::class, null, null)
        val searchRepository = scope.get<SearchRepository>(SearchRepository::class, null, null)
        return SearchViewModel(application, searchRepository)
    }
}
