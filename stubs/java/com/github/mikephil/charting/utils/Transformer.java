// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.utils.Transformer): maps chart values to pixels and back.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Maps between values (x range of the x axis, y range of one y axis) and pixels of the content area. */
public class Transformer {

    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float yChartMin, float deltaY) {
        xMin = xChartMin;
        xRange = deltaX == 0f ? 1f : deltaX;
        yMin = yChartMin;
        yRange = deltaY == 0f ? 1f : deltaY;
    }

    public float pixelX(float x) {
        RectF c = viewPortHandler.getContentRect();
        return c.left + viewPortHandler.getTransX() + (x - xMin) / xRange * c.width() * viewPortHandler.getScaleX();
    }

    public float pixelY(float y) {
        RectF c = viewPortHandler.getContentRect();
        float fromBottom = (y - yMin) / yRange * c.height() * viewPortHandler.getScaleY();
        return c.bottom - fromBottom - viewPortHandler.getTransY() - c.height() * (viewPortHandler.getScaleY() - 1f);
    }

    /** The values (x, y) shown at the touched pixel (x, y). */
    public MPPointD getValuesByTouchPoint(float x, float y) {
        RectF c = viewPortHandler.getContentRect();
        double valueX = xMin + (x - c.left - viewPortHandler.getTransX()) / (c.width() * viewPortHandler.getScaleX()) * xRange;
        float bottomOfScaled = c.bottom - viewPortHandler.getTransY() - c.height() * (viewPortHandler.getScaleY() - 1f);
        double valueY = yMin + (bottomOfScaled - y) / (c.height() * viewPortHandler.getScaleY()) * yRange;
        return new MPPointD(valueX, valueY);
    }
}
