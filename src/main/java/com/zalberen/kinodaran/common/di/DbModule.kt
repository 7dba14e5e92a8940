/*
 * Koin module that builds one AppDatabase from the Android context and supplies its user and
 * analytics DAOs to callers.
 */
package com.zalberen.kinodaran.common.di

import com.zalberen.kinodaran.common.data.db.AppDatabase
import com.zalberen.kinodaran.common.data.db.dao.AnalyticsDao
import com.zalberen.kinodaran.common.data.db.dao.UserDao
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val dbModule = module {
    single { AppDatabase.buildDatabase(
        androidContext()
    ) }
    // factory runs this lookup on each injection, but every lookup goes through the same single
    // AppDatabase.
    factory<UserDao> { get<AppDatabase>().userDao() }
    factory<AnalyticsDao> { get<AppDatabase>().analyticsDao() }
}
