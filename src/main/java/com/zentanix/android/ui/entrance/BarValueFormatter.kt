/*
 * Labels each bar with its count truncated to a whole number and followed by a unit character, so
 * 35.0 is drawn as 35 with that suffix.
 */
package com.zentanix.android.ui.entrance

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

internal object BarValueFormatter : IValueFormatter {
    override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
        return value.toInt().toString() + "个"

    }
}
