package com.zalberen.kinodaran.common.models

import com.zalberen.kinodaran.common.R

/**
 * resId is the string resource for this gender's label.
 */
enum class Gender(val resId:Int) {
    MALE(R.string.male),
    FEMALE(R.string.female)
}
