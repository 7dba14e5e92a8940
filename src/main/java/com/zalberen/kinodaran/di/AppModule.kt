/*
 * Koin module that provides a single shared TimeHolder instance for the app.
 */
package com.zalberen.kinodaran.di

import com.zalberen.kinodaran.advertising.TimeHolder
import org.koin.dsl.module

val appModule = module {
  single { TimeHolder() }
}
