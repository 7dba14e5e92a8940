/*
 * Maps each language to a numeric code, a display string resource and a locale tag.
 */
package com.zalberen.kinodaran.common.models

import com.zalberen.kinodaran.common.R

enum class Language(val value: Int, val titleResId: Int, val locale: String) {
    ENGLISH(0, R.string.language_english, "EN"),
    ARMENIAN(1, R.string.language_armenian, "HY");

    fun value(): Int {
        return value
    }

    companion object {

        fun getValue(input: Int):Language {
            // Any code other than 1, such as 0, 2 or -1, yields ENGLISH.
            return if (input == 1)ARMENIAN else ENGLISH
        }
    }
}
