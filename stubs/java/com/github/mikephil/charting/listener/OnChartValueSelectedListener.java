// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.listener.OnChartValueSelectedListener).
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    /** A tap selected the entry e. */
    void onValueSelected(Entry e, Highlight h);

    /** A tap selected nothing, or cleared the selection. */
    void onNothingSelected();
}
