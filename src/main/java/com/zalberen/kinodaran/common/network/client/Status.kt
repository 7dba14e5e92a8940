/*
 * Lists the three states a Resource can report, set by its companion builders.
 */
package com.zalberen.kinodaran.common.network.client

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
