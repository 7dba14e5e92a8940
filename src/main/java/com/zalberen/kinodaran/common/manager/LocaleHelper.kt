/*
 * Declares locale operations that return a Context, possibly null.
 */
package com.zalberen.kinodaran.common.manager

import android.content.Context

interface LocaleHelper {
    fun setLocale(context: Context, language: String): Context?
    fun updateLocale(context: Context): Context?
}
