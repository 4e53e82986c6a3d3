// Stand-in for PinView (com.chaos.view.NonFocusingScrollView).
package com.chaos.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that does not scroll by itself to a child that takes focus or asks to be
 * shown (the PinView inside it while typing); it scrolls only when told to (smoothScrollTo).
 */
public class NonFocusingScrollView extends HorizontalScrollView {
    public NonFocusingScrollView(Context context) {
        super(context);
    }

    public NonFocusingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonFocusingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
