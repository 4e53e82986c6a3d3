// Stand-in for EasyFlipView (com.wajahatkarim3.easyflipview.EasyFlipView): a card with a front and a back that flips.
package com.wajahatkarim3.easyflipview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds two children: the first is the back side, the second the front side, shown first.
 * flipTheView turns the card around its vertical axis and shows the other side.
 */
public class EasyFlipView extends FrameLayout {

    private static final long HALF_FLIP_MILLIS = 200;

    private View backLayout;
    private View frontLayout;
    private boolean backSide = false;
    private boolean flipping = false;

    public EasyFlipView(Context context) {
        super(context);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findSides();
    }

    private void findSides() {
        if (getChildCount() < 2) return;
        backLayout = getChildAt(0);
        frontLayout = getChildAt(1);
        frontLayout.setVisibility(backSide ? View.GONE : View.VISIBLE);
        backLayout.setVisibility(backSide ? View.VISIBLE : View.GONE);
    }

    public boolean isBackSide() {
        return backSide;
    }

    /** Turns the card over; a flip already under way is finished first. */
    public void flipTheView() {
        if (backLayout == null) findSides();
        if (backLayout == null || flipping) return;
        flipping = true;
        setCameraDistance(8000 * getResources().getDisplayMetrics().density);
        animate().rotationY(90f).setDuration(HALF_FLIP_MILLIS).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                backSide = !backSide;
                frontLayout.setVisibility(backSide ? View.GONE : View.VISIBLE);
                backLayout.setVisibility(backSide ? View.VISIBLE : View.GONE);
                setRotationY(-90f);
                animate().rotationY(0f).setDuration(HALF_FLIP_MILLIS).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        flipping = false;
                    }
                }).start();
            }
        }).start();
    }
}
