/*
 * Axis formatter that truncates each axis value to an integer and multiplies it by ref, read at
 * each call; 2.7 with scale 50 shows 100.
 */
package com.zentanix.android.ui.wordlearn

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

import kotlin.jvm.internal.Ref

class ScaledValueFormatter(
        private val ref: Ref.IntRef
) : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return (value.toInt() * ref.element).toString()
    }
}
