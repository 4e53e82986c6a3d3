// Stand-in for NewbieGuide (com.app.hubert.guide.core.GuideLayout): one guide page over the window.
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

/** Dims the window, leaves the page's highlighted views clear, and holds the page's own layout. */
class GuideLayout extends FrameLayout {

    /**
     * A fixed dimming colour; the real guide lets each page choose its own background colour.
     */
    private static final int BACKGROUND = 0xb2000000;

    private final GuidePage page;
    private final Controller controller;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        this.page = page;
        this.controller = controller;
        setWillNotDraw(false);
        setClickable(true);
        setFocusableInTouchMode(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setOnClickListener(v -> controller.showNextPage());
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                controller.remove();
                return true;
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
    }

    /** Inflates the page's layout, hands it to the page's listener and wires its dismiss views. */
    void inflatePage() {
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(getContext()).inflate(page.getLayoutResId(), this, false);
            addView(view);
            for (int id : page.getClickToDismissIds()) {
                View target = view.findViewById(id);
                if (target != null) target.setOnClickListener(v -> controller.showNextPage());
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, controller);
            }
        }
        requestFocus();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(BACKGROUND);
        int[] own = new int[2];
        getLocationInWindow(own);
        int[] at = new int[2];
        for (View v : page.getHighLights()) {
            if (v.getWidth() == 0 || v.getHeight() == 0 || !v.isAttachedToWindow()) continue;
            v.getLocationInWindow(at);
            float left = at[0] - own[0];
            float top = at[1] - own[1];
            canvas.drawRect(new RectF(left, top, left + v.getWidth(), top + v.getHeight()), clearPaint);
        }
        canvas.restoreToCount(layer);
        super.onDraw(canvas);
    }
}
