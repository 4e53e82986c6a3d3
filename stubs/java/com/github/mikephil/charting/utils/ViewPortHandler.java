// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.utils.ViewPortHandler): the chart's content area and zoom.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Holds the area the data is drawn in and the current zoom (scale and translation) of a bar chart. */
public class ViewPortHandler {

    private final RectF contentRect = new RectF();
    private float scaleX = 1f;
    private float scaleY = 1f;
    /** Translation of the zoomed content in pixels, always <= 0 (content moved left / up). */
    private float transX = 0f;
    private float transY = 0f;

    public void restrainViewPort(float left, float top, float right, float bottom, float width, float height) {
        contentRect.set(left, top, Math.max(left + 1f, width - right), Math.max(top + 1f, height - bottom));
        limitTranslation();
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getTransX() {
        return transX;
    }

    public float getTransY() {
        return transY;
    }

    /** Zooms by the given factors around the pixel point (px, py); scale never goes below 1. */
    public void zoom(float factorX, float factorY, float px, float py) {
        float newScaleX = Math.max(1f, Math.min(scaleX * factorX, 20f));
        float newScaleY = Math.max(1f, Math.min(scaleY * factorY, 20f));
        // keep the value under (px, py) in place
        float relX = px - contentRect.left;
        float relY = py - contentRect.top;
        transX = relX - (relX - transX) * (newScaleX / scaleX);
        transY = relY - (relY - transY) * (newScaleY / scaleY);
        scaleX = newScaleX;
        scaleY = newScaleY;
        limitTranslation();
    }

    public void translate(float dX, float dY) {
        transX += dX;
        transY += dY;
        limitTranslation();
    }

    public boolean isZoomed() {
        return scaleX > 1f || scaleY > 1f;
    }

    private void limitTranslation() {
        float maxTransX = contentRect.width() * (scaleX - 1f);
        float maxTransY = contentRect.height() * (scaleY - 1f);
        transX = Math.min(0f, Math.max(-maxTransX, transX));
        transY = Math.min(0f, Math.max(-maxTransY, transY));
    }
}
