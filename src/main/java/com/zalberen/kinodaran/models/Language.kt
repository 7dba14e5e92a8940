package com.zalberen.kinodaran.models

import androidx.annotation.StringRes
import com.zalberen.kinodaran.R

/***
 * Represents the language identification, value and its description.
 *
 * @property value numeric identifier of the language
 * @property titleResId will be used to provide the text to be shown in the specific screen
 * @property locale two letter language code
 */
enum class Language(val value: Int,
                    @StringRes val titleResId: Int,
                    val locale: String) {
    /**
     * locale is an upper-case two letter code, not a full locale tag.
     */
    ENGLISH(value = 0, titleResId = R.string.language_english, locale = "EN"),
    ARMENIAN(value = 1, titleResId = R.string.language_armenian, locale = "HY");

    fun value(): Int = value

    companion object {
        /**
         * Only ARMENIAN.value (1) maps to ARMENIAN. Any other input, such as 5, falls back to
         * ENGLISH.
         */
        fun getValue(input: Int): Language {
            return when (input) {
                ARMENIAN.value -> ARMENIAN
                else -> ENGLISH
            }
        }
    }
}
