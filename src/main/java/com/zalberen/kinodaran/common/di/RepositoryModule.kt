/*
 * Registers the repositories with Koin so that each is created once and shared by everything that
 * asks for it. singleOf takes a constructor and has Koin supply each of its parameters from other
 * definitions, so every Impl's dependencies must be declared in some loaded module. bind adds the
 * interface as a second type under which the same single instance can be requested.
 * ResponseHandler is registered under its own class only.
 */
package com.zalberen.kinodaran.common.di

import com.zalberen.kinodaran.common.network.client.ResponseHandler
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.common.repository.CrossLoginRepository
import com.zalberen.kinodaran.common.repository.HomeRepository
import com.zalberen.kinodaran.common.repository.MediaRepository
import com.zalberen.kinodaran.common.repository.PolicyRepository
import com.zalberen.kinodaran.common.repository.PurchaseRepository
import com.zalberen.kinodaran.common.repository.SearchRepository
import com.zalberen.kinodaran.common.repository.SettingsRepository
import com.zalberen.kinodaran.common.repository.SubscriptionRepository
import com.zalberen.kinodaran.common.repository.UpcomingMediaRepository
import com.zalberen.kinodaran.common.repository.UserRepository
import com.zalberen.kinodaran.common.repository.impl.AuthRepositoryImpl
import com.zalberen.kinodaran.common.repository.impl.CrossLoginRepositoryImpl
import com.zalberen.kinodaran.common.repository.impl.HomeRepositoryImpl
import com.zalberen.kinodaran.common.repository.impl.MediaRepositoryImpl
import com.zalberen.kinodaran.common.repository.impl.PolicyRepositoryImpl
import com.zalberen.kinodaran.common.repository.impl.PurchaseRepositoryImpl
import com.zalberen.kinodaran.common.repository.impl.SearchRepositoryImpl
import com.zalberen.kinodaran.common.repository.impl.SettingsRepositoryImpl
import com.zalberen.kinodaran.common.repository.impl.SubscriptionRepositoryImpl
import com.zalberen.kinodaran.common.repository.impl.UpcomingMediaRepositoryImpl
import com.zalberen.kinodaran.common.repository.impl.UserRepositoryImpl
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin singles are created on first request, so a dependency no loaded module provides fails when
 * that repository is first resolved, not at startup.
 */
val repositoryModule = module {
    // Repository constructors that take a ResponseHandler all receive this one shared instance.
    singleOf(::ResponseHandler)
    // Asking for AuthRepositoryImpl or for AuthRepository returns the same instance, and each
    // bound line below works the same way.
    singleOf(::AuthRepositoryImpl) bind AuthRepository::class
    singleOf(::CrossLoginRepositoryImpl) bind CrossLoginRepository::class
    singleOf(::HomeRepositoryImpl) bind HomeRepository::class
    singleOf(::MediaRepositoryImpl) bind MediaRepository::class
    singleOf(::PolicyRepositoryImpl) bind PolicyRepository::class
    singleOf(::PurchaseRepositoryImpl) bind PurchaseRepository::class
    singleOf(::SearchRepositoryImpl) bind SearchRepository::class
    singleOf(::SettingsRepositoryImpl) bind SettingsRepository::class
    singleOf(::SubscriptionRepositoryImpl) bind SubscriptionRepository::class
    singleOf(::UpcomingMediaRepositoryImpl) bind UpcomingMediaRepository::class
    singleOf(::UserRepositoryImpl) bind UserRepository::class
}
