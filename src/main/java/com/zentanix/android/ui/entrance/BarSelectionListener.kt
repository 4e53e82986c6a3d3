package com.zentanix.android.ui.entrance

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

/**
 * On selection, passes the selected entry's two values to the transformer that chart.getTransformer returns for the
 * left axis. Deselection does nothing.
 */
class BarSelectionListener(private val chart: BarChart) : OnChartValueSelectedListener {

    override fun onValueSelected(e: Entry, h: Highlight) {
        val set = chart.getTransformer(YAxis.AxisDependency.LEFT)
        set.getValuesByTouchPoint(e.x, e.y)
    }

    override fun onNothingSelected() {

    }
}
