// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.charts.RadarChart).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

/**
 * A web of spokes, one per entry, with rings at the y axis' label values; each data set is a
 * polygon whose corners sit on the spokes at their values.
 */
public class RadarChart extends PieRadarChartBase<RadarData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis(YAxis.AxisDependency.LEFT);
    private float webLineWidth = 2.5f;
    private float innerWebLineWidth = 1.5f;
    private int webColor = Color.rgb(122, 122, 122);
    private int innerWebColor = Color.rgb(122, 122, 122);
    private int webAlpha = 150;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    /** Width in dp of the spokes. */
    public void setWebLineWidth(float width) {
        webLineWidth = width;
    }

    /** Width in dp of the rings. */
    public void setWebLineWidthInner(float width) {
        innerWebLineWidth = width;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setWebColorInner(int color) {
        innerWebColor = color;
    }

    /** Alpha, 0 to 255, of spokes and rings. */
    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    private float sliceAngle() {
        return 360f / Math.max(1, mData.getMaxEntryCount());
    }

    /** The spoke nearest to the touch in the first data set. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        // MPAndroidChart's radar highlighter checks every data set at the touched index and picks
        // the one closest to the touch, while this stub only ever uses the first set.
        if (mData == null || mData.getDataSetCount() == 0 || distanceToCenter(x, y) > mRadius * 1.1f) return null;
        float angle = ((angleForPoint(x, y) - getRotationAngle()) % 360f + 360f) % 360f;
        int count = mData.getMaxEntryCount();
        int index = Math.round(angle / sliceAngle()) % Math.max(1, count);
        IRadarDataSet set = mData.getDataSetByIndex(0);
        if (index >= set.getEntryCount()) return null;
        return new Highlight(index, set.getEntryForIndex(index).getValue(), 0);
    }

    private float[] point(int index, float distance) {
        double rad = Math.toRadians(getRotationAngle() + sliceAngle() * index);
        return new float[]{mCenter.x + (float) Math.cos(rad) * distance, mCenter.y + (float) Math.sin(rad) * distance};
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        yAxis.calculate(mData.getYMin(), mData.getYMax());
        mTextPaint.setTextSize(dp(xAxis.getTextSize()));
        float labelRoom = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? mTextPaint.getFontSpacing() * 1.5f : dp(5f);
        layoutCircle(area, labelRoom);
        int count = mData.getMaxEntryCount();
        float range = yAxis.mAxisMaximum - yAxis.mAxisMinimum;

        Paint web = new Paint(Paint.ANTI_ALIAS_FLAG);
        web.setStyle(Paint.Style.STROKE);
        web.setStrokeWidth(dp(webLineWidth));
        web.setColor(webColor);
        web.setAlpha(webAlpha);
        for (int i = 0; i < count; i++) {
            float[] p = point(i, mRadius);
            canvas.drawLine(mCenter.x, mCenter.y, p[0], p[1], web);
        }
        web.setStrokeWidth(dp(innerWebLineWidth));
        web.setColor(innerWebColor);
        web.setAlpha(webAlpha);
        for (float level : yAxis.mEntries) {
            if (level <= yAxis.mAxisMinimum || range <= 0f) continue;
            float r = (level - yAxis.mAxisMinimum) / range * mRadius;
            Path ring = new Path();
            for (int i = 0; i < count; i++) {
                float[] p = point(i, r);
                if (i == 0) ring.moveTo(p[0], p[1]);
                else ring.lineTo(p[0], p[1]);
            }
            ring.close();
            canvas.drawPath(ring, web);
        }

        for (int d = 0; d < mData.getDataSetCount(); d++) {
            IRadarDataSet set = mData.getDataSetByIndex(d);
            if (set.getEntryCount() == 0) continue;
            Path polygon = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                float value = set.getEntryForIndex(i).getValue();
                float r = range <= 0f ? 0f : (value - yAxis.mAxisMinimum) / range * mRadius * mPhaseY;
                float[] p = point(i, Math.max(0f, r));
                if (i == 0) polygon.moveTo(p[0], p[1]);
                else polygon.lineTo(p[0], p[1]);
            }
            polygon.close();
            if (set.isDrawFilledEnabled()) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getFillColor());
                mRenderPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(polygon, mRenderPaint);
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(dp(set.getLineWidth()));
            mRenderPaint.setColor(set.getColor(0));
            canvas.drawPath(polygon, mRenderPaint);
            drawHighlights(canvas, set, d, range);
            if (set.isDrawValuesEnabled()) {
                applyValueTextStyle(set);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    RadarEntry e = set.getEntryForIndex(i);
                    float r = range <= 0f ? 0f : (e.getValue() - yAxis.mAxisMinimum) / range * mRadius * mPhaseY;
                    float[] p = point(i, Math.max(0f, r));
                    canvas.drawText(formatValue(set, e.getValue(), e, d), p[0], p[1] - dp(5f), mTextPaint);
                }
            }
        }

        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(dp(xAxis.getTextSize()));
            mTextPaint.setColor(xAxis.getTextColor());
            mTextPaint.setTypeface(xAxis.getTypeface());
            for (int i = 0; i < count; i++) {
                float[] p = point(i, mRadius + mTextPaint.getFontSpacing() * 0.75f);
                canvas.drawText(xAxis.getFormattedLabel(i), p[0], p[1] + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
        }
        if (yAxis.isEnabled() && yAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            mTextPaint.setTextSize(dp(yAxis.getTextSize()));
            mTextPaint.setColor(yAxis.getTextColor());
            mTextPaint.setTypeface(yAxis.getTypeface());
            for (float level : yAxis.mEntries) {
                float r = range <= 0f ? 0f : (level - yAxis.mAxisMinimum) / range * mRadius;
                float[] p = point(0, r);
                canvas.drawText(yAxis.getFormattedLabel(level), p[0] + dp(3f), p[1], mTextPaint);
            }
        }
    }

    private void drawHighlights(Canvas canvas, IRadarDataSet set, int dataSetIndex, float range) {
        if (!set.isHighlightEnabled() || mIndicesToHighlight == null) return;
        for (Highlight h : mIndicesToHighlight) {
            int index = (int) h.getX();
            if (h.getDataSetIndex() != dataSetIndex || index >= set.getEntryCount()) continue;
            float value = set.getEntryForIndex(index).getValue();
            float r = range <= 0f ? 0f : (value - yAxis.mAxisMinimum) / range * mRadius * mPhaseY;
            float[] p = point(index, Math.max(0f, r));
            // MPAndroidChart takes the highlight colour, line width and circle radii from the data
            // set, while this stub fixes them here.
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(dp(1f));
            mRenderPaint.setColor(Color.rgb(255, 187, 115));
            if (set.isDrawHighlightIndicators()) {
                // In MPAndroidChart the indicator lines run across the whole content area, not as
                // 20 dp crosses around the point.
                canvas.drawLine(p[0] - dp(10f), p[1], p[0] + dp(10f), p[1], mRenderPaint);
                canvas.drawLine(p[0], p[1] - dp(10f), p[0], p[1] + dp(10f), mRenderPaint);
            }
            if (set.isDrawHighlightCircleEnabled()) {
                canvas.drawCircle(p[0], p[1], dp(4f), mRenderPaint);
            }
        }
    }
}
