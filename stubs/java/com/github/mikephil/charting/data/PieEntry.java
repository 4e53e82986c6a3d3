// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.data.PieEntry): one pie slice.
package com.github.mikephil.charting.data;

/** A slice: its value (kept as y) and the label drawn on it. */
public class PieEntry extends Entry {

    private String label;

    public PieEntry(float value) {
        super(0f, value);
    }

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public PieEntry copy() {
        PieEntry e = new PieEntry(getY(), label);
        e.setData(getData());
        return e;
    }
}
