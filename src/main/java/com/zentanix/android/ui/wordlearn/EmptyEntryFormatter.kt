/*
 * Chart value formatter that returns an empty string for every data point, so the chart it is set
 * on draws no value labels.
 */
package com.zentanix.android.ui.wordlearn

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

object EmptyEntryFormatter : IValueFormatter {
    override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
        return ""
    }
}
