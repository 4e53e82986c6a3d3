/*
 * Axis formatter that returns an empty string for every value, which hides that axis's labels.
 */
package com.zentanix.android.ui.wordlearn

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

object EmptyValueFormatter : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return ""
    }
}
