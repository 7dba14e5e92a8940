/*
 * Server reply holding the number of attempts left, under its JSON name.
 */
package com.zalberen.kinodaran.common.data.network.dto

class AttemptDto(val attempts_left: Int)
