/*
 * Completes an open-time edit the same way as the end-time path. The picked date and a 24-hour
 * time preset from the calendar's hour and minute are combined, with seconds at zero, and stored
 * as openTime text before the row is rebound.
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

internal class OpenTimeDateSetListener(val uhwc: UnitHomeWorkClass, val calendar: Calendar, val listener: ItemChildClickListener, private val view: View, private val position: Int) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        TimePickerDialog(listener.fragment.context, TimePickerDialog.OnTimeSetListener { timePicker, hourOfDay, minute ->


            Date(year - 1900, month, dayOfMonth, hourOfDay, minute).let {
                // Uses the same pattern that bindItem and publishHomeWork parse, so the stored
                // text round-trips.
                uhwc.openTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(it).toString()
                listener.adapter.notifyItemChanged(position)
            }

        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
    }

}
