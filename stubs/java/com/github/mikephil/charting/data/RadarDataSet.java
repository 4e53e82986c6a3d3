// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.data.RadarDataSet).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

/**
 * The library's dataset inherits these radar settings from a shared base class.
 */
public class RadarDataSet extends DataSet<RadarEntry> implements IRadarDataSet {

    private Integer fillColor;
    private int fillAlpha = 85;
    private boolean drawFilled = false;
    private float lineWidth = 2.5f;
    private boolean drawHighlightCircle = false;
    private boolean drawHighlightIndicators = true;

    public RadarDataSet(List<RadarEntry> values, String label) {
        super(values, label);
    }

    @Override
    public DataSet<RadarEntry> copy() {
        RadarDataSet copy = new RadarDataSet(copyValues(), getLabel());
        copyStyleTo(copy);
        copy.fillColor = fillColor;
        copy.fillAlpha = fillAlpha;
        copy.drawFilled = drawFilled;
        copy.lineWidth = lineWidth;
        copy.drawHighlightCircle = drawHighlightCircle;
        copy.drawHighlightIndicators = drawHighlightIndicators;
        return copy;
    }

    /** The fill colour; the line colour until one is set. */
    @Override
    public int getFillColor() {
        // Falls back to the first line colour while unset; the library instead starts from a fixed
        // default fill colour.
        return fillColor != null ? fillColor : getColor(0);
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    @Override
    public int getFillAlpha() {
        return fillAlpha;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    /** Outline width in dp, kept between 0.2 and 10. */
    public void setLineWidth(float width) {
        // The stub keeps the width in dp, while the library converts it to pixels.
        lineWidth = Math.max(0.2f, Math.min(width, 10f));
    }

    @Override
    public boolean isDrawHighlightCircleEnabled() {
        return drawHighlightCircle;
    }

    public void setDrawHighlightCircleEnabled(boolean enabled) {
        drawHighlightCircle = enabled;
    }

    @Override
    public boolean isDrawHighlightIndicators() {
        return drawHighlightIndicators;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        drawHighlightIndicators = enabled;
    }
}
