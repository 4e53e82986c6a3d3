// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.data.PieDataSet).
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    private float sliceSpace = 0f;
    private float selectionShift = 18f;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    @Override
    public DataSet<PieEntry> copy() {
        PieDataSet copy = new PieDataSet(copyValues(), getLabel());
        copyStyleTo(copy);
        copy.sliceSpace = sliceSpace;
        copy.selectionShift = selectionShift;
        return copy;
    }

    /** Gap in dp left between neighbouring slices. */
    public void setSliceSpace(float space) {
        sliceSpace = Math.max(0f, Math.min(space, 20f));
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /** How far in dp a selected slice moves out of the pie. */
    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public float getSelectionShift() {
        return selectionShift;
    }
}
