/*
 * Checks e-mail, password, name and birth date. Each check builds an error string or null and
 * hands it to showError, which writes it, toggles the view and returns true only for null.
 */
package com.zalberen.kinodaran.util

import android.content.Context
import android.util.Patterns
import android.view.View
import android.widget.TextView
import com.zalberen.kinodaran.R

/**
 * Each check shows its message in errorView when the value fails and hides errorView when it
 * passes.
 */
object ValidationUtils {

    /**
     * With 6, "12345" fails and "secret1" passes.
     */
    private const val MIN_PASSWORD_LENGTH = 6

    fun isValidEmail(email: CharSequence?, errorView: TextView): Boolean {
        // Trimmed first, so an address of spaces only counts as empty.
        val value = email?.trim()
        val error = when {
            value.isNullOrEmpty() -> R.string.acc_email_verification_field_error_empty_email
            !Patterns.EMAIL_ADDRESS.matcher(value).matches() -> R.string.acc_email_verification_field_error_invalid_email
            else -> null
        }
        return showError(errorView, error?.let { errorView.context.getString(it) })
    }

    fun isValidPassword(password: CharSequence?, errorView: TextView, context: Context): Boolean {
        val error = when {
            password.isNullOrEmpty() -> context.getString(R.string.password_field_error_empty)
            password.length < MIN_PASSWORD_LENGTH ->
                context.getString(R.string.password_field_error_short, MIN_PASSWORD_LENGTH)
            else -> null
        }
        return showError(errorView, error)
    }

    /**
     * Whitespace-only names such as "   " fail.
     */
    fun isValidName(name: CharSequence?, errorView: TextView, context: Context): Boolean =
        showError(errorView, if (name.isNullOrBlank()) context.getString(R.string.name_field_error_empty) else null)

    /**
     * date is in milliseconds; a missing date or one in the future fails.
     */
    fun isValidBirthDate(date: Long?, errorView: TextView): Boolean = showError(
        errorView,
        if (date == null || date > System.currentTimeMillis()) errorView.context.getString(R.string.birth_date_field_error_empty) else null
    )

    private fun showError(errorView: TextView, error: String?): Boolean {
        errorView.text = error
        // GONE frees the error's space in the layout, not just its pixels.
        errorView.visibility = if (error == null) View.GONE else View.VISIBLE
        return error == null
    }
}
