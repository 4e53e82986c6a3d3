/*
 * Handles taps on a class row's child views. The radio button toggles selection, and each time
 * field opens a date picker whose OpenTimeDateSetListener or EndTimeDateSetListener chains to a
 * time picker and writes the result back into the row. Both time fields share one lock: once the
 * stored open time has been reached, editing is refused unless the row is firstSet, which means it
 * had no saved end time.
 */
package com.zentanix.android.ui.teacher

import android.app.DatePickerDialog
import android.view.View
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.R

import java.text.SimpleDateFormat
import java.util.Calendar

internal class ItemChildClickListener(val adapter: CustomHomeWorkDistributionFragment.TeacherClassAdapter, val fragment: CustomHomeWorkDistributionFragment) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        // Reads from the typed adapter field rather than the parameter, so the item comes back as
        // a UnitHomeWorkClass.
        val item = this.adapter.getItem(position)

        item ?: return

        view ?: return

        when (view.id) {

            R.id.classCheckButton -> {
                item.selected = item.selected.not()
                this.adapter.notifyItemChanged(position)
            }

            R.id.openTimeText -> {
                // A missing open time maps to Long.MAX_VALUE, so the lock test below can never be
                // true for it. For example, a saved open time one hour ago on a row with firstSet
                // false is refused.
                val time = if (item.openTime.isNullOrEmpty()) Long.MAX_VALUE else SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(item.openTime).time

                if (System.currentTimeMillis() >= time && !item.firstSet) {
                    Toast.makeText(fragment.requireActivity(), "该班级作业已开始，不能编辑～", Toast.LENGTH_SHORT).show()
                    return
                }
                // The open-time picker starts on today; the current time of day in this calendar
                // also presets the time picker.
                val calendar = Calendar.getInstance()
                val day = 0
                calendar.add(Calendar.DATE, day)
                DatePickerDialog(fragment.context, OpenTimeDateSetListener(item, calendar, this, view, position),
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
            }

            R.id.endTimeText -> {
                // Once the open time has passed, the end time is locked as well
                val time = if (item.openTime.isNullOrEmpty()) Long.MAX_VALUE else SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(item.openTime).time

                if (System.currentTimeMillis() >= time && !item.firstSet) {
                    Toast.makeText(fragment.requireActivity(), "该班级作业已开始，不能编辑～", Toast.LENGTH_SHORT).show()
                    return
                }

                // The end-time picker starts one day after today, at the current time of day.
                val calendar = Calendar.getInstance()
                val day = 1
                calendar.add(Calendar.DATE, day)
                DatePickerDialog(fragment.context, EndTimeDateSetListener(item, calendar, this, view, position),
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
            }
        }
    }
}
