// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.data.RadarEntry): one corner of a radar polygon.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {

    public RadarEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }

    @Override
    public RadarEntry copy() {
        RadarEntry e = new RadarEntry(getY());
        e.setData(getData());
        return e;
    }
}
