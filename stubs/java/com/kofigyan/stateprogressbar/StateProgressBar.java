// Stand-in for StateProgressBar (com.kofigyan.stateprogressbar.StateProgressBar): numbered steps joined by a line.
package com.kofigyan.stateprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws up to five numbered circles joined by a line, with a description under each. Steps up to
 * the current one are filled; the others are outlined.
 */
public class StateProgressBar extends View {

    public enum StateNumber {
        ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5);

        private final int value;

        StateNumber(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The state with the given number, or null when there is none (only 1 to 5 exist). */
        public static StateNumber fromValue(int value) {
            for (StateNumber n : values()) {
                if (n.value == value) return n;
            }
            return null;
        }
    }

    private int maxStateNumber = 4;
    private int currentStateNumber = 1;
    private String[] descriptions = new String[0];
    private final Paint foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint descriptionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StateProgressBar(Context context) {
        this(context, null);
    }

    public StateProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs goes only to View here, so no XML attributes are read. The library reads its own
     * attributes for colours, sizes and state numbers.
     */
    public StateProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        foreground.setColor(Color.rgb(76, 175, 80));
        background.setColor(Color.rgb(224, 224, 224));
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextSize(sp(13f));
        descriptionPaint.setTextAlign(Paint.Align.CENTER);
        descriptionPaint.setTextSize(sp(12f));
        descriptionPaint.setColor(Color.DKGRAY);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setMaxStateNumber(StateNumber number) {
        maxStateNumber = number.getValue();
        if (currentStateNumber > maxStateNumber) currentStateNumber = maxStateNumber;
        invalidate();
    }

    /** Marks the steps up to number as done; a number above the maximum is refused. */
    public void setCurrentStateNumber(StateNumber number) {
        if (number.getValue() > maxStateNumber) {
            throw new IllegalStateException("State number (" + number.getValue() + ") cannot be greater than total number of states " + maxStateNumber);
        }
        currentStateNumber = number.getValue();
        invalidate();
    }

    /** The descriptions drawn under the steps, in step order. */
    public void setStateDescriptionData(String[] data) {
        descriptions = data == null ? new String[0] : data.clone();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float height = sp(26f) + (descriptions.length > 0 ? descriptionPaint.getFontSpacing() + sp(8f) : 0f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize((int) height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = sp(13f);
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) maxStateNumber;
        float cy = getPaddingTop() + radius;
        float lineWidth = radius / 3f;
        for (int i = 0; i < maxStateNumber - 1; i++) {
            float x1 = getPaddingLeft() + cellWidth * (i + 0.5f);
            Paint p = i + 1 < currentStateNumber ? foreground : background;
            canvas.drawRect(x1, cy - lineWidth / 2f, x1 + cellWidth, cy + lineWidth / 2f, p);
        }
        for (int i = 0; i < maxStateNumber; i++) {
            float cx = getPaddingLeft() + cellWidth * (i + 0.5f);
            boolean done = i + 1 <= currentStateNumber;
            canvas.drawCircle(cx, cy, radius, done ? foreground : background);
            numberPaint.setColor(done ? Color.WHITE : Color.DKGRAY);
            canvas.drawText(String.valueOf(i + 1), cx, cy - (numberPaint.descent() + numberPaint.ascent()) / 2f, numberPaint);
            if (i < descriptions.length && descriptions[i] != null) {
                descriptionPaint.setColor(i + 1 == currentStateNumber ? foreground.getColor() : Color.DKGRAY);
                canvas.drawText(descriptions[i], cx, cy + radius + sp(6f) + descriptionPaint.getTextSize(), descriptionPaint);
            }
        }
    }
}
