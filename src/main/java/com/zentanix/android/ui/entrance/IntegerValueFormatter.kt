/*
 * Labels axis values as whole numbers truncated toward zero, so 3.9 shows as "3".
 */
package com.zentanix.android.ui.entrance

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

object IntegerValueFormatter : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return value.toInt().toString()
    }
}
