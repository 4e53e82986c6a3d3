// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.data.DataSet): a labelled list of entries with its style.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    protected List<T> mValues;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private IValueFormatter valueFormatter;
    private float valueTextSize = 17f;
    private int valueTextColor = Color.BLACK;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private float formSize = 8f;
    private float xMin, xMax, yMin, yMax;

    public DataSet(List<T> values, String label) {
        this.mValues = values == null ? new ArrayList<T>() : values;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
        calcMinMax();
    }

    /** A copy of this set with copies of its entries and the same style. */
    public abstract DataSet<T> copy();

    protected void copyStyleTo(DataSet<?> to) {
        to.colors = new ArrayList<>(colors);
        to.valueFormatter = valueFormatter;
        to.valueTextSize = valueTextSize;
        to.valueTextColor = valueTextColor;
        to.drawValues = drawValues;
        to.highlightEnabled = highlightEnabled;
        to.formSize = formSize;
    }

    protected List<T> copyValues() {
        List<T> copies = new ArrayList<>();
        for (T e : mValues) {
            @SuppressWarnings("unchecked")
            T c = (T) e.copy();
            copies.add(c);
        }
        return copies;
    }

    public List<T> getValues() {
        return mValues;
    }

    /** Recomputes the value ranges after entries were changed. */
    public void notifyDataSetChanged() {
        calcMinMax();
    }

    protected void calcMinMax() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (T e : mValues) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
        // An empty set gives 0 for all four here, while MPAndroidChart leaves them at their
        // extreme starting values.
        if (mValues.isEmpty()) {
            xMin = xMax = yMin = yMax = 0f;
        }
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public T getEntryForXValue(float x) {
        T nearest = null;
        for (T e : mValues) {
            if (nearest == null || Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) nearest = e;
        }
        return nearest;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    @Override
    public int getColor(int index) {
        // An empty colour list gives this default here, whereas MPAndroidChart's modulo by a size
        // of 0 throws.
        if (colors.isEmpty()) return Color.rgb(140, 234, 255);
        return colors.get(index % colors.size());
    }

    @Override
    public float getXMin() {
        return xMin;
    }

    @Override
    public float getXMax() {
        return xMax;
    }

    @Override
    public float getYMin() {
        return yMin;
    }

    @Override
    public float getYMax() {
        return yMax;
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    @Override
    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public void setValueTextSize(float size) {
        // MPAndroidChart converts this dp size to pixels when it is set, so its getter returns
        // pixels; this stub keeps the number as given.
        valueTextSize = size;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    @Override
    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    @Override
    public float getFormSize() {
        return formSize;
    }

    /** Size in dp of this set's form (the coloured square) in the legend. */
    public void setFormSize(float size) {
        formSize = size;
    }
}
