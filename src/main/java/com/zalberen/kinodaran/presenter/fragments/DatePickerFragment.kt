/*
 * Shows a spinner-style date picker that cannot go past the current moment and reports the chosen
 * date to its target fragment. onCreateDialog starts from today, or from the year, month and day
 * arguments if any are given. It then gets the listener by casting targetFragment and builds the
 * dialog. onDateSet writes the picked date into the shared calendar and passes it to the listener.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.zalberen.kinodaran.R

import java.util.Calendar
import java.util.Date

class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    val calendar: Calendar = Calendar.getInstance()
    lateinit var listener: DatePickerDialogListener
    /**
     * Captured when the fragment is constructed, so the maximum date is that moment, not the
     * moment the dialog is shown.
     */
    val currentDate = Date()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        retainInstance = true

        var year = calendar.get(Calendar.YEAR)
        var month = calendar.get(Calendar.MONTH)
        var day = calendar.get(Calendar.DAY_OF_MONTH)

        val bundle = arguments
        if (bundle != null) {
            // Bundle.getInt gives 0 for a missing key. The month is zero-based, as with
            // Calendar.MONTH.
            year = bundle.getInt("year")
            month = bundle.getInt("month")
            day = bundle.getInt("day")
        }

        try {
            listener = targetFragment as DatePickerDialogListener
        } catch (e: ClassCastException) {
            throw ClassCastException()
        }

        return setBirthDateOnCalendar(year, month, day)
    }

    private fun setBirthDateOnCalendar(year: Int, month: Int, day: Int) : Dialog {
        val dialog = context?.let { ctx ->
            DatePickerDialog(
                ctx, R.style.BirthDateSpinnerStyle, this, year, month, day
            )
        }

        // add maximum functionality for birth date picker (not the view datepicker)
        dialog!!.datePicker.maxDate = currentDate.time
        // get spinners instead of calendar (don't show calendar) - so that datepicker is smaller, but works the same
        dialog.datePicker.calendarViewShown = false

        return dialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Skips showing again while this fragment is already added.
        if (isAdded) {
            return
        }

        super.show(manager, tag)
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // Only the date fields change; the time of day left from Calendar.getInstance stays.
        calendar.set(year, month, day)
        listener.onDatePicked(this, calendar)
    }

    interface DatePickerDialogListener {
        fun onDatePicked(dialog: DialogFragment, calendar: Calendar)
    }
}
