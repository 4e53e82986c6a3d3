/*
 * Names the x positions of one province's bar chart. Positions 1 to 8 map to the category fields
 * in the bar order and show the text before the first "-"; any other position gets an empty label.
 */
package com.zentanix.android.ui.entrance

import android.text.TextUtils

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.zentanix.android.data.api.model.EntranceWordByProvince

class XAxisLabelFormatter(private val item: EntranceWordByProvince) : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, xAxis: AxisBase?): String {
        return when (value.toInt()) {
            1 -> item.concreteNoun.split("-")[0]
            2 -> item.abstractNoun.split("-")[0]
            3 -> item.verb.split("-")[0]
            4 -> item.advAdj.split("-")[0]
            5 -> item.geography.split("-")[0]
            // An empty or null grammar is labelled "0", while an empty or null adv at position 8
            // gets an empty label.
            6 -> if (TextUtils.isEmpty(item.grammar)) "0" else item.grammar!!.split("-")[0]
            7 -> item.numUnit.split("-")[0]
            8 -> item.adv?.split("-")?.get(0) ?: ""
            else -> ""
        }
    }
}
