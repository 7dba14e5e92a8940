/*
 * Wraps any item with a row type code from the constants below, a last-item flag and fake and
 * reset flags.
 */
package com.zalberen.kinodaran.models

data class Wrapper(
    val data: Any,
    var isLast: Boolean,
    val type: Int,
    val fake: Boolean = false,
    var resetState: Boolean = false
) {
    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_CONTINUE_WATCHING = 2
        const val TYPE_MY_LIST = 3
        const val TYPE_CATEGORY = 4
    }
}
