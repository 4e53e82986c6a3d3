// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.data.BarDataSet).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Border colour always stays black and highlight alpha 120, since this stub has no setters for
 * them, unlike MPAndroidChart.
 */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private float barBorderWidth = 0f;
    private int barBorderColor = Color.BLACK;
    private int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    @Override
    public DataSet<BarEntry> copy() {
        BarDataSet copy = new BarDataSet(copyValues(), getLabel());
        copyStyleTo(copy);
        copy.barBorderWidth = barBorderWidth;
        copy.barBorderColor = barBorderColor;
        copy.highLightAlpha = highLightAlpha;
        return copy;
    }

    @Override
    public float getBarBorderWidth() {
        return barBorderWidth;
    }

    /** Width in dp of the outline drawn around each bar; 0 draws none. */
    public void setBarBorderWidth(float width) {
        barBorderWidth = width;
    }

    @Override
    public int getBarBorderColor() {
        return barBorderColor;
    }

    @Override
    public int getHighLightAlpha() {
        return highLightAlpha;
    }
}
