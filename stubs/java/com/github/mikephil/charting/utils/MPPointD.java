// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.utils.MPPointD): a point in chart values or pixels.
package com.github.mikephil.charting.utils;

public class MPPointD {

    public double x;
    public double y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "MPPointD, x: " + x + ", y: " + y;
    }
}
