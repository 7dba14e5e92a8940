/*
 * Lists the error conditions a screen can be in, with None meaning no error.
 */
package com.zalberen.kinodaran.presenter.fragments

enum class ErrorState {
    None,
    Unknown,
    Retry
}
