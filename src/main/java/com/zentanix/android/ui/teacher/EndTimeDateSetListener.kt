/*
 * Completes an end-time edit. After a date is picked, it opens a 24-hour time picker preset to the
 * calendar's hour and minute, then writes the combined moment, with seconds at zero, into the
 * row's endTime and rebinds that row.
 */
package com.zentanix.android.ui.teacher

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.view.View
import android.widget.DatePicker

import com.zentanix.android.data.api.model.UnitHomeWorkClass

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

internal class EndTimeDateSetListener(val uhwc: UnitHomeWorkClass, val calendar: Calendar, private val listener: ItemChildClickListener, private val view: View, private val position: Int) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        TimePickerDialog(listener.fragment.context, TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->


            Date(year - 1900, month, dayOfMonth, hourOfDay, minute).let {
                // Date takes the year minus 1900 and a zero-based month, which matches the
                // DatePicker month it receives.
                uhwc.endTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(it).toString()
                listener.adapter.notifyItemChanged(position)
            }

        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
    }

}
