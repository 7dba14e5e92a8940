/*
 * Creates ForceUpdateVM from the single SettingsRepository found in the Koin scope. The caller's
 * parameters are ignored.
 */
package com.zalberen.kinodaran.di

import androidx.lifecycle.ViewModel

import com.zalberen.kinodaran.common.repository.SettingsRepository
import com.zalberen.kinodaran.presenter.viewmodel.ForceUpdateVM

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ForceUpdateVMFactory : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    //([Scope], [ParametersHolder]) -> VM
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // If SettingsRepository is not registered without a qualifier, Koin throws here.
        val settingsRepository = scope.get<SettingsRepository>(SettingsRepository::class, null, null)
        return ForceUpdateVM(settingsRepository)
    }
}
