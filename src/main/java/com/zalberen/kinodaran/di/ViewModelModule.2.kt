package com.zalberen.kinodaran.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Object definitions are passed as they are and shared; class-based ones are instantiated once,
 * when this block runs.
 */
val viewModelModule = module {
    viewModel(definition = DetailsViewModelDefinition())
    viewModel(definition = ExoPlayerViewModelDefinition)
    viewModel(definition = YoutubePlayerViewModelDefinition)
    viewModel(definition = SettingsViewModelDefinition())
    viewModel(definition = EditProfileViewModelDefinition())
    viewModel(definition = SubscriptionPlansViewModelDefinition)
    viewModel(definition = SubscriptionsViewModelDefinition())
    viewModel(definition = AccountViewModelDefinition())
    viewModel(definition = HomeViewModelDefinition())
}
