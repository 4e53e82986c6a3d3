/*
 * Chart value formatter that labels each point with a value looked up by the point's x, rounded to
 * an integer and turned into a string key. That value is multiplied by the shared scale in ref and
 * rounded up. A result of zero gives an empty label.
 */
package com.zentanix.android.ui.wordlearn

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.roundToInt

class RightPresentValueFormatter(
        private val map: HashMap<String, Float>,
        private val ref: Ref.IntRef
) : IValueFormatter {
    override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
        // entry must be non-null; the map key is x rounded, as a string.
        val presentValue = map[entry!!.x.roundToInt().toString()] ?: 0.0f
        // Example: stored 0.25 with scale 10 gives ceil(2.5) = 3; a missing key uses 0, which
        // gives an empty label.
        val formatterValue = ceil(ref.element * presentValue).toInt()
        val present = ceil(presentValue * ref.element).toInt()
        return if (formatterValue == 0) {
            ""
        } else {
            present.toString()
        }
    }
}
