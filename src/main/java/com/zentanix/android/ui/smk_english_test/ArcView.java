/*
 * Draws two facing half-circle gauges inside the largest square centred in the view. Each side
 * gets a full background track first, then a filled arc whose length is its progress fraction of
 * 180 degrees. onMeasure sets the square's edges in the content fields that every draw helper
 * reads, so the drawing geometry depends on measuring having run. setProgress stores new fractions
 * and invalidates. onDraw either paints the final state at once or, while animating, scales both
 * fractions by the steps counted so far and reposts itself every 10 ms until one second's worth of
 * steps is reached.
 */
package com.zentanix.android.ui.smk_english_test;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class ArcView extends View {
    /**
     * Fraction of the left half circle to fill; 1.0 sweeps the full 180 degrees, so the default
     * 0.8 gives 144 degrees.
     */
    private float leftProgress = 0.8f;

    /**
     * Same for the right half; the default 0.6 gives 108 degrees.
     */
    private float rightProgress = 0.6f;

    /**
     * Pixels between each edge of the content square and the arc's bounding oval. The stroke is
     * drawn centred on the path, so it reaches half of strokeWidth beyond the oval into this
     * margin.
     */
    private int arcInset = 100;

    /**
     * Edges of the centred square, written by onMeasure; every arc rectangle is built from these
     * four values.
     */
    private int contentLeft = 0;
    private int contentRight = 0;
    private int contentTop = 0;
    private int contentBottom = 0;

    //两端弧形的也距离
    private int strokeGap = 20;

    private int strokeWidth = 60;

    /**
     * onDraw multiplies this by 1000 to get the step limit in milliseconds.
     */
    private int animationSeconds = 1;
    private Boolean animated = true;
    /**
     * Milliseconds of animation counted so far. It rises by 10 on each animated draw, and nothing
     * in this class resets it, so once it reaches the limit, later redraws (including those from
     * setProgress) show the final arcs without animating.
     */
    private int animationStep;
    private int measuredHeight;
    private int spare;
    private int measuredWidth;

    private Canvas canvas;

    public ArcView(Context context) {
        super(context);
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ArcView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Takes the two fractions, where 1.0 means a full half circle, and asks for a redraw.
     */
    public void setProgress(float left,float right){
        this.leftProgress = left;
        this.rightProgress = right;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


         if (!animated) {
            drawFrame(canvas);
        } else {
            this.canvas = canvas;
            // grow both arcs step by step, redrawing every 10 ms until the duration has passed
            int stepperLenght = animationSeconds * 1000;
            int step = animationStep;
            if (step < stepperLenght) {
                // Example: at step 250 of 1000, progress is 0.25, so the right arc sweeps -180 ×
                // 0.6 × 0.25 = -27 degrees and the left arc 180 × 0.8 × 0.25 = 36 degrees.
                float progress = (float) step / stepperLenght;
                drawTrack(canvas);
                drawRightArc(canvas, rightProgress * progress);
                drawLeftArc(canvas, leftProgress * progress);
                // Counts drawn frames, not clock time: 10 is added per draw whatever the real
                // delay was, so 100 frames finish the animation and slow frames stretch it.
                animationStep += 10;
                // Posting the task with a delay, rather than invalidating here, spaces the frames
                // about 10 ms apart.
                this.getHandler().postDelayed(invalidateTask, 10);
            } else {
                // Final frame: nothing is reposted here, so the loop stops.
                drawTrack(canvas);
                drawRightArc(canvas, rightProgress);
                drawLeftArc(canvas, leftProgress);
            }
        }
    }
    /**
     * Same track-then-fill order as the animated path, at full progress.
     */
    private void drawFrame(Canvas canvas) {
        drawTrack(canvas);
        drawRightArc(canvas, rightProgress);
        drawLeftArc(canvas, leftProgress);
    }

    /**
     * Tracks go down before the fills so the fills paint over them. Android angles start at 3
     * o'clock and run clockwise, so starting at 90 (6 o'clock) and sweeping -180 covers the right
     * side, while +180 covers the left. Shifting the right oval right by strokeGap/2 and the left
     * oval left by the same amount leaves 20 px between the halves at top and bottom.
     */
    private void drawTrack(Canvas canvas) {
        // Example: a 1080×800 view gives a square from 140 to 940 across and 0 to 800 down, so
        // this oval runs from 250,100 to 850,700, a 600-pixel circle.
        RectF rightRectF = new RectF(contentLeft + arcInset + strokeGap/2, contentTop + arcInset, contentRight - arcInset + strokeGap/2, contentBottom - arcInset);
        Paint rightPaint = new Paint();
        rightPaint.setAntiAlias(true);
        rightPaint.setStrokeWidth(strokeWidth);
        rightPaint.setColor(Color.parseColor("#DBDBDB"));
        rightPaint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(rightRectF, 90, -180, false, rightPaint);

        RectF leftRectF = new RectF(contentLeft + arcInset - strokeGap/2, contentTop + arcInset, contentRight - arcInset - strokeGap/2, contentBottom - arcInset);
        Paint leftPaint = new Paint();
        leftPaint.setAntiAlias(true);
        leftPaint.setStrokeWidth(strokeWidth);
        leftPaint.setColor(Color.parseColor("#DBDBDB"));
        leftPaint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(leftRectF, 90, 180, false, leftPaint);
    }

    /**
     * Uses the left track's oval and grows clockwise from the bottom by 180 × progress degrees,
     * climbing the left side toward the top.
     */
    private void drawLeftArc(Canvas canvas, Float progress) {
        RectF rectF = new RectF(contentLeft + arcInset - strokeGap/2, contentTop + arcInset, contentRight - arcInset - strokeGap/2, contentBottom - arcInset);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor("#6AD9EB"));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(rectF, 90, 180 * progress, false, paint);
    }

    /**
     * Uses the right track's oval; the negative sweep climbs the right side counter-clockwise from
     * the bottom.
     */
    private void drawRightArc(Canvas canvas, Float progress) {
        RectF rectF = new RectF(contentLeft + arcInset + strokeGap/2, contentTop + arcInset, contentRight - arcInset + strokeGap/2, contentBottom - arcInset);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor("#18B4DB"));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(rectF, 90, -180 * progress, false, paint);
    }
    private void drawLabels(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ff000000"));
        paint.setTextSize(48);
        Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(Color.parseColor("#029AFF"));
        highlightPaint.setTextSize(48);
        Paint detailPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        detailPaint.setColor(Color.parseColor("#ff757575"));
        detailPaint.setTextSize(26);
        if (leftProgress < 0.5f) {
            canvas.drawText("语法", contentLeft + 50, contentBottom - 300, paint);
            canvas.drawText("C", contentLeft + 80, contentBottom - 250, highlightPaint);
            canvas.drawText("30/55", contentLeft + 60, contentBottom - 200, detailPaint);
        } else {
            canvas.drawText("语法", contentLeft + 50, contentTop + 200, paint);
            canvas.drawText("C", contentLeft + 80, contentTop + 250, highlightPaint);
            canvas.drawText("30/55", contentLeft + 60, contentTop + 300, detailPaint);

        }
        if (rightProgress < 0.5f) {
            canvas.drawText("词汇", contentRight - 180, contentBottom - 250, paint);
            canvas.drawText("A", contentRight - 140, contentBottom - 200, highlightPaint);
            canvas.drawText("30/55", contentRight - 160, contentBottom - 150, detailPaint);

        } else {
            canvas.drawText("词汇", contentRight - 180, contentTop + 200, paint);
            canvas.drawText("A", contentRight - 140, contentTop + 250, highlightPaint);
            canvas.drawText("30/55", contentRight - 160, contentTop + 300, detailPaint);
        }

    }

    /**
     * onDraw posts this to get the next animation frame; invalidate schedules onDraw again, which
     * closes the loop.
     */
    private Runnable invalidateTask = new Runnable() {
        public void run() {
            invalidate();
        }
    };
    /**
     * Reads the raw sizes from the specs, whatever their mode, and reports them as the view's
     * size, replacing what super.onMeasure chose. It then fits the largest centred square.
     * Example: 1080 wide by 800 high gives contentLeft 140, contentRight 940, contentTop 0 and
     * contentBottom 800.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        if (measuredWidth > measuredHeight) {
            contentTop = 0;
            contentBottom = measuredHeight;
            contentLeft = (measuredWidth - measuredHeight) / 2;
            contentRight = measuredHeight + contentLeft;
        } else {
            contentLeft = 0;
            contentRight = measuredWidth;
            contentTop = (measuredHeight - measuredWidth) / 2;
            contentBottom = measuredWidth + contentTop;
        }
    }
}
