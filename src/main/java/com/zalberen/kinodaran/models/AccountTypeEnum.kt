/*
 * Pairs account types with integer codes, and value() returns a type's code.
 */
package com.zalberen.kinodaran.models

enum class AccountTypeEnum(private val value: Int) {
    DEFAULT(0),
    GUEST(1);

    companion object {
        /**
         * Only 1 gives GUEST, and any other input, such as 0 or 7, gives DEFAULT.
         */
        fun getValue(input: Int) = if (input == 1) GUEST else DEFAULT
    }

    fun value(): Int = value

}
