/*
 * Registers the app's screen view models in one Koin module, so each screen can obtain its view
 * model by type. Most entries use constructor references, and Koin resolves every constructor
 * argument from its other loaded definitions. The remaining entries hand a prebuilt definition to
 * viewModel. This module must be loaded into Koin before any screen asks for one of these types.
 */
package com.zalberen.kinodaran.di

import com.zalberen.kinodaran.presenter.viewmodel.ActivitySharedViewModel
import com.zalberen.kinodaran.presenter.viewmodel.AddVerificationAddressViewModel
import com.zalberen.kinodaran.presenter.viewmodel.AuthenticationViewModel
import com.zalberen.kinodaran.presenter.viewmodel.BillingVM
import com.zalberen.kinodaran.presenter.viewmodel.ContinueWatchingViewModel
import com.zalberen.kinodaran.presenter.viewmodel.ForceUpdateVM
import com.zalberen.kinodaran.presenter.viewmodel.MainViewModel
import com.zalberen.kinodaran.presenter.viewmodel.MyListViewModel
import com.zalberen.kinodaran.presenter.viewmodel.PromoCodeViewModel
import com.zalberen.kinodaran.presenter.viewmodel.PurchaseViewModel
import com.zalberen.kinodaran.presenter.viewmodel.ResetPasswordViewModel
import com.zalberen.kinodaran.presenter.viewmodel.SearchViewModel
import com.zalberen.kinodaran.presenter.viewmodel.SignInViewModel
import com.zalberen.kinodaran.presenter.viewmodel.SignInWithCodeViewModel
import com.zalberen.kinodaran.presenter.viewmodel.UpcomingViewModel
import com.zalberen.kinodaran.presenter.viewmodel.VerificationViewModel
import com.zalberen.kinodaran.presenter.viewmodel.WebViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

internal val viewModelModule = module {
    // The expression HomeViewModelDefinition() is evaluated once, when this block runs, and that
    // result then builds each new HomeViewModel instance.
    viewModel(definition = HomeViewModelDefinition())
    // viewModelOf fills each constructor parameter with get(), so every parameter type needs a
    // definition in a loaded module, or resolution fails when the view model is first requested.
    viewModelOf(::ContinueWatchingViewModel)
    viewModelOf(::SearchViewModel)
    viewModelOf(::AuthenticationViewModel)
    viewModelOf(::SignInViewModel)
    viewModelOf(::ResetPasswordViewModel)
    viewModelOf(::AddVerificationAddressViewModel)
    viewModelOf(::VerificationViewModel)
    viewModelOf(::SignInWithCodeViewModel)
    viewModel(definition = AccountViewModelDefinition())
    viewModel(definition = SubscriptionsViewModelDefinition())
    viewModel(definition = SettingsViewModelDefinition())
    viewModel(definition = EditProfileViewModelDefinition())
    viewModel(definition = DetailsViewModelDefinition())
    viewModelOf(::BillingVM)
    // Registering with viewModel does not share an instance by itself. Each ViewModelStoreOwner
    // that asks gets its own, so sharing depends on which owner the caller passes.
    viewModelOf(::ActivitySharedViewModel)
    viewModelOf(::MainViewModel)
    viewModelOf(::ForceUpdateVM)
    viewModelOf(::MyListViewModel)
    viewModelOf(::PurchaseViewModel)
    viewModelOf(::WebViewModel)
    viewModelOf(::UpcomingViewModel)
    viewModelOf(::PromoCodeViewModel)
    // These three take their runtime values by position from the callers' parametersOf. Object
    // definitions are passed as they are and shared; class-based ones are instantiated once, when
    // this block runs.
    viewModel(definition = SubscriptionPlansViewModelDefinition)
    viewModel(definition = YoutubePlayerViewModelDefinition)
    viewModel(definition = ExoPlayerViewModelDefinition)
}
