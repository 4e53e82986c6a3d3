/*
 * Names the x-axis positions: 1 to 4 get the high, mid and low frequency labels and then the
 * one-time label, and other positions, such as the axis ends 0 and 5, stay blank.
 */
package com.zentanix.android.ui.entrance

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

internal object FrequencyAxisLabelFormatter : IAxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {

        var name = ""
        when (value.toInt()) {
            1 -> name = "高频词汇"
            2 -> name = "中频词汇"
            3 -> name = "低频词汇"
            4 -> name = "单次词汇"
        }
        return name
    }


}
