// Stand-in for PinEntryEditText 1.x (com.alimuzaffar.lib.pin.PinEntryEditText).
package com.alimuzaffar.lib.pin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * An edit text drawn as one underlined cell a character, as many cells as its maximum length (4
 * when none is set). When the last cell is filled, the OnPinEnteredListener gets the text.
 * setError(true) draws the lines in red until the text changes.
 */
public class PinEntryEditText extends AppCompatEditText {
    private static final int DEFAULT_MAX_LENGTH = 4;

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence str);
    }

    private OnPinEnteredListener onPinEnteredListener;
    private boolean hasError;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PinEntryEditText(Context context) {
        super(context);
        init();
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setBackground(null);
        setCursorVisible(false);
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        onPinEnteredListener = listener;
    }

    public void setError(boolean hasError) {
        this.hasError = hasError;
        invalidate();
    }

    /** Sets the number of cells, which is also the most characters the text takes. */
    public void setMaxLength(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        invalidate();
    }

    /** The number of cells: the maximum length of the text. */
    private int maxLength() {
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return DEFAULT_MAX_LENGTH;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        hasError = false;
        if (onPinEnteredListener != null && text.length() == maxLength() && lengthAfter > lengthBefore) {
            onPinEnteredListener.onPinEntered(getText());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cells = maxLength();
        if (cells <= 0) {
            return;
        }
        CharSequence text = getText() == null ? "" : getText();
        float left = getPaddingLeft();
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) cells;
        float bottom = getHeight() - getPaddingBottom();
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float baseline = (getPaddingTop() + bottom) / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        float gap = cellWidth / 8;
        for (int i = 0; i < cells; i++) {
            float x = left + i * cellWidth;
            boolean current = isFocused() && i == text.length();
            linePaint.setColor(hasError ? Color.RED : current ? Color.DKGRAY : Color.GRAY);
            canvas.drawLine(x + gap, bottom, x + cellWidth - gap, bottom, linePaint);
            if (i < text.length()) {
                canvas.drawText(text, i, i + 1, x + cellWidth / 2, baseline, textPaint);
            }
        }
    }
}
