// Stand-in for BubbleView (com.cpiz.android.bubbleview.BubbleTextView): a text view in a speech bubble.
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/** Its text sits in a rounded, white bubble with an arrow on the left side pointing to what it speaks for. */
public class BubbleTextView extends AppCompatTextView {

    /**
     * Draws a fixed white bubble with a left-pointing arrow behind the text and ignores layout
     * attributes, whereas the BubbleView library's BubbleTextView takes its fill color, arrow
     * direction and sizes from XML attributes.
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float arrowWidth;
    private final float arrowHeight;
    private final float cornerRadius;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());
        arrowWidth = 6f * dp;
        arrowHeight = 12f * dp;
        cornerRadius = 4f * dp;
        fillPaint.setColor(0xFFFFFFFF); // light, under the theme's dark text
        setPadding(getPaddingLeft() + (int) arrowWidth + (int) (4 * dp), getPaddingTop() + (int) (4 * dp),
                getPaddingRight() + (int) (4 * dp), getPaddingBottom() + (int) (4 * dp));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF body = new RectF(arrowWidth, 0f, getWidth(), getHeight());
        Path bubble = new Path();
        bubble.addRoundRect(body, cornerRadius, cornerRadius, Path.Direction.CW);
        float cy = getHeight() / 2f;
        Path arrow = new Path();
        arrow.moveTo(arrowWidth, cy - arrowHeight / 2f);
        arrow.lineTo(0f, cy);
        arrow.lineTo(arrowWidth, cy + arrowHeight / 2f);
        arrow.close();
        bubble.addPath(arrow);
        canvas.drawPath(bubble, fillPaint);
        super.onDraw(canvas);
    }
}
