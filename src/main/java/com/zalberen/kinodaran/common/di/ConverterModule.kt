/*
 * Registers the data converters as Koin singletons. Each single block builds its converter once,
 * when it is first requested, and each get() inside it asks the same container for one constructor
 * argument, resolved by that parameter's type. Because resolution is lazy, the order of these
 * lines does not matter. Every type a converter asks for must still be defined in some module
 * loaded into the same container.
 */
package com.zalberen.kinodaran.common.di

import com.zalberen.kinodaran.common.data.converters.implementation.AccessTokenConverter
import com.zalberen.kinodaran.common.data.converters.implementation.AuthenticateConverter
import com.zalberen.kinodaran.common.data.converters.implementation.AvodConverter
import com.zalberen.kinodaran.common.data.converters.implementation.CategoriesResultConverter
import com.zalberen.kinodaran.common.data.converters.implementation.CategoryConverter
import com.zalberen.kinodaran.common.data.converters.implementation.CategoryItemConverter
import com.zalberen.kinodaran.common.data.converters.implementation.CategoryItemsConverter
import com.zalberen.kinodaran.common.data.converters.implementation.GlobalMediaConverter
import com.zalberen.kinodaran.common.data.converters.implementation.MediaFileConverter
import com.zalberen.kinodaran.common.data.converters.implementation.MediaImageConverter
import com.zalberen.kinodaran.common.data.converters.implementation.MediaItemConverter
import com.zalberen.kinodaran.common.data.converters.implementation.MediaItemTypeConverter
import com.zalberen.kinodaran.common.data.converters.implementation.MediaListConverter
import com.zalberen.kinodaran.common.data.converters.implementation.MediaXConverter
import com.zalberen.kinodaran.common.data.converters.implementation.MonetizationConverter
import com.zalberen.kinodaran.common.data.converters.implementation.PaginationConverter
import com.zalberen.kinodaran.common.data.converters.implementation.PosterConverter
import com.zalberen.kinodaran.common.data.converters.implementation.PostersResultConverter
import com.zalberen.kinodaran.common.data.converters.implementation.PurchaseConverter
import com.zalberen.kinodaran.common.data.converters.implementation.PurchaseItemConverter
import com.zalberen.kinodaran.common.data.converters.implementation.RollConverter
import com.zalberen.kinodaran.common.data.converters.implementation.SearchConverter
import com.zalberen.kinodaran.common.data.converters.implementation.SubscriptionConverter
import com.zalberen.kinodaran.common.data.converters.implementation.UpcomingTrailerConverter
import com.zalberen.kinodaran.common.data.converters.implementation.UserConverter

import org.koin.dsl.module

/**
 * The module only holds definitions. Nothing is built until it is loaded with startKoin or
 * loadKoinModules and a converter is requested. A second single for the same type in a loaded
 * module would clash with or replace this one, depending on the container's override setting.
 */
val converterModule = module {
    // Converters built with no arguments are leaves of the dependency graph, so resolving them
    // never triggers other lookups.
    single { AccessTokenConverter() }
    single { AuthenticateConverter(get(), get()) }
    single { UserConverter() }
    single { SearchConverter(get(), get()) }
    single { MediaImageConverter() }
    single { MediaItemTypeConverter() }
    single { GlobalMediaConverter(get()) }
    single { PosterConverter(get(), get()) }
    single { CategoryItemConverter(get()) }
    single { CategoryItemsConverter(get(), get()) }
    single { CategoryConverter(get(), get()) }
    single { MediaFileConverter() }
    single { PurchaseItemConverter() }
    // Three get() calls fill three constructor parameters, each resolved by its declared type. If
    // one of those types has no definition, Koin throws when this converter is first requested,
    // not when the module loads.
    single { MediaItemConverter(get(), get(), get()) }
    single { PurchaseConverter(get(), get()) }
    single { MediaListConverter(get(), get()) }
    single { UpcomingTrailerConverter(get()) }
    single { PostersResultConverter(get(), get()) }
    single { CategoriesResultConverter(get(), get()) }
    single { PaginationConverter() }
    single { RollConverter() }
    single { AvodConverter(get()) }
    single { MonetizationConverter(get()) }
    single { MediaXConverter(get()) }
    single { SubscriptionConverter() }
}
