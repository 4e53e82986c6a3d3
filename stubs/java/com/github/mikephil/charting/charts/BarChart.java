// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.charts.BarChart).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bars at their x values, as high as their y values, against an x axis and a left and a right y
 * axis. Data sets with the same x overlap, the later one on top. Pinch zooms and, once zoomed, a
 * drag moves the view.
 */
public class BarChart extends Chart<BarData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Transformer leftTransformer = new Transformer(viewPortHandler);
    private final Transformer rightTransformer = new Transformer(viewPortHandler);
    private boolean pinchZoom = false;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean highlightPerDrag = true;
    private boolean highlightFullBar = false;
    private boolean drawGridBackground = false;
    private boolean drawBorders = false;
    private boolean drawBarShadow = false;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mChartTouchListener = new BarTouchListener(this);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? rightTransformer : leftTransformer;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleXEnabled && scaleYEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    /** With stacked bars, highlights the whole bar; the bars here are single, so it only keeps the setting. */
    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return highlightFullBar;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** Draws a grey bar over the full height behind each bar. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    // ---- touch ----

    /** The bar nearest to the touch in x; among overlapping sets, the one whose top is nearest. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        MPPointD value = leftTransformer.getValuesByTouchPoint(x, y);
        Highlight best = null;
        double bestDx = Double.MAX_VALUE;
        double bestDy = Double.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            BarEntry e = mData.getDataSetByIndex(i).getEntryForXValue((float) value.x);
            if (e == null) continue;
            double dx = Math.abs(e.getX() - value.x);
            double dy = Math.abs(e.getY() - value.y);
            if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                bestDx = dx;
                bestDy = dy;
                best = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return best;
    }

    /** The entry of the bar nearest to the touch, or null without data. */
    public Entry getEntryByTouchPoint(float x, float y) {
        Highlight h = getHighlightByTouchPoint(x, y);
        return h == null ? null : mData.getEntryForHighlight(h);
    }

    private final class BarTouchListener extends ChartTouchListener<BarChart> {

        private final ScaleGestureDetector scaleDetector;
        private MotionEvent current;
        private float lastX;
        private float lastY;
        private float downX;
        private float downY;
        private final int touchSlop;
        private boolean scaling;

        BarTouchListener(BarChart chart) {
            super(chart);
            touchSlop = ViewConfiguration.get(chart.getContext()).getScaledTouchSlop();
            scaleDetector = new ScaleGestureDetector(chart.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float fx;
                    float fy;
                    if (pinchZoom) {
                        fx = fy = detector.getScaleFactor();
                    } else {
                        fx = detector.getPreviousSpanX() > 0 ? detector.getCurrentSpanX() / detector.getPreviousSpanX() : 1f;
                        fy = detector.getPreviousSpanY() > 0 ? detector.getCurrentSpanY() / detector.getPreviousSpanY() : 1f;
                    }
                    if (!scaleXEnabled) fx = 1f;
                    if (!scaleYEnabled) fy = 1f;
                    viewPortHandler.zoom(fx, fy, detector.getFocusX(), detector.getFocusY());
                    mLastGesture = ChartGesture.PINCH_ZOOM;
                    OnChartGestureListener l = getOnChartGestureListener();
                    if (l != null) l.onChartScale(current, fx, fy);
                    invalidate();
                    return true;
                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            current = event;
            mGestureDetector.onTouchEvent(event);
            if (scaleXEnabled || scaleYEnabled) scaleDetector.onTouchEvent(event);
            ViewParent parent = getParent();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastGesture = ChartGesture.NONE;
                    startAction(event);
                    lastX = downX = event.getX();
                    lastY = downY = event.getY();
                    scaling = false;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    scaling = true;
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!scaling && event.getPointerCount() == 1) {
                        float dX = event.getX() - lastX;
                        float dY = event.getY() - lastY;
                        if (viewPortHandler.isZoomed()) {
                            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                            // Here a drag ends as soon as the finger lifts; by default the library
                            // keeps the chart gliding after release.
                            viewPortHandler.translate(dX, -dY);
                            mLastGesture = ChartGesture.DRAG;
                            OnChartGestureListener l = getOnChartGestureListener();
                            if (l != null) l.onChartTranslate(event, dX, dY);
                            invalidate();
                        } else if (highlightPerDrag
                                && Math.abs(event.getX() - downX) > touchSlop
                                && Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
                            // a sideways drag moves the selection along the bars
                            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                            mLastGesture = ChartGesture.DRAG;
                            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                            if (h != null && (mIndicesToHighlight == null || !h.equalTo(mIndicesToHighlight[0]))) {
                                highlightValue(h, true);
                            }
                        }
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                    endAction(event);
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    // ---- drawing ----

    private float labelHeight(AxisBase axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        return mTextPaint.getFontSpacing();
    }

    private float labelWidth(YAxis axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setTypeface(axis.getTypeface());
        float max = 0f;
        for (float v : axis.mEntries) max = Math.max(max, mTextPaint.measureText(axis.getFormattedLabel(v)));
        return max;
    }

    private static boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        float barWidth = mData.getBarWidth();
        xAxis.calculate(mData.getXMin() - barWidth / 2f, mData.getXMax() + barWidth / 2f);
        float yMin = Math.min(0f, mData.getYMin());
        float yMax = Math.max(0f, mData.getYMax());
        float space = (yMax - yMin) * 0.1f;
        // Both y axes get their range from the data of all sets together here; the library sizes
        // each axis only from the sets that depend on it.
        axisLeft.calculate(yMin, yMax + space);
        axisRight.calculate(yMin, yMax + space);

        float pad = dp(10f);
        float left = area.left + pad + (showsLabels(axisLeft) ? labelWidth(axisLeft) + dp(5f) : 0f);
        float right = getWidth() - area.right + pad + (showsLabels(axisRight) ? labelWidth(axisRight) + dp(5f) : 0f);
        float xLabels = showsLabels(xAxis) ? labelHeight(xAxis) + dp(5f) : 0f;
        float top = area.top + pad + (xAxis.getPosition() == XAxis.XAxisPosition.TOP ? xLabels : 0f);
        float bottom = getHeight() - area.bottom + pad + (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? xLabels : 0f);
        viewPortHandler.restrainViewPort(left, top, right, bottom, getWidth(), getHeight());
        RectF content = viewPortHandler.getContentRect();
        leftTransformer.prepareMatrixValuePx(xAxis.mAxisMinimum, xAxis.mAxisMaximum - xAxis.mAxisMinimum,
                axisLeft.mAxisMinimum, axisLeft.mAxisMaximum - axisLeft.mAxisMinimum);
        rightTransformer.prepareMatrixValuePx(xAxis.mAxisMinimum, xAxis.mAxisMaximum - xAxis.mAxisMinimum,
                axisRight.mAxisMinimum, axisRight.mAxisMaximum - axisRight.mAxisMinimum);

        if (drawGridBackground) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mRenderPaint);
        }
        drawGrid(canvas, content);

        canvas.save();
        canvas.clipRect(content);
        drawBars(canvas, barWidth);
        canvas.restore();
        drawValues(canvas, content);

        drawAxisLines(canvas, content);
        drawXLabels(canvas, content);
        drawYLabels(canvas, content, axisLeft, leftTransformer, true);
        drawYLabels(canvas, content, axisRight, rightTransformer, false);
        if (drawBorders) {
            linePaint.setColor(Color.BLACK);
            linePaint.setStrokeWidth(dp(1f));
            linePaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(content, linePaint);
        }
    }

    private void drawGrid(Canvas canvas, RectF content) {
        linePaint.setStyle(Paint.Style.STROKE);
        // Grid lines are always 1 dp wide here, and any grid line width set on an axis is ignored;
        // the library uses that width.
        linePaint.setStrokeWidth(dp(1f));
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            linePaint.setColor(xAxis.getGridColor());
            linePaint.setPathEffect(xAxis.getGridDashPathEffect());
            for (float v : xAxis.mEntries) {
                float px = leftTransformer.pixelX(v);
                if (px < content.left || px > content.right) continue;
                Path p = new Path();
                p.moveTo(px, content.top);
                p.lineTo(px, content.bottom);
                canvas.drawPath(p, linePaint);
            }
        }
        YAxis[] axes = {axisLeft, axisRight};
        Transformer[] transformers = {leftTransformer, rightTransformer};
        for (int i = 0; i < 2; i++) {
            YAxis axis = axes[i];
            if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) continue;
            linePaint.setColor(axis.getGridColor());
            linePaint.setPathEffect(axis.getGridDashPathEffect());
            for (float v : axis.mEntries) {
                float py = transformers[i].pixelY(v);
                if (py < content.top || py > content.bottom) continue;
                Path p = new Path();
                p.moveTo(content.left, py);
                p.lineTo(content.right, py);
                canvas.drawPath(p, linePaint);
            }
        }
        linePaint.setPathEffect(null);
    }

    private void drawBars(Canvas canvas, float barWidth) {
        for (int d = 0; d < mData.getDataSetCount(); d++) {
            IBarDataSet set = mData.getDataSetByIndex(d);
            int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            for (int i = 0; i < count; i++) {
                BarEntry e = set.getEntryForIndex(i);
                // Every set is placed with the left transformer here, whatever its axis
                // dependency; the library uses the transformer of the axis that the set depends
                // on.
                float l = leftTransformer.pixelX(e.getX() - barWidth / 2f);
                float r = leftTransformer.pixelX(e.getX() + barWidth / 2f);
                float top = leftTransformer.pixelY(e.getY() * mPhaseY);
                float base = leftTransformer.pixelY(0f);
                RectF bar = new RectF(l, Math.min(top, base), r, Math.max(top, base));
                if (drawBarShadow) {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    mRenderPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(l, viewPortHandler.getContentRect().top, r, viewPortHandler.getContentRect().bottom, mRenderPaint);
                }
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getColor(i));
                canvas.drawRect(bar, mRenderPaint);
                if (set.getBarBorderWidth() > 0f) {
                    mRenderPaint.setStyle(Paint.Style.STROKE);
                    mRenderPaint.setStrokeWidth(dp(set.getBarBorderWidth()));
                    mRenderPaint.setColor(set.getBarBorderColor());
                    canvas.drawRect(bar, mRenderPaint);
                }
                if (set.isHighlightEnabled() && isHighlighted(d, e.getX())) {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    // The highlight is always black here, at the set's highlight alpha; the
                    // library uses the set's highlight colour.
                    mRenderPaint.setColor(Color.argb(set.getHighLightAlpha(), 0, 0, 0));
                    canvas.drawRect(bar, mRenderPaint);
                }
            }
        }
    }

    private void drawValues(Canvas canvas, RectF content) {
        for (int d = 0; d < mData.getDataSetCount(); d++) {
            IBarDataSet set = mData.getDataSetByIndex(d);
            if (!set.isDrawValuesEnabled()) continue;
            applyValueTextStyle(set);
            int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            for (int i = 0; i < count; i++) {
                BarEntry e = set.getEntryForIndex(i);
                float px = leftTransformer.pixelX(e.getX());
                if (px < content.left || px > content.right) continue;
                String text = formatValue(set, e.getY(), e, d);
                float top = leftTransformer.pixelY(e.getY() * mPhaseY);
                float y = e.getY() >= 0 ? top - dp(4.5f) : top + mTextPaint.getTextSize() + dp(4.5f);
                canvas.drawText(text, px, y, mTextPaint);
            }
        }
    }

    private void drawAxisLines(Canvas canvas, RectF content) {
        linePaint.setStyle(Paint.Style.STROKE);
        // Axis lines are always 1 dp wide here, and the axis line width of each axis is ignored,
        // unlike in the library.
        linePaint.setStrokeWidth(dp(1f));
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            linePaint.setColor(xAxis.getAxisLineColor());
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
            // The fill is always white and the arrow always on the left in this stub; BubbleView
            // takes the arrow direction and fill colour from its layout attributes.
            canvas.drawLine(content.left, y, content.right, y, linePaint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            linePaint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, linePaint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            linePaint.setColor(axisRight.getAxisLineColor());
            canvas.drawLine(content.right, content.top, content.right, content.bottom, linePaint);
        }
    }

    private void drawXLabels(Canvas canvas, RectF content) {
        if (!showsLabels(xAxis)) return;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(xAxis.getTextSize()));
        mTextPaint.setColor(xAxis.getTextColor());
        mTextPaint.setTypeface(xAxis.getTypeface());
        // Only BOTTOM is told apart here: every other position keeps no room for labels and draws
        // them above the content, while the library places inside and both-sided labels in their
        // own ways.
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float y = bottom ? content.bottom + dp(5f) + mTextPaint.getTextSize() : content.top - dp(5f);
        for (float v : xAxis.mEntries) {
            float px = leftTransformer.pixelX(v);
            if (px < content.left - 1f || px > content.right + 1f) continue;
            canvas.drawText(xAxis.getFormattedLabel(v), px, y, mTextPaint);
        }
    }

    private void drawYLabels(Canvas canvas, RectF content, YAxis axis, Transformer transformer, boolean left) {
        if (!showsLabels(axis)) return;
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTypeface(axis.getTypeface());
        // Y labels always sit outside the content in this stub; the library can also draw them
        // inside, according to the axis label position.
        float x = left ? content.left - dp(5f) : content.right + dp(5f);
        for (float v : axis.mEntries) {
            float py = transformer.pixelY(v);
            if (py < content.top - 1f || py > content.bottom + 1f) continue;
            canvas.drawText(axis.getFormattedLabel(v), x, py + mTextPaint.getTextSize() / 3f, mTextPaint);
        }
    }
}
