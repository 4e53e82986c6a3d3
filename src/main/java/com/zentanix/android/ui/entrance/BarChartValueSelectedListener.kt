/*
 * Receives value-selection callbacks for a bar chart; on a selection it maps the entry's x and y
 * through the left-axis transformer, and clearing a selection does nothing.
 */
package com.zentanix.android.ui.entrance

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class BarChartValueSelectedListener(private val mChart: BarChart) : OnChartValueSelectedListener {


    override fun onValueSelected(e: Entry, h: Highlight) {

        val pos = mChart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(e.x, e.y)
    }

    override fun onNothingSelected() {

    }
}
