/*
 * Kinds of ad events, from loading through skip, completion and exit.
 */
package com.zalberen.kinodaran.advertising

enum class AdAction {
    AD_SKIPPED,
    AD_LEARN_MORE_CLICKED,
    AD_COMPLETED,
    AD_LOADED,
    AD_REMOVE_CLICKED,
    AD_BACK_PRESSED
}
