// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.charts.PieRadarChartBase): round charts that turn by touch.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;

/** A chart drawn around a centre, starting at the rotation angle, which a drag turns when enabled. */
public abstract class PieRadarChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    /** Degrees, clockwise from three o'clock, where the first slice or spoke starts. */
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    protected final PointF mCenter = new PointF();
    protected float mRadius;

    public PieRadarChartBase(Context context) {
        super(context);
        init();
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mChartTouchListener = new RotationTouchListener(this);
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = ((angle % 360f) + 360f) % 360f;
        // MPAndroidChart's setter only stores the angle and leaves redrawing to the caller; this
        // stub also invalidates the view.
        invalidate();
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Places the centre in the middle of the area and returns the room around it. */
    protected void layoutCircle(RectF area, float reserve) {
        mCenter.set(area.centerX(), area.centerY());
        mRadius = Math.max(1f, Math.min(area.width(), area.height()) / 2f - reserve);
    }

    /** Angle in degrees of the point (x, y) around the centre, clockwise from three o'clock. */
    protected float angleForPoint(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - mCenter.y, x - mCenter.x));
        return (float) ((angle + 360.0) % 360.0);
    }

    protected float distanceToCenter(float x, float y) {
        return (float) Math.hypot(x - mCenter.x, y - mCenter.y);
    }

    private final class RotationTouchListener extends ChartTouchListener<PieRadarChartBase<T>> {

        private float startAngle;
        private float downX;
        private float downY;

        RotationTouchListener(PieRadarChartBase<T> chart) {
            super(chart);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mGestureDetector.onTouchEvent(event);
            if (!rotationEnabled) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) startAction(event);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) endAction(event);
                return true;
            }
            ViewParent parent = getParent();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastGesture = ChartGesture.NONE;
                    startAction(event);
                    downX = event.getX();
                    downY = event.getY();
                    startAngle = angleForPoint(downX, downY) - getRotationAngle();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mLastGesture != ChartGesture.ROTATE
                            && Math.hypot(event.getX() - downX, event.getY() - downY) > 8f * getResources().getDisplayMetrics().density) {
                        mLastGesture = ChartGesture.ROTATE;
                        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                    }
                    if (mLastGesture == ChartGesture.ROTATE) {
                        setRotationAngle(angleForPoint(event.getX(), event.getY()) - startAngle);
                    }
                    break;
                // In MPAndroidChart, drag deceleration is on by default and keeps the chart
                // turning after the finger lifts; this stub stops turning at once.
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
}
