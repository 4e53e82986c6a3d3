// Stand-in for DashedCircularProgress (com.github.glomadrian.dashedcircularprogress.DashedCircularProgress).
package com.github.glomadrian.dashedcircularprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * A dashed ring behind its child views, the part given by the value (0 to 100) drawn in colour;
 * a new value is animated from the old one.
 */
public class DashedCircularProgress extends RelativeLayout {

    private static final float MAX = 100f;

    private float value = 0f;
    private float shown = 0f;
    private ValueAnimator animator;
    private final Paint externalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public DashedCircularProgress(Context context) {
        this(context, null);
    }

    public DashedCircularProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashedCircularProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());
        DashPathEffect dashes = new DashPathEffect(new float[]{2f * dp, 4f * dp}, 0f);
        externalPaint.setStyle(Paint.Style.STROKE);
        externalPaint.setStrokeWidth(12f * dp);
        // Colours, stroke and dashes are fixed here; the library reads its colours from layout
        // attributes.
        externalPaint.setColor(Color.rgb(220, 220, 220));
        externalPaint.setPathEffect(dashes);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(12f * dp);
        progressPaint.setColor(Color.rgb(76, 175, 80));
        progressPaint.setPathEffect(dashes);
    }

    /** The value shown, rounded to a whole number. */
    public int getValue() {
        return Math.round(value);
    }

    public void setValue(int value) {
        setValue((float) value);
    }

    public void setValue(float value) {
        this.value = Math.max(0f, Math.min(value, MAX));
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(shown, this.value);
        animator.setDuration(1000);
        animator.addUpdateListener(a -> {
            shown = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = externalPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, 0f, 360f, false, externalPaint);
        canvas.drawArc(oval, -90f, shown / MAX * 360f, false, progressPaint);
    }
}
