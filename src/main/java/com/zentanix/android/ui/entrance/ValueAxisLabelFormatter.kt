/*
 * Labels left-axis ticks as whole numbers, dropping any fraction, so a tick at 28.8 reads 28.
 */
package com.zentanix.android.ui.entrance

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

internal object ValueAxisLabelFormatter : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return value.toInt().toString()
    }
}
