/*
 * Wraps one non-null code string as a network data object.
 */
package com.zalberen.kinodaran.common.data.network.dto

class CrossLoginDto(val code: String)
