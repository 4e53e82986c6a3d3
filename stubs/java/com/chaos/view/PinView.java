// Stand-in for PinView (com.chaos.view.PinView).
package com.chaos.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * An edit text drawn as a row of boxes, one character a box. It takes itemCount characters at most.
 * With a show text set (setShowText), there is one box for each of its characters: an 'a' is a box
 * to type into, filled by the typed characters in order, and any other character is shown as it is.
 */
public class PinView extends AppCompatEditText {
    private static final char TYPED_SLOT = 'a';

    private int itemCount = 4;
    private int itemWidth;
    private int itemHeight;
    private int itemSpacing;
    private int cursorColor = Color.BLACK;
    private int lineColor = Color.GRAY;
    private String showText;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        itemWidth = Math.round(48 * density);
        itemHeight = Math.round(48 * density);
        itemSpacing = 0;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(Math.max(1f, density));
        setBackground(null);
        setCursorVisible(false);
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        applyMaxLength();
    }

    public int getItemCount() {
        return itemCount;
    }

    /** How many characters can be typed. */
    public void setItemCount(int count) {
        itemCount = count;
        applyMaxLength();
        requestLayout();
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int width) {
        itemWidth = width;
        requestLayout();
    }

    public void setItemSpacing(int spacing) {
        itemSpacing = spacing;
        requestLayout();
    }

    public void setCursorColor(int color) {
        cursorColor = color;
        invalidate();
    }

    /** The boxes to draw: 'a' for a box typed into, any other character shown fixed. */
    public void setShowText(String text) {
        showText = text;
        requestLayout();
        invalidate();
    }

    private void applyMaxLength() {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(Math.max(itemCount, 0))});
    }

    private int boxCount() {
        return showText != null ? showText.length() : itemCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = boxCount();
        int width = getPaddingLeft() + getPaddingRight() + count * itemWidth + Math.max(count - 1, 0) * itemSpacing;
        int height = getPaddingTop() + getPaddingBottom() + itemHeight;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText() == null ? "" : getText();
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float baseline = (top + bottom) / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        int typed = 0;
        for (int i = 0; i < boxCount(); i++) {
            float left = getPaddingLeft() + i * (itemWidth + itemSpacing);
            box.set(left, top, left + itemWidth, bottom);
            float half = linePaint.getStrokeWidth() / 2;
            box.inset(half, half);
            boolean slot = showText == null || showText.charAt(i) == TYPED_SLOT;
            String shown = null;
            boolean current = false;
            if (!slot) {
                shown = String.valueOf(showText.charAt(i));
            } else {
                if (typed < text.length()) {
                    shown = String.valueOf(text.charAt(typed));
                } else {
                    current = typed == text.length() && isFocused();
                }
                typed++;
            }
            if (slot) {
                linePaint.setColor(current ? cursorColor : lineColor);
                canvas.drawRect(box, linePaint);
            }
            if (shown != null) {
                // Every typed character is drawn as itself, even with a password input type,
                // unlike the library's PinView, which draws a dot for each character when the
                // input type is a password one.
                canvas.drawText(shown, box.centerX(), baseline, textPaint);
            } else if (current) {
                // The cursor here is a steady line drawn only while the view has focus, unlike the
                // library's PinView, which makes its cursor blink.
                linePaint.setColor(cursorColor);
                canvas.drawLine(box.centerX(), box.top + box.height() / 4, box.centerX(), box.bottom - box.height() / 4, linePaint);
            }
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // the cursor always stays at the end of the text
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }
}
