/*
 * Formats bar value labels as the truncated whole number followed by "个", and returns an empty
 * label when that number is zero or less, so 0.7 shows nothing.
 */
package com.zentanix.android.ui.entrance

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

object BarLabelFormatter : IValueFormatter {
    override fun getFormattedValue(value: Float, entry: Entry?, iBarDataSet: Int, viewPortHandler: ViewPortHandler?): String {
        val num = value.toInt()
        return if (num <= 0) "" else num.toString() + "个"
    }
}
