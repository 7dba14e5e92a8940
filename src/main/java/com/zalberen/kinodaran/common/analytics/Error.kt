/*
 * Holds an error's code and message, both non-null strings, with value equality.
 */
package com.zalberen.kinodaran.common.analytics

data class Error(val code: String, val message: String)
