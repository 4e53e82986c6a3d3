// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.charts.Chart): base of the chart views.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws its data on its canvas: the "no data" text until data is set, then the chart itself, the
 * description and the legend. Taps select values and are reported to the listeners.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    private Description description = new Description();
    private Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private OnChartValueSelectedListener selectionListener;
    private OnChartGestureListener gestureListener;
    private boolean highlightPerTap = true;
    protected Highlight[] mIndicesToHighlight;
    /** Extra room in dp around the chart: left, top, right, bottom. */
    private final float[] extraOffsets = new float[4];
    protected ChartTouchListener<?> mChartTouchListener;

    /** Animation progress, 0 to 1, of the x direction (how much is drawn) and the y direction (value size). */
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    private ValueAnimator animatorX;
    private ValueAnimator animatorY;

    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final DecimalFormat DEFAULT_VALUE_FORMAT = new DecimalFormat("###,###,##0.#");

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    // ---- data ----

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    protected boolean hasNoData() {
        return mData == null || mData.getEntryCount() == 0;
    }

    // ---- parts ----

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Extra room in dp kept free on each side. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    /** The area left for the chart: the view less the extra offsets and the legend's room. */
    protected RectF getChartArea() {
        float left = dp(extraOffsets[0]);
        float top = dp(extraOffsets[1]);
        float right = getWidth() - dp(extraOffsets[2]);
        float bottom = getHeight() - dp(extraOffsets[3]);
        if (legend.isEnabled() && !legend.isDrawInsideEnabled() && !legendEntries().isEmpty()) {
            float h = legendHeight();
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) top += h;
            else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) bottom -= h;
        }
        return new RectF(left, top, Math.max(left + 1f, right), Math.max(top + 1f, bottom));
    }

    // ---- listeners and highlighting ----

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        selectionListener = l;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return gestureListener;
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        gestureListener = l;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTap;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    /** The value under the touched pixel, or null where there is none. */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Selects the given values without telling the listener; null clears the selection. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /** Selects one value (null clears) and, if asked, tells the value-selected listener. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high != null && mData != null) {
            e = mData.getEntryForHighlight(high);
        }
        if (e == null) high = null;
        mIndicesToHighlight = high == null ? null : new Highlight[]{high};
        if (callListener && selectionListener != null) {
            if (high == null) selectionListener.onNothingSelected();
            else selectionListener.onValueSelected(e, high);
        }
        invalidate();
    }

    protected boolean isHighlighted(int dataSetIndex, float x) {
        if (mIndicesToHighlight == null) return false;
        for (Highlight h : mIndicesToHighlight) {
            if (h.getDataSetIndex() == dataSetIndex && h.getX() == x) return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mChartTouchListener == null || mData == null) return super.onTouchEvent(event);
        return mChartTouchListener.onTouch(this, event);
    }

    // ---- animation ----

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        if (animatorX != null) animatorX.cancel();
        animatorX = ValueAnimator.ofFloat(0f, 1f);
        animatorX.setDuration(durationMillis);
        animatorX.setInterpolator(easing);
        animatorX.addUpdateListener(a -> {
            mPhaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        mPhaseX = 0f;
        animatorX.start();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        if (animatorY != null) animatorY.cancel();
        animatorY = ValueAnimator.ofFloat(0f, 1f);
        animatorY.setDuration(durationMillis);
        animatorY.setInterpolator(easing);
        animatorY.addUpdateListener(a -> {
            mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        mPhaseY = 0f;
        animatorY.start();
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption easing) {
        animateX(durationMillisX, easing);
        animateY(durationMillisY, easing);
    }

    // ---- drawing ----

    /** Draws the data inside the chart area. */
    protected abstract void drawChart(Canvas canvas, RectF area);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasNoData()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                mTextPaint.setTextSize(dp(12f));
                mTextPaint.setColor(Color.rgb(247, 189, 51));
                mTextPaint.setTypeface(null);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        RectF area = getChartArea();
        drawChart(canvas, area);
        drawDescription(canvas, area);
        drawLegend(canvas, area);
    }

    /** The text of a drawn value: by the set's formatter, else the number with at most one decimal. */
    protected String formatValue(IDataSet<?> set, float value, Entry entry, int dataSetIndex) {
        if (set.getValueFormatter() != null) {
            return set.getValueFormatter().getFormattedValue(value, entry, dataSetIndex, null);
        }
        // With no formatter on the data set, this stub always prints at most one decimal. The
        // library instead gives each data set without a formatter a default formatter whose number
        // of decimals follows the range of the data.
        return DEFAULT_VALUE_FORMAT.format(value);
    }

    protected void applyValueTextStyle(IDataSet<?> set) {
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setColor(set.getValueTextColor());
        // The typeface is always cleared here, so any value typeface set on the data set is
        // ignored. The library draws values in the data set's value typeface.
        mTextPaint.setTypeface(null);
    }

    private void drawDescription(Canvas canvas, RectF area) {
        String text = description.getText();
        if (!description.isEnabled() || text == null || text.isEmpty()) return;
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        mTextPaint.setTextSize(dp(description.getTextSize()));
        mTextPaint.setColor(description.getTextColor());
        mTextPaint.setTypeface(description.getTypeface());
        // The description is always drawn right-aligned, 5 dp in from the chart area's
        // bottom-right corner. Any position, x/y offset or text alignment set on the Description
        // is ignored, whereas the library honours them.
        canvas.drawText(text, area.right - dp(5f), area.bottom - dp(5f), mTextPaint);
    }

    // ---- legend ----

    /** One legend entry: a colour and the label drawn after it. */
    protected static final class LegendEntry {
        final String label;
        final int color;

        LegendEntry(String label, int color) {
            this.label = label;
            this.color = color;
        }
    }

    /** A data set's label and first colour per data set; a pie lists its slices instead. */
    protected List<LegendEntry> legendEntries() {
        List<LegendEntry> entries = new ArrayList<>();
        if (mData == null) return entries;
        for (IDataSet<?> set : mData.getDataSets()) {
            // Each data set gets exactly one entry in its first colour. The library adds one entry
            // per colour for a set with several colours, putting the set's label only on the last
            // of them.
            entries.add(new LegendEntry(set.getLabel(), set.getColor(0)));
        }
        return entries;
    }

    private float legendHeight() {
        float lineHeight = Math.max(dp(legend.getTextSize()), dp(legend.getFormSize())) * 1.4f;
        int lines = legend.getOrientation() == Legend.LegendOrientation.VERTICAL ? legendEntries().size() : 1;
        return lines * lineHeight + dp(4f);
    }

    private void drawLegend(Canvas canvas, RectF area) {
        List<LegendEntry> entries = legendEntries();
        if (!legend.isEnabled() || entries.isEmpty()) return;
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTextSize(dp(legend.getTextSize()));
        mTextPaint.setColor(legend.getTextColor());
        mTextPaint.setTypeface(legend.getTypeface());
        float formSize = legend.getForm() == Legend.LegendForm.NONE ? 0f : dp(legend.getFormSize());
        float formToText = formSize > 0f ? dp(5f) : 0f;
        float space = dp(legend.getXEntrySpace());
        float lineHeight = Math.max(dp(legend.getTextSize()), formSize) * 1.4f;
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        if (legend.getDirection() == Legend.LegendDirection.RIGHT_TO_LEFT) {
            List<LegendEntry> reversed = new ArrayList<>(entries);
            java.util.Collections.reverse(reversed);
            entries = reversed;
        }
        float[] widths = new float[entries.size()];
        float rowWidth = 0f;
        float maxWidth = 0f;
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).label == null ? "" : entries.get(i).label;
            widths[i] = formSize + formToText + mTextPaint.measureText(label);
            rowWidth += widths[i] + (i > 0 ? space : 0f);
            maxWidth = Math.max(maxWidth, widths[i]);
        }
        float blockWidth = vertical ? maxWidth : rowWidth;
        float blockHeight = vertical ? lineHeight * entries.size() : lineHeight;
        float left;
        switch (legend.getHorizontalAlignment()) {
            case CENTER: left = (getWidth() - blockWidth) / 2f; break;
            case RIGHT: left = getWidth() - blockWidth - dp(5f); break;
            default: left = dp(5f);
        }
        float top;
        boolean inside = legend.isDrawInsideEnabled();
        switch (legend.getVerticalAlignment()) {
            case TOP: top = inside ? area.top : area.top - blockHeight - dp(2f); break;
            case CENTER: top = (getHeight() - blockHeight) / 2f; break;
            default: top = inside ? area.bottom - blockHeight : area.bottom + dp(2f);
        }
        float x = left;
        float y = top;
        for (int i = 0; i < entries.size(); i++) {
            LegendEntry e = entries.get(i);
            float centerY = y + lineHeight / 2f;
            if (formSize > 0f) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(e.color);
                // Every form other than NONE is drawn as a filled square. The library draws CIRCLE
                // and LINE forms as circles and lines.
                canvas.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, mRenderPaint);
            }
            if (e.label != null) {
                canvas.drawText(e.label, x + formSize + formToText, centerY + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
            if (vertical) {
                y += lineHeight;
            } else {
                x += widths[i] + space;
            }
        }
    }
}
