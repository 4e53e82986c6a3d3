/*
 * Draws thin horizontal divider lines between RecyclerView rows. getItemOffsets reserves
 * dividerHeight pixels (1) below every item. onDraw then paints a light gray rectangle under each
 * laid-out child except the last one. The rectangle is inset from the parent's padding by
 * horizontalPadding and moved down by verticalOffset.
 */
package com.zentanix.android.ui.smk_english_test.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LineItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private int dividerHeight;

    private Paint paint;

    private int horizontalPadding;

    /**
     * Added to each child's bottom edge before the line is drawn. It moves the line but is not
     * part of the space reserved in getItemOffsets.
     */
    private int verticalOffset;

    public LineItemDecoration(Context context, int horizontalPadding, int verticalOffset) {
        this.context = context;
        dividerHeight = 1;
        paint = new Paint();

        this.horizontalPadding = horizontalPadding;
        this.verticalOffset = verticalOffset;

        paint.setColor(Color.parseColor("#dcdcdc"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // This runs for every item, including the last, so the last row also gets one pixel of
        // space even though onDraw draws no line under it.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();

        // Both bounds come from the parent's padding plus horizontalPadding, so every line has the
        // same width. For example, width 1080, no padding and horizontalPadding 16 give x from 16
        // to 1064.
        int maxRight = parent.getWidth() - parent.getPaddingRight() - horizontalPadding;
        int maxLeft = parent.getPaddingLeft() + horizontalPadding;

        // Stops one short of childCount, so no line goes under the last attached child. With zero
        // or one child the loop body never runs.
        for (int index = 0; index < childCount - 1; index++) {
            View view = parent.getChildAt(index);

            // Example: a child bottom of 100 with verticalOffset 4 gives
            // a rect from y=104 to y=105.
            float top = view.getBottom() + verticalOffset;
            float bottom = view.getBottom() + dividerHeight + verticalOffset;

            c.drawRect(maxLeft, top, maxRight, bottom, paint);
        }
    }
}
