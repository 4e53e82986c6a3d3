// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.charts.PieChart).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * Slices sized by their share of the total, with an optional hole and text in the centre. Values
 * are drawn on the slices (as percentages when asked), and a tapped slice moves out of the pie.
 */
public class PieChart extends PieRadarChartBase<PieData> {

    private boolean usePercentValues = false;
    private boolean drawEntryLabels = true;
    private boolean drawHole = true;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private int transparentCircleAlpha = 100;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private final TextPaint centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Draws each value as its percentage of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /** Draws each slice's label (PieEntry label) under its value. */
    public void setDrawSliceText(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** Radius of the hole in percent of the pie's radius. */
    public float getHoleRadius() {
        return holeRadiusPercent;
    }

    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /** Radius of the half-transparent ring around the hole, in percent of the pie's radius. */
    public float getTransparentCircleRadius() {
        return transparentCircleRadiusPercent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected List<LegendEntry> legendEntries() {
        List<LegendEntry> entries = new ArrayList<>();
        if (mData == null) return entries;
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            entries.add(new LegendEntry(set.getEntryForIndex(i).getLabel(), set.getColor(i)));
        }
        return entries;
    }

    /** Sweep in degrees of each slice, before animation. */
    private float[] sliceAngles() {
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float[] angles = new float[set.getEntryCount()];
        for (int i = 0; i < angles.length; i++) {
            angles[i] = sum == 0f ? 0f : Math.abs(set.getEntryForIndex(i).getValue()) / sum * 360f;
        }
        return angles;
    }

    /** The slice under the touch, or null outside the pie. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || distanceToCenter(x, y) > mRadius) return null;
        float angle = ((angleForPoint(x, y) - getRotationAngle()) % 360f + 360f) % 360f;
        float[] angles = sliceAngles();
        float start = 0f;
        for (int i = 0; i < angles.length; i++) {
            if (angles[i] > 0f && angle >= start && angle < start + angles[i]) {
                return new Highlight(i, mData.getDataSet().getEntryForIndex(i).getValue(), 0);
            }
            start += angles[i];
        }
        return null;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        PieDataSet set = mData.getDataSet();
        float shift = dp(set.getSelectionShift());
        layoutCircle(area, shift);
        float[] angles = sliceAngles();
        float sum = mData.getYValueSum();

        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        float start = getRotationAngle();
        RectF oval = new RectF();
        float[] midAngles = new float[angles.length];
        for (int i = 0; i < angles.length; i++) {
            float sweep = angles[i] * mPhaseY;
            midAngles[i] = start + sweep / 2f;
            if (sweep > 0f) {
                float cx = mCenter.x;
                float cy = mCenter.y;
                if (set.isHighlightEnabled() && isHighlighted(0, i)) {
                    double mid = Math.toRadians(midAngles[i]);
                    cx += (float) (Math.cos(mid) * shift);
                    cy += (float) (Math.sin(mid) * shift);
                }
                oval.set(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius);
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getColor(i));
                canvas.drawArc(oval, start, sweep, true, mRenderPaint);
            }
            start += sweep;
        }
        // gaps between the slices and the hole are cut out of the drawn slices
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (set.getSliceSpace() > 0f && angles.length > 1) {
            clearPaint.setStyle(Paint.Style.STROKE);
            clearPaint.setStrokeWidth(dp(set.getSliceSpace()));
            float edge = getRotationAngle();
            for (float a : angles) {
                double rad = Math.toRadians(edge);
                canvas.drawLine(mCenter.x, mCenter.y, mCenter.x + (float) Math.cos(rad) * (mRadius + shift),
                        mCenter.y + (float) Math.sin(rad) * (mRadius + shift), clearPaint);
                edge += a * mPhaseY;
            }
        }
        float holeRadius = mRadius * holeRadiusPercent / 100f;
        if (drawHole) {
            clearPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(mCenter.x, mCenter.y, holeRadius, clearPaint);
        }
        canvas.restoreToCount(layer);
        if (drawHole) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            float ring = mRadius * transparentCircleRadiusPercent / 100f;
            if (ring > holeRadius) {
                mRenderPaint.setColor(Color.argb(transparentCircleAlpha, 255, 255, 255));
                canvas.drawCircle(mCenter.x, mCenter.y, ring, mRenderPaint);
            }
            mRenderPaint.setColor(Color.WHITE);
            canvas.drawCircle(mCenter.x, mCenter.y, holeRadius, mRenderPaint);
        }

        drawSliceValues(canvas, set, sum, midAngles, drawHole ? holeRadius : 0f);
        // Centre text is drawn only when the hole is drawn and is sized to fit it. The library
        // also draws centre text without a hole, fitting it to the whole pie.
        if (drawHole && drawCenterText && centerText.length() > 0) {
            drawCenterText(canvas, holeRadius);
        }
    }

    private void drawSliceValues(Canvas canvas, PieDataSet set, float sum, float[] midAngles, float holeRadius) {
        boolean values = set.isDrawValuesEnabled();
        if (!values && !drawEntryLabels) return;
        applyValueTextStyle(set);
        float textRadius = holeRadius > 0f ? (mRadius + holeRadius) / 2f : mRadius * 0.7f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            if (e.getValue() == 0f) continue;
            double rad = Math.toRadians(midAngles[i]);
            float x = mCenter.x + (float) Math.cos(rad) * textRadius;
            float y = mCenter.y + (float) Math.sin(rad) * textRadius;
            float lineHeight = mTextPaint.getFontSpacing();
            if (values) {
                float value = usePercentValues && sum != 0f ? Math.abs(e.getValue()) / sum * 100f : e.getValue();
                canvas.drawText(formatValue(set, value, e, 0), x, y + lineHeight / 3f, mTextPaint);
                y += lineHeight;
            }
            if (drawEntryLabels && e.getLabel() != null) {
                // Slice labels are drawn in the data set's value text colour and size. The library
                // styles them separately (entry label colour and text size, white by default), not
                // with the value style.
                canvas.drawText(e.getLabel(), x, y + lineHeight / 3f, mTextPaint);
            }
        }
    }

    private void drawCenterText(Canvas canvas, float holeRadius) {
        centerTextPaint.setTextSize(dp(12f));
        centerTextPaint.setColor(Color.BLACK);
        int width = Math.max(1, (int) (holeRadius * 2f * 0.9f));
        // "\r\n" in the text breaks the line like "\n"
        String text = centerText.toString().replace("\r\n", "\n");
        StaticLayout layout = new StaticLayout(text, centerTextPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        canvas.save();
        canvas.translate(mCenter.x - width / 2f, mCenter.y - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
